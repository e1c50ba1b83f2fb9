/*
 * Declares the views of one album grid item and two model slots that a concrete binding fills and
 * binds.
 */
package hik.pm.service.albumlib.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel;
import hik.service.yyrj.thermalalbum.presentation.OnItemClickListener;

public abstract class AbstractRvItemAlbumBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setPagerViewModel and read by its click handler and binding pass;
     * null is allowed.
     */
    protected AlbumItemViewModel pictureViewModel;
    public final FrameLayout container;
    public final ImageView pictureImage;
    public final ImageView checkIcon;
    public final ImageView playIcon;
    /**
     * Stored by setItemViewModel without triggering a rebind.
     */
    protected OnItemClickListener itemViewModel;

    protected AbstractRvItemAlbumBinding(
            Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, ImageView pictureImage,
            ImageView checkIcon, ImageView playIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.pictureImage = pictureImage;
        this.checkIcon = checkIcon;
        this.playIcon = playIcon;
    }

    public AlbumItemViewModel getPictureViewModel() {
        return pictureViewModel;
    }
}
