/*
 * Base for bindings that expose an image, a recycler list, a title text and a count text. It also
 * holds a nullable RemoteAlbumViewModel presenter that subclasses fill in. The views are passed
 * once to the constructor and kept in public final fields.
 */
package hik.pm.service.albumlib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.service.yyrj.thermalalbum.presentation.remotealbum.viewmodel.RemoteAlbumViewModel;

public abstract class AlbumPresenterBinding extends ViewDataBinding {

    protected AlbumPresenterBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView imageView
        , RecyclerView recyclerView
        , TextView titleView
        , TextView countView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.countView = countView;
    }
    @Nullable
    protected RemoteAlbumViewModel presenter;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final TextView countView;
}
