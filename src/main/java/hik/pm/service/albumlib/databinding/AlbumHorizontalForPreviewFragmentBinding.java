/*
 * Binds the preview album screen's views to an AlbumHorizontalViewModel. Setters and observable
 * callbacks OR bits into mDirtyFlags and request a rebind. executeBindings later snapshots those
 * bits, reads only the model values they cover, and applies them to the views. The model's
 * observable children are re-registered in slots 1 and 2 on each pass that reads them, so
 * replacing the model or its fields moves the listeners. Bits: 0x1 model, 0x2 observableText, 0x4
 * loadingFlag, 0x8 landscapeMode property, 0x10 full rebind.
 */
package hik.pm.service.albumlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.service.albumlib.BR;
import hik.pm.service.albumlib.ColorIds;
import hik.pm.service.albumlib.ViewIds;
import hik.service.yyrj.thermalalbum.presentation.bratenex.AlbumHorizontalViewModel;
import hik.service.yyrj.thermalalbum.presentation.binding.BindingAdapters;
import hik.service.yyrj.thermalalbum.util.CustomRecyclerView;

public class AlbumHorizontalForPreviewFragmentBinding extends AbstractAlbumHorizontalForPreviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, keyed by view id, with their index in the
     * bindings array; indexes 0 to 7 hold the tagged views that carry expressions.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.backButton, 8);
        sViewsWithIds.put(ViewIds.dateText, 9);
        sViewsWithIds.put(ViewIds.albumRecycler, 10);
        sViewsWithIds.put(ViewIds.checkIcon, 11);
        sViewsWithIds.put(ViewIds.deleteIcon, 12);
        sViewsWithIds.put(ViewIds.selectIcon, 13);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the flags to 0x10.
     */
    private long mDirtyFlags = -1L;

    public AlbumHorizontalForPreviewFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree into a 14-slot array, one slot per index the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private AlbumHorizontalForPreviewFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 holds the model, 1 its observableText, 2 its loadingFlag.
        super(bindingComponent, root, 3
                , (CustomRecyclerView) bindings[10]
                , (ImageButton) bindings[8]
                , (FrameLayout) bindings[5]
                , (ImageView) bindings[13]
                , (ImageView) bindings[4]
                , (ImageView) bindings[12]
                , (ImageView) bindings[3]
                , (ImageView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
                , (ImageView) bindings[11]
                , (ImageView) bindings[6]
                , (FrameLayout) bindings[1]
                , (FrameLayout) bindings[0]
        );
        // Clears the binding tags that mapBindings relied on to find these views; setRootTag then
        // ties the root view back to this binding.
        this.previewContainer.setTag(null);
        this.shareIcon.setTag(null);
        this.downloadIcon.setTag(null);
        this.playIcon.setTag(null);
        this.countText.setTag(null);
        this.moreIcon.setTag(null);
        this.bottomBar.setTag(null);
        this.topBar.setTag(null);
        setRootTag(root);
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
            // 0x10 alone still matches every mask tested in executeBindings, so the next pass
            // recomputes everything.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((AlbumHorizontalViewModel) object, fieldId);
            case 1:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onSelectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object notification or a landscapeMode change is handled; other model
     * properties change nothing here.
     */
    private boolean onViewModelChanged(AlbumHorizontalViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == BR.landscapeMode) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 is registered with observableText, so this sets the text bit 0x2.
     */
    private boolean onTitleChanged(ObservableField<String> title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 is registered with loadingFlag, so this sets bit 0x4, which refreshes the enabled
     * state of playIcon and moreIcon.
     */
    private boolean onSelectedChanged(ObservableBoolean selected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AlbumHorizontalViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(AlbumHorizontalViewModel viewModel) {
        // Moves the slot 0 listener from the previous model to this one before storing it, so
        // changes on the old model stop marking this binding dirty.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final AlbumHorizontalViewModel viewModel = this.viewModel;
        // viewModel.fullScreenMode
        boolean viewModelFullScreenMode = false;
        // viewModel.loadingFlag.get()
        boolean viewModelLoadingFlagGet;
        int viewModelLandscapeModeViewVISIBLEViewGONE;
        int topBarFromColor;
        int bottomBarToColor;
        int topBarToColor;
        // !viewModel.fullScreenMode
        boolean notFullScreenMode;
        // viewModel.observableText.get()
        String viewModelObservableTextGet;
        int bottomBarFromColor;
        // Each mask is one value's bit plus 0x1 (new model) and 0x10 (full rebind). Example: a
        // loadingFlag change gives 0x4; 0x4 & 0x13 is 0, so the text is left alone, while 0x4 &
        // 0x15 is nonzero, so the enabled state is refreshed.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x13L) != 0) {
                // viewModel.observableText
                ObservableField<String> viewModelObservableText;
                if (viewModel != null) {
                    viewModelObservableText = viewModel.getObservableText();
                } else {
                    viewModelObservableText = null;
                }
                // Re-registering here follows the model's current observableText even if the model
                // has replaced that field.
                updateRegistration(1, viewModelObservableText);
                if (viewModelObservableText != null) {
                    viewModelObservableTextGet = viewModelObservableText.get();
                } else {
                    viewModelObservableTextGet = null;
                }
            } else {
                viewModelObservableTextGet = null;
            }
            long loadingFlagDirtyFlags = dirtyFlags & 0x15L;
            if (loadingFlagDirtyFlags != 0) {
                // viewModel.loadingFlag
                ObservableBoolean viewModelLoadingFlag;
                if (viewModel != null) {
                    viewModelLoadingFlag = viewModel.getLoadingFlag();
                } else {
                    viewModelLoadingFlag = null;
                }
                updateRegistration(2, viewModelLoadingFlag);
                if (viewModelLoadingFlag != null) {
                    viewModelLoadingFlagGet = viewModelLoadingFlag.get();
                } else {
                    viewModelLoadingFlagGet = false;
                }
                if (loadingFlagDirtyFlags != 0) {
                    if (viewModelLoadingFlagGet) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            } else {
                viewModelLoadingFlagGet = false;
            }
            long landscapeModeDirtyFlags = dirtyFlags & 0x19L;
            if (landscapeModeDirtyFlags != 0) {
                // viewModel.landscapeMode
                boolean viewModelLandscapeMode;
                if (viewModel != null) {
                    viewModelLandscapeMode = viewModel.isLandscapeMode();
                } else {
                    viewModelLandscapeMode = false;
                }
                if (landscapeModeDirtyFlags != 0) {
                    if (viewModelLandscapeMode) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // Outside landscape, shareIcon and downloadIcon are hidden with GONE; in landscape
                // they are shown.
                if (!viewModelLandscapeMode) {
                    viewModelLandscapeModeViewVISIBLEViewGONE = View.GONE;
                } else {
                    viewModelLandscapeModeViewVISIBLEViewGONE = View.VISIBLE;
                }
            } else {
                // This default is never applied, because the setVisibility calls use the same 0x19
                // mask that computes the real value.
                viewModelLandscapeModeViewVISIBLEViewGONE = 0;
            }
            // 0x19 = view model, landscapeMode (which the full-screen setter reports) or full
            // rebind.
            long fullScreenModeDirtyFlags = dirtyFlags & 0x19L;
            if (fullScreenModeDirtyFlags != 0) {
                if (viewModel != null) {
                    viewModelFullScreenMode = viewModel.isFullScreenMode();
                }
                if (fullScreenModeDirtyFlags != 0) {
                    if (viewModelFullScreenMode) {
                        dirtyFlags |= 0x40L | 0x400L | 0x4000L | 0x10000L | 0x40000L;
                    } else {
                        dirtyFlags |= 0x20L | 0x200L | 0x2000L | 0x8000L | 0x20000L;
                    }
                }
                // Each from color is the other mode's color: entering full screen fades both bars
                // from barBackground to fullScreenBarBackground, and leaving reverses the pair.
                topBarToColor = ViewDataBinding.getColorFromResource(topBar, viewModelFullScreenMode ? ColorIds.fullScreenBarBackground : ColorIds.barBackground);
                notFullScreenMode = !viewModelFullScreenMode;
                topBarFromColor = ViewDataBinding.getColorFromResource(topBar, viewModelFullScreenMode ? ColorIds.barBackground : ColorIds.fullScreenBarBackground);
                bottomBarToColor = ViewDataBinding.getColorFromResource(bottomBar, viewModelFullScreenMode ? ColorIds.fullScreenBarBackground : ColorIds.barBackground);
                bottomBarFromColor = ViewDataBinding.getColorFromResource(bottomBar, viewModelFullScreenMode ? ColorIds.barBackground : ColorIds.fullScreenBarBackground);
            } else {
                notFullScreenMode = false;
                bottomBarFromColor = 0;
                topBarFromColor = 0;
                bottomBarToColor = 0;
                topBarToColor = 0;
            }
        } else {
            notFullScreenMode = false;
            bottomBarFromColor = 0;
            topBarFromColor = 0;
            bottomBarToColor = 0;
            topBarToColor = 0;
            viewModelLoadingFlagGet = false;
            viewModelLandscapeModeViewVISIBLEViewGONE = 0;
            viewModelObservableTextGet = null;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // previewContainer and bottomBar fade out in full-screen mode; a null model counts as
            // not full screen, so they stay shown.
            BindingAdapters.fadeVisibility(this.previewContainer, notFullScreenMode);
            BindingAdapters.fadeVisibility(this.bottomBar, notFullScreenMode);
            BindingAdapters.transitBackgroundColor(this.bottomBar, bottomBarFromColor, bottomBarToColor);
            BindingAdapters.transitBackgroundColor(this.topBar, topBarFromColor, topBarToColor);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.shareIcon.setVisibility(viewModelLandscapeModeViewVISIBLEViewGONE);
            this.downloadIcon.setVisibility(viewModelLandscapeModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Both icons are enabled only while loadingFlag is true; a null model or a null flag
            // disables them.
            this.playIcon.setEnabled(viewModelLoadingFlagGet);
            this.moreIcon.setEnabled(viewModelLoadingFlagGet);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // A null model or a null observableText sets null text.
            TextViewBindingAdapter.setText(this.countText, viewModelObservableTextGet);
        }
    }
}
