/*
 * Keeps the album screen's views in step with an AlbumViewModel. Setting the view model, a change
 * to its selectable or select-mode properties, or a change to its more-button ObservableBoolean
 * each sets a bit in dirtyFlags. executeBindings later reads and clears those bits and updates
 * only the views whose bits are set. The bits are 0x1 (view model), 0x2 (more-button observable),
 * 0x4 (selectable), 0x8 (select mode) and 0x10 (everything). In select mode the bottom and empty
 * containers fade out and both containers get their two colors in swapped order; out of select
 * mode the reverse holds.
 */
package hik.pm.service.albumlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.albumlib.BR;
import hik.pm.service.albumlib.DrawableIds;
import hik.pm.service.albumlib.R2;
import hik.service.yyrj.thermalalbum.presentation.album.viewmodel.AlbumViewModel;
import hik.service.yyrj.thermalalbum.presentation.binding.BindingAdapters;
import hik.service.yyrj.thermalalbum.util.CustomRecyclerView;

/**
 * Binds the album screen to an AlbumViewModel: it drives the visibility of the empty, bottom
 * and icon views and the two-color fill of the top and bottom containers from the view model's
 * select state.
 */
public class PhotoAlbumBindingImpl extends AbstractThermalAlbumBinding {

    /**
     * No included layouts, so mapBindings gets null and has nothing extra to resolve.
     */
    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots 6 to 10 of the array that mapBindings fills; slots 0 to 5 come from
     * binding tags the layout carries.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R2.albumImageButton, 6);
        sViewsWithIds.put(R2.albumText, 7);
        sViewsWithIds.put(R2.albumRecycler, 8);
        sViewsWithIds.put(R2.albumImage, 9);
        sViewsWithIds.put(R2.albumIcon, 10);
    }

    /**
     * Pending work bits, guarded by synchronized(this) because property callbacks may set them
     * while executeBindings snapshots them.
     */
    private long dirtyFlags;

    public PhotoAlbumBindingImpl(DataBindingComponent dataBindingComponent,
                                 View root) {
        // 11 is the slot count: six tagged views in slots 0 to 5 plus the five id-mapped ones.
        this(dataBindingComponent, root,
                ViewDataBinding.mapBindings(dataBindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private PhotoAlbumBindingImpl(DataBindingComponent dataBindingComponent,
                                  View root, Object[] objects) {
        // 2 is the number of observed local fields: slot 0 is the view model and slot 1 its
        // more-button ObservableBoolean, matching the slot ids used with updateRegistration and
        // onFieldChange.
        super(dataBindingComponent, root, 2
                , (CustomRecyclerView) objects[8]
                , (ImageButton) objects[6]
                , (FrameLayout) objects[5]
                , (ImageView) objects[10]
                , (ImageView) objects[3]
                , (ImageView) objects[9]
                , (ImageView) objects[2]
                , (ImageButton) objects[4]
                , (TextView) objects[7]
                , (FrameLayout) objects[1]
                , (FrameLayout) objects[0]);
        // -1 marks every bit pending until invalidateAll narrows it to 0x10.
        this.dirtyFlags = -1L;
        // Clears the binding tags used to locate these views in the inflated layout.
        this.emptyContainer.setTag(null);
        this.deleteIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.moreButton.setTag(null);
        this.bottomContainer.setTag(null);
        this.topContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing them: 0x10 alone is matched by every mask in
            // executeBindings, so the next pass recomputes all views.
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i1) {
        switch (i) {
            case 0:
                return onChangeViewModel((AlbumViewModel) object, i1);
            case 1:
                return onChangeObservable((ObservableBoolean) object, i1);
        }
        return false;
    }

    private boolean onChangeViewModel(AlbumViewModel oldValue, int i) {
        // A whole-object change re-reads everything derived from the view model, since 0x1 is in
        // all three group masks (0x13, 0x15, 0x19).
        if (i == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        // Narrow property changes mark only their own bit, so a selectable change refreshes just
        // the delete and share icons.
        if (i == BR.selectable) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        if (i == BR.selectMode) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        // Any other property of the view model does not affect this layout.
        return false;
    }

    /**
     * Only whole-value notifications are tracked for the more-button flag; bit 0x2 re-reads it and
     * updates moreButton alone.
     */
    private boolean onChangeObservable(ObservableBoolean it, int i) {
        if (i == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // The layout variable is registered under BR.viewModel; any other id returns false so the
        // caller knows it was not consumed.
        if (BR.viewModel == variableId) {
            setAlbumViewModel((AlbumViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAlbumViewModel(AlbumViewModel albumViewModel) {
        // Registers slot 0 on the new view model before storing it, so its property changes route
        // to onChangeViewModel.
        updateRegistration(0, albumViewModel);
        mAlbumViewModel = albumViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set by callbacks during this pass stay
            // for the next one instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AlbumViewModel viewModel = mAlbumViewModel;
        // These defaults stand when the view model is null: every flag reads false, so moreButton
        // and the icons end up GONE while the bottom and empty containers are shown.
        boolean emptyContainerVisible = false;
        int moreButtonVisibility = 0;
        int selectIconVisibility = 0;
        boolean bottomContainerVisible = false;
        int topFirstColor = 0;
        int topSecondColor = 0;
        int bottomFirstColor = 0;
        int bottomSecondColor = 0;

        // 0x1f covers all five input bits; each group below uses its own mask so a change
        // recomputes only the values that depend on it.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x13L) != 0) {
                // Re-registers slot 1 on the current view model's observable each pass, so a
                // replaced view model carries the listener along; for example, bit 0x2 with the
                // observable now true gives moreButton VISIBLE.
                ObservableBoolean observable = viewModel != null ? viewModel.getMoreButtonVisible() : null;
                updateRegistration(1, observable);
                boolean viewModelMoreBtnVisible = observable != null ? observable.get() : false;
                if ((dirtyFlags & 0x13L) != 0) {
                    dirtyFlags |= viewModelMoreBtnVisible ? 0x100L : 0x80L;
                }
                moreButtonVisibility = viewModelMoreBtnVisible ?
                        View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                boolean selectable = viewModel != null ? viewModel.isSelectable() : false;
                if ((dirtyFlags & 0x15L) != 0) {
                    dirtyFlags |= selectable ? 0x4000L : 0x2000L;
                }
                selectIconVisibility = selectable ?
                        View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                boolean viewModelIsSelectMode = viewModel != null ? viewModel.isSelectMode() : false;
                if ((dirtyFlags & 0x19L) != 0) {
                    dirtyFlags |= viewModelIsSelectMode ? 0x400L | 0x1000L | 0x10000L | 0x40000L | 0x100000L
                            : 0x200L | 0x800L | 0x8000L | 0x20000L | 0x80000L;
                }
                // Colors are read from resources through each container. Example: select mode true
                // gives top and bottom first=secondaryColor, second=primaryColor; false gives
                // first=primaryColor, second=secondaryColor for both.
                topSecondColor = viewModelIsSelectMode ?
                        ViewDataBinding.getColorFromResource(topContainer, DrawableIds.primaryColor) :
                        ViewDataBinding.getColorFromResource(topContainer, DrawableIds.secondaryColor);
                bottomContainerVisible = !viewModelIsSelectMode;
                topFirstColor = viewModelIsSelectMode ?
                        ViewDataBinding.getColorFromResource(topContainer, DrawableIds.secondaryColor) :
                        ViewDataBinding.getColorFromResource(topContainer, DrawableIds.primaryColor);
                bottomSecondColor = ViewDataBinding.getColorFromResource(bottomContainer,
                        viewModelIsSelectMode ? DrawableIds.primaryColor : DrawableIds.secondaryColor);
                bottomFirstColor = ViewDataBinding.getColorFromResource(bottomContainer,
                        viewModelIsSelectMode ? DrawableIds.secondaryColor : DrawableIds.primaryColor);
            }
            // Mask 0x19 adds the select-mode bit (0x8), so the empty container updates on a
            // select-mode change, as do the colors above.
            if ((dirtyFlags & 0x19L) != 0) {
                boolean viewModelSelectMode = viewModel != null ? viewModel.isSelectMode() : false;
                if ((dirtyFlags & 0x19L) != 0) {
                    dirtyFlags |= viewModelSelectMode ? 0x40L : 0x20L;
                }
                emptyContainerVisible = !viewModelSelectMode;
            }
        }
        // Apply step: a view is touched only when its mask matched, so a select-mode-only change
        // (flags 0x8) leaves the icons and moreButton alone.
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.fadeVisibility(this.emptyContainer, emptyContainerVisible);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.deleteIcon.setVisibility(selectIconVisibility);
            this.shareIcon.setVisibility(selectIconVisibility);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.moreButton.setVisibility(moreButtonVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.fadeVisibility(this.bottomContainer, bottomContainerVisible);
            // Both containers receive their first and second colors in the same order, so they
            // switch together.
            BindingAdapters.transitBackgroundColor(this.bottomContainer, bottomFirstColor, bottomSecondColor);
            BindingAdapters.transitBackgroundColor(this.topContainer, topFirstColor, topSecondColor);
        }
    }
}
