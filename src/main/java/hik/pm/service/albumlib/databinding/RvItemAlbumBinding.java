/*
 * Binds one album grid item to an AlbumItemViewModel: a thumbnail, a play icon for non-picture
 * media, and a check icon shown in edit mode whose selected state mirrors the item's selection.
 * Setting the model marks bit 0x4, its editMode and selected observables sit in slots 0 and 1 and
 * mark 0x1 and 0x2, and invalidateAll marks 0x10. executeBindings reads those bits and updates
 * only the views they cover. The container gets a listener built around this binding, and onClick
 * forwards clicks to the current model.
 */
package hik.pm.service.albumlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.albumlib.BR;
import hik.pm.service.albumlib.generated.callback.ClickListener;
import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel;
import hik.service.yyrj.thermalalbum.presentation.MediaType;
import hik.service.yyrj.thermalalbum.presentation.OnItemClickListener;
import hik.service.yyrj.thermalalbum.presentation.binding.BindingAdapters;

public class RvItemAlbumBinding extends AbstractRvItemAlbumBinding implements ClickListener.AlbumClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every bound view is tagged, so no id-only views need a lookup.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Built once in the constructor and attached to the container only on a full rebind.
     */
    private final View.OnClickListener mCallback;

    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x10.
     */
    private long mDirtyFlags = -1L;

    public RvItemAlbumBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RvItemAlbumBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for editMode and 1 for selected; the model itself is never
        // registered, so property changes on it alone do not rebind.
        super(bindingComponent, root, 2
                , (FrameLayout) bindings[0]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
        );
        this.container.setTag(null);
        this.pictureImage.setTag(null);
        this.checkIcon.setTag(null);
        this.playIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickListener(this, 1);
        // invalidate all terms.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in every mask executeBindings tests, including the one that installs the
            // click listener.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onEnableChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onStateChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onEnableChanged(ObservableBoolean enable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onStateChanged(ObservableBoolean state, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // BR.viewModel stores the item model, BR.itemViewModel stores the click listener, and
            // any other id returns false.
            setPagerViewModel((AlbumItemViewModel) variable);
        } else if (BR.itemViewModel == variableId) {
            setItemViewModel((OnItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {

        final AlbumItemViewModel viewModel = pictureViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onItemClick(callbackArg_0);
        }
    }

    public void setPagerViewModel(AlbumItemViewModel PictureViewModel) {
        // Marks 0x4, which the 0x14, 0x15 and 0x16 masks all include, so the thumbnail, play icon,
        // check visibility and selection are all recomputed for the new item.
        this.pictureViewModel = PictureViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setItemViewModel(OnItemClickListener ItemViewModel) {
        // Only stores the listener: no dirty bit or rebind follows, and neither executeBindings
        // nor onClick reads it.
        this.itemViewModel = ItemViewModel;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so changes made during the pass schedule
        // another one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final AlbumItemViewModel viewModel = pictureViewModel;
        // checkIcon is only shown in edit mode
        int pagerViewModelEditModeViewVISIBLEViewGONE;
        // playIcon is shown for everything but pictures
        int pagerViewModelMediaTypePICTUREViewGONEViewVISIBLE;
        // pagerViewModel.selected.get()
        boolean pagerViewModelSelectedGet;
        // Example: toggling selected sets 0x2; 0x2 & 0x15 and 0x2 & 0x14 are both 0, so visibility
        // and the image are kept, while 0x2 & 0x16 updates checkIcon's selected state.
        if ((dirtyFlags & 0x17L) != 0) {
            long editModeDirtyFlags = dirtyFlags & 0x15L;
            if (editModeDirtyFlags != 0) {
                // pagerViewModel.editMode
                ObservableBoolean pagerViewModelEditMode;
                if (viewModel != null) {
                    pagerViewModelEditMode = viewModel.getEditMode();
                } else {
                    pagerViewModelEditMode = null;
                }
                // Re-registers slot 0 with the model's current editMode so that later toggles mark
                // 0x1.
                updateRegistration(0, pagerViewModelEditMode);
                // pagerViewModel.editMode.get()
                boolean pagerViewModelEditModeGet;
                if (pagerViewModelEditMode != null) {
                    pagerViewModelEditModeGet = pagerViewModelEditMode.get();
                } else {
                    pagerViewModelEditModeGet = false;
                }
                if (editModeDirtyFlags != 0) {
                    if (pagerViewModelEditModeGet) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if (!pagerViewModelEditModeGet) {
                    pagerViewModelEditModeViewVISIBLEViewGONE = View.GONE;
                } else {
                    pagerViewModelEditModeViewVISIBLEViewGONE = View.VISIBLE;
                }
            } else {
                pagerViewModelEditModeViewVISIBLEViewGONE = 0;
            }
            long mediaTypeDirtyFlags = dirtyFlags & 0x14L;
            if (mediaTypeDirtyFlags != 0) {
                // pagerViewModel.mediaType != MediaType.PICTURE
                boolean pagerViewModelMediaTypeNotPicture;
                // A null model yields null, which differs from PICTURE, so the play icon is shown.
                if ((viewModel != null ? viewModel.getMediaType() : null) != MediaType.PICTURE) {
                    pagerViewModelMediaTypeNotPicture = true;
                } else {
                    pagerViewModelMediaTypeNotPicture = false;
                }
                if (mediaTypeDirtyFlags != 0) {
                    if (pagerViewModelMediaTypeNotPicture) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if (!pagerViewModelMediaTypeNotPicture) {
                    pagerViewModelMediaTypePICTUREViewGONEViewVISIBLE = View.GONE;
                } else {
                    pagerViewModelMediaTypePICTUREViewGONEViewVISIBLE = View.VISIBLE;
                }
            } else {
                pagerViewModelMediaTypePICTUREViewGONEViewVISIBLE = 0;
            }
            if ((dirtyFlags & 0x16L) != 0) {
                // pagerViewModel.selected
                ObservableBoolean pagerViewModelSelected;
                if (viewModel != null) {
                    pagerViewModelSelected = viewModel.getSelected();
                } else {
                    pagerViewModelSelected = null;
                }
                // Slot 1 follows the current selected observable; a null model or a null flag
                // reads as not selected.
                updateRegistration(1, pagerViewModelSelected);
                if (pagerViewModelSelected != null) {
                    pagerViewModelSelectedGet = pagerViewModelSelected.get();
                } else {
                    pagerViewModelSelectedGet = false;
                }
            } else {
                pagerViewModelSelectedGet = false;
            }
        } else {
            pagerViewModelEditModeViewVISIBLEViewGONE = 0;
            pagerViewModelSelectedGet = false;
            pagerViewModelMediaTypePICTUREViewGONEViewVISIBLE = 0;
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Set only on full rebinds, since mCallback never changes.
            this.container.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The image load and the play icon share bit 0x4, so they refresh only when a new
            // model is set or on a full rebind, not on editMode or selected changes.
            BindingAdapters.loadImage(this.pictureImage, viewModel, false);
            this.playIcon.setVisibility(pagerViewModelMediaTypePICTUREViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.checkIcon.setVisibility(pagerViewModelEditModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.checkIcon.setSelected(pagerViewModelSelectedGet);
        }
    }

}
