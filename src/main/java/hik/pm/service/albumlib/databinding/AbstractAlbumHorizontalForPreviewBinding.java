/*
 * Declares the view references and the view-model slot shared by the binding for
 * album_horizontal_for_preview_fragment. AlbumHorizontalForPreviewFragmentBinding maps the
 * inflated views, passes them to this constructor, and implements setViewModel to register and
 * store the model and schedule a rebind.
 */
package hik.pm.service.albumlib.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hik.service.yyrj.thermalalbum.presentation.bratenex.AlbumHorizontalViewModel;
import hik.service.yyrj.thermalalbum.util.CustomRecyclerView;

public abstract class AbstractAlbumHorizontalForPreviewBinding extends ViewDataBinding {
    public final CustomRecyclerView albumRecycler;
    public final ImageButton backButton;
    public final FrameLayout previewContainer;
    public final ImageView selectIcon;
    public final ImageView shareIcon;
    public final ImageView deleteIcon;
    public final ImageView downloadIcon;
    public final ImageView playIcon;
    public final TextView dateText;
    public final TextView countText;

    public final ImageView checkIcon;
    public final ImageView moreIcon;
    public final FrameLayout bottomBar;
    public final FrameLayout topBar;
    /**
     * Written by the subclass's setViewModel, which also registers it for change notifications; a
     * null model is allowed and binds default values.
     */
    protected AlbumHorizontalViewModel viewModel;

    /**
     * _localFieldCount is the number of observable registration slots, 3 in the shown subclass;
     * each view argument is stored unchanged in its final field.
     */
    protected AbstractAlbumHorizontalForPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CustomRecyclerView albumRecycler
            , ImageButton backButton
            , FrameLayout previewContainer
            , ImageView selectIcon
            , ImageView shareIcon
            , ImageView deleteIcon
            , ImageView downloadIcon
            , ImageView playIcon
            , TextView dateText
            , TextView countText
            , ImageView checkIcon
            , ImageView moreIcon
            , FrameLayout bottomBar
            , FrameLayout topBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumRecycler = albumRecycler;
        this.backButton = backButton;
        this.previewContainer = previewContainer;
        this.selectIcon = selectIcon;
        this.shareIcon = shareIcon;
        this.deleteIcon = deleteIcon;
        this.downloadIcon = downloadIcon;
        this.playIcon = playIcon;
        this.dateText = dateText;
        this.countText = countText;

        this.checkIcon = checkIcon;
        this.moreIcon = moreIcon;

        this.bottomBar = bottomBar;
        this.topBar = topBar;
    }

    /**
     * The shown implementation registers the model in slot 0, stores it, marks it dirty and
     * requests a rebind; setVariable routes BR.viewModel here.
     */
    public abstract void setViewModel(AlbumHorizontalViewModel viewModel);
}
