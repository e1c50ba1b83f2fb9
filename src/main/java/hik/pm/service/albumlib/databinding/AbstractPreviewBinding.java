/*
 * Abstract base for a preview item binding. It holds four views fixed at construction and two
 * protected references, an album view model and a click listener, for a subclass to fill.
 */
package hik.pm.service.albumlib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import hik.service.yyrj.thermalalbum.presentation.OnItemClickListener;
import hik.service.yyrj.thermalalbum.presentation.remotealbum.viewmodel.RemoteAlbumViewModel;

public abstract class AbstractPreviewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final RelativeLayout previewContainer;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final ImageView overlayImage;
    /**
     * Protected so a subclass setter can store the item model and the click listener here; nothing
     * in this class reads either.
     */
    protected RemoteAlbumViewModel mItemViewModel;
    protected OnItemClickListener mPreviewViewModel;

    /**
     * Each view arrives already resolved from the inflated layout; localFieldCount tells the base
     * binding how many observable slots the subclass will register.
     */
    protected AbstractPreviewBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView previewImage
            , RelativeLayout previewContainer
            , ImageView thumbnailImage
            , ImageView overlayImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.previewImage = previewImage;
        this.previewContainer = previewContainer;
        this.thumbnailImage = thumbnailImage;
        this.overlayImage = overlayImage;
    }
}
