/*
 * Declares a single-TextView binding with an item view-model slot that a subclass sets;
 * getViewModel returns it, and it is null until assigned.
 */
package hik.pm.service.albumlib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel;

public abstract class AbstractTextViewBinding extends ViewDataBinding {
    public final TextView textView;
    protected AlbumItemViewModel viewModel;

    protected AbstractTextViewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    public AlbumItemViewModel getViewModel() {
        return viewModel;
    }
}
