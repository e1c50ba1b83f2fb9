/*
 * Abstract base for the album screen binding. It exposes the item list, back and more buttons, the
 * action icons, the title and the empty, top and bottom containers as final fields, each filled
 * once by the constructor. The album view model lives in a protected field. Each concrete subclass
 * must implement setAlbumViewModel, the entry through which callers hand the binding its model.
 */
package hik.pm.service.albumlib.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import hik.service.yyrj.thermalalbum.presentation.album.viewmodel.AlbumViewModel;
import hik.service.yyrj.thermalalbum.util.CustomRecyclerView;

public abstract class AbstractThermalAlbumBinding extends ViewDataBinding {
    @NonNull
    public final CustomRecyclerView recyclerView;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final FrameLayout emptyContainer;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final ImageView selectIcon;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final ImageButton moreButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FrameLayout bottomContainer;
    @NonNull
    public final FrameLayout topContainer;
    /**
     * Protected so the subclass implementing setAlbumViewModel can keep the model here; it is null
     * until assigned.
     */
    protected AlbumViewModel mAlbumViewModel;

    /**
     * Each argument is a view already found in the inflated layout and is stored unchanged;
     * localFieldCount goes to the base binding as the number of observable slots the subclass may
     * register.
     */
    protected AbstractThermalAlbumBinding(Object bindingComponent, View root, int localFieldCount
            , CustomRecyclerView recyclerView
            , ImageButton backButton
            , FrameLayout emptyContainer
            , ImageView thumbnailImage
            , ImageView deleteIcon
            , ImageView selectIcon
            , ImageView shareIcon
            , ImageButton moreButton
            , TextView titleText
            , FrameLayout bottomContainer
            , FrameLayout topContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.backButton = backButton;
        this.emptyContainer = emptyContainer;
        this.thumbnailImage = thumbnailImage;
        this.deleteIcon = deleteIcon;
        this.selectIcon = selectIcon;
        this.shareIcon = shareIcon;
        this.moreButton = moreButton;
        this.titleText = titleText;
        this.bottomContainer = bottomContainer;
        this.topContainer = topContainer;
    }

    public abstract void setAlbumViewModel(@Nullable AlbumViewModel albumViewModel);
}
