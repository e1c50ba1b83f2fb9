/*
 * Abstract base for a photo preview binding. It holds the interrupt layout and the zoomable
 * PhotoView as final fields, set once in the constructor. It also keeps a protected player view
 * model that a subclass stores and reads when binding.
 */
package hik.pm.service.albumlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel;
import hik.service.yyrj.thermalalbum.util.InterruptFramLayout;

public abstract class AbstractPhotoPreviewBinding extends ViewDataBinding {
    @NonNull
    public final InterruptFramLayout interruptLayout;
    @NonNull
    public final PhotoView photoView;
    protected AlbumItemViewModel mPlayerViewModel;

    protected AbstractPhotoPreviewBinding(Object bindingComponent, View root, int localFieldCount
            , InterruptFramLayout interruptLayout
            , PhotoView photoView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.interruptLayout = interruptLayout;
        this.photoView = photoView;
    }
}
