/*
 * Base for bindings whose variable is an AlbumItemViewModel: subclasses store it in the protected
 * field, and getViewModel returns it, or null before any is set.
 */
package hik.pm.service.albumlib.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel;

public abstract class BaseViewModelBinding extends ViewDataBinding {

    protected BaseViewModelBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    @Nullable
    protected AlbumItemViewModel viewModel;
    public AlbumItemViewModel getViewModel() {
        return viewModel;
    }
}
