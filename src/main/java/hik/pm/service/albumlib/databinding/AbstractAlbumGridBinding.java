/*
 * Holds the text view, image view and recycler view resolved from a data-binding layout, plus a
 * RemoteAlbumViewModel slot that concrete subclasses fill.
 */
package hik.pm.service.albumlib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.service.yyrj.thermalalbum.presentation.remotealbum.viewmodel.RemoteAlbumViewModel;

public abstract class AbstractAlbumGridBinding extends ViewDataBinding {

    public final TextView textView;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    protected RemoteAlbumViewModel viewModel;

    /**
     * Passes the component, root view and observed-slot count to ViewDataBinding, then keeps the
     * three child views the subclass resolved.
     */
    protected AbstractAlbumGridBinding(Object component, View view, int localFieldCount, TextView textView, ImageView imageView, RecyclerView recyclerView) {
        super(component, view, localFieldCount);
        this.textView = textView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }
}
