/*
 * Declares the view references for the album_horizontal_fragment layout, plus static inflate
 * helpers that inflate that layout through data binding and cast the result to this type. The
 * concrete binding fills the final fields from the mapped views and implements setViewModel.
 */
package hik.pm.service.albumlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hik.pm.service.albumlib.LayoutIds;
import hik.service.yyrj.thermalalbum.presentation.bratenex.AlbumHorizontalViewModel;
import hik.service.yyrj.thermalalbum.util.CustomRecyclerView;

public abstract class AbstractAlbumHorizontalFragmentBinding extends ViewDataBinding {
    public final CustomRecyclerView albumRecycler;
    public final ImageButton backButton;
    public final FrameLayout previewContainer;
    public final ImageView selectIcon;
    public final ImageView shareIcon;
    public final ImageView deleteIcon;
    public final ImageView downloadIcon;
    public final ImageButton moreButton;
    public final TextView titleText;

    public final ImageView checkIcon;
    public final FrameLayout bottomBar;
    public final FrameLayout topBar;
    /**
     * Stays null until a subclass assigns it from setViewModel.
     */
    protected AlbumHorizontalViewModel viewModel;

    /**
     * Stores each view argument unchanged; the view set differs from the preview variant, with
     * moreButton and titleText in place of playIcon, dateText, countText and moreIcon.
     */
    protected AbstractAlbumHorizontalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CustomRecyclerView albumRecycler
            , ImageButton backButton
            , FrameLayout previewContainer
            , ImageView selectIcon
            , ImageView shareIcon
            , ImageView deleteIcon
            , ImageView downloadIcon
            , ImageButton moreButton
            , TextView titleText
            , ImageView checkIcon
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
        this.moreButton = moreButton;
        this.titleText = titleText;

        this.checkIcon = checkIcon;
        this.bottomBar = bottomBar;
        this.topBar = topBar;
    }

    /**
     * Uses the process-wide default DataBindingComponent, which is null unless one was installed
     * with DataBindingUtil.setDefaultComponent.
     */
    public static AbstractAlbumHorizontalFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Goes through ViewDataBinding.inflateInternal, which inflates the layout and asks the
     * registered mappers for its binding; root and attachToRoot behave as in
     * LayoutInflater.inflate.
     */
    @Deprecated
    public static AbstractAlbumHorizontalFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if the mapper binds album_horizontal_fragment to a subclass of this
        // type, as DataBinderMapperImpl does with BrateNexBinding.
        return ((AbstractAlbumHorizontalFragmentBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.album_horizontal_fragment, root, attachToRoot, bindingComponent));
    }

    /**
     * Abstract, so each concrete binding decides how the model is registered and which dirty bits
     * it sets.
     */
    public abstract void setViewModel(AlbumHorizontalViewModel viewModel);
}
