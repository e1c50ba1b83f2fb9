/*
 * Binds a horizontal album screen to an AlbumHorizontalViewModel: a title text, a preview
 * container, download and share icons, a more button and top and bottom bars follow its landscape,
 * landscape-mode, full-screen, loading and title state. The view model itself is observed as local
 * field 0, so its landscapeMode, landscape and fullScreenMode notifications set their own dirty
 * bits. The title ObservableField and the loading ObservableBoolean are observed as fields 1 and
 * 2. executeBindings reads only the inputs whose bits are set and updates only the views whose
 * masks match.
 */
package hik.pm.service.albumlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.service.albumlib.BR;
import hik.pm.service.albumlib.ColorIds;
import hik.pm.service.albumlib.R2;
import hik.service.yyrj.thermalalbum.presentation.bratenex.AlbumHorizontalViewModel;
import hik.service.yyrj.thermalalbum.presentation.binding.BindingAdapters;
import hik.service.yyrj.thermalalbum.util.CustomRecyclerView;

public class BrateNexBinding extends AbstractAlbumHorizontalFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 11 hold these id-located views and slots 0 to 6 hold the tagged views, twelve
        // in all as passed to mapBindings.
        sViewsWithIds.put(R2.actionButton, 7);
        sViewsWithIds.put(R2.albumRecyclerView, 8);
        sViewsWithIds.put(R2.btn_delete, 9);
        sViewsWithIds.put(R2.secondIcon, 10);
        sViewsWithIds.put(R2.thirdIcon, 11);
    }

    /**
     * Bits: 0x1 view model set or wholly changed, 0x2 title, 0x4 loading flag, 0x8 landscapeMode,
     * 0x10 landscape, 0x20 fullScreenMode, 0x40 full rebind. Higher bits are added only to the
     * local copy inside executeBindings, and the starting -1 becomes 64 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public BrateNexBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private BrateNexBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, for the view model, its title field and its loading flag, matching
        // the three cases in onFieldChange.
        super(bindingComponent, root, 3
            , (CustomRecyclerView) bindings[8]
            , (ImageButton) bindings[7]
            , (FrameLayout) bindings[6]
            , (ImageView) bindings[11]
            , (ImageView) bindings[4]
            , (ImageView) bindings[9]
            , (ImageView) bindings[3]
            , (ImageButton) bindings[5]
            , (TextView) bindings[2]
            , (ImageView) bindings[10]
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[0]
            );
        // The seven tagged views have their tags cleared after mapping, so they carry no binding
        // tag afterwards.
        this.previewContainer.setTag(null);
        this.downloadIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.moreButton.setTag(null);
        this.titleText.setTag(null);
        this.bottomBar.setTag(null);
        this.topBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 64 is bit 0x40, which every view mask in executeBindings contains, so the next pass
            // reapplies every view.
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeViewModel((AlbumHorizontalViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoadingFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each view model property notification onto its own bit, so a change to one property
     * refreshes only the views that depend on it; any other property id returns false and causes
     * no rebind.
     */
    private boolean onChangeViewModel(AlbumHorizontalViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.landscapeMode) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.landscape) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.fullScreenMode) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingFlag(ObservableBoolean ViewModelLoadingFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AlbumHorizontalViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AlbumHorizontalViewModel viewModel) {
        // Registration comes first, so the listener moves to the new view model, or is removed on
        // null, before the field and bit 0x1 are updated.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets changes that arrive mid-pass set fresh bits
            // for the next pass.
            mDirtyFlags = 0;
        }
        AlbumHorizontalViewModel component = this.viewModel;
        ObservableBoolean componentLoadingFlag = null;
        // 8 is View.GONE; 0, used below, is View.VISIBLE.
        int viewGone = 8;
        // component.isLandscape()
        boolean componentIsLandscape;
        // component.getObservableText().get()
        String componentObservableTextGet;
        int loadingVisibility;
        // component.isLandscapeMode()
        boolean componentIsLandscapeMode;
        int landscapeModeVisibility;
        int rootEndColor;
        boolean componentIsNotFullScreenMode;
        int rootStartColor;
        int headerEndColor;
        int headerStartColor;
        boolean componentIsNotFullScreen;

        // 0x7f is the union of bits 0x1 to 0x40; with none set, no input is read and every local
        // takes its default in the else branch.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x79 covers every bit that makes the landscape flag matter: view model,
            // landscapeMode, landscape, fullScreenMode and full rebind.
            if ((dirtyFlags & 0x79L) != 0) {
                if (component != null) {
                    // read component.isLandscape()
                    componentIsLandscape = component.isLandscape();
                } else {
                    componentIsLandscape = false;
                }
                // When the preview container's inputs (0x59) are dirty and the screen is not
                // landscape, bit 0x2000000 is added, so the later landscape-mode block runs and
                // yields the portrait visibility.
                if ((dirtyFlags & 0x59L) != 0) {
                    if(componentIsLandscape) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            } else {
                componentIsLandscape = false;
            }
            if ((dirtyFlags & 0x43L) != 0) {
                ObservableField<String> componentObservableText;
                if (component != null) {
                    // read component.getObservableText()
                    componentObservableText = component.getObservableText();
                } else {
                    componentObservableText = null;
                }

                // Moves the title listener to the current view model's field, or drops it when
                // there is none.
                updateRegistration(1, componentObservableText);

                if (componentObservableText != null) {
                    // read component.getObservableText().get()
                    componentObservableTextGet = componentObservableText.get();
                } else {
                    componentObservableTextGet = null;
                }
            } else {
                componentObservableTextGet = null;
            }
            // 0x45 covers the view model, loading-flag and full-rebind bits, the inputs of the
            // more button.
            long loadingFlags = dirtyFlags & 0x45L;
            if (loadingFlags != 0) {
                // read component.getLoadingFlag()
                ObservableBoolean componentIsLoading = component != null ? component.getLoadingFlag() : componentLoadingFlag;

                updateRegistration(2, componentIsLoading);

                boolean componentIsLoadingGet;
                if (componentIsLoading != null) {
                    // read component.getLoadingFlag().get()
                    componentIsLoadingGet = componentIsLoading.get();
                } else {
                    componentIsLoadingGet = false;
                }
                if (loadingFlags != 0) {
                    dirtyFlags |= componentIsLoadingGet ? 0x400L : 0x200L;
                }
                // Example: loading true gives 0, so the more button shows while loading; false or
                // no flag gives 8 and hides it.
                if (!componentIsLoadingGet) {
                    loadingVisibility = 8;
                } else {
                    loadingVisibility = 0;
                }
            } else {
                loadingVisibility = 0;
            }
            // 0x49 covers the view model, landscapeMode and full-rebind bits, the inputs of the
            // download and share icons.
            if ((dirtyFlags & 0x49L) != 0) {
                if (component != null) {
                    // read component.isLandscapeMode()
                    componentIsLandscapeMode = component.isLandscapeMode();
                } else {
                    componentIsLandscapeMode = false;
                }
                if ((dirtyFlags & 0x2000000L) != 0) {
                    if(componentIsLandscapeMode) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x49L) != 0) {
                    if(componentIsLandscapeMode) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // Example: landscapeMode true makes both icons visible (0); false hides them (8).
                if (componentIsLandscapeMode) {
                    landscapeModeVisibility = 0;
                } else {
                    landscapeModeVisibility = 8;
                }
            } else {
                componentIsLandscapeMode = false;
                landscapeModeVisibility = 0;
            }
            // 0x61 covers the view model, fullScreenMode and full-rebind bits, the inputs of both
            // bars.
            long fullScreenFlags = dirtyFlags & 0x61L;
            if (fullScreenFlags != 0) {
                boolean componentIsFullScreenMode;
                if (component != null) {
                    // read component.isFullScreenMode()
                    componentIsFullScreenMode = component.isFullScreenMode();
                } else {
                    componentIsFullScreenMode = false;
                }
                if (fullScreenFlags != 0) {
                    if(componentIsFullScreenMode) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x800000L;
                    }
                }
                // Example: with fullScreenMode true, each bar gets barBackground as its start
                // colour and fullScreenBarBackground as its end colour; with false, start and end
                // are swapped. The top bar's colours are resolved through topBar and the bottom
                // bar's through bottomBar.
                rootEndColor = ViewDataBinding.getColorFromResource(topBar, componentIsFullScreenMode ? ColorIds.fullScreenBarBackground : ColorIds.barBackground);
                componentIsNotFullScreenMode = !componentIsFullScreenMode;
                rootStartColor = componentIsFullScreenMode ? ViewDataBinding.getColorFromResource(topBar, ColorIds.barBackground)
                        : ViewDataBinding.getColorFromResource(topBar, ColorIds.fullScreenBarBackground);
                headerEndColor = ViewDataBinding.getColorFromResource(bottomBar, componentIsFullScreenMode ? ColorIds.fullScreenBarBackground : ColorIds.barBackground);
                headerStartColor = componentIsFullScreenMode ? ViewDataBinding.getColorFromResource(bottomBar, ColorIds.barBackground)
                        : ViewDataBinding.getColorFromResource(bottomBar, ColorIds.fullScreenBarBackground);
            } else {
                // The bars are updated only under the same 0x61 mask, so these zeros never reach a
                // view.
                headerStartColor = 0;
                rootEndColor = 0;
                componentIsNotFullScreenMode = false;
                rootStartColor = 0;
                headerEndColor = 0;
            }
            // 0x71 covers the view model, landscape and fullScreenMode bits, which are the inputs
            // of bindLandscape. isFullScreenMode is read again here because the 0x61 block may
            // have been skipped.
            long orientationFlags = dirtyFlags & 0x71L;
            if (orientationFlags != 0) {
                boolean componentIsFullScreenMode;
                if (component != null) {
                    // read component.isFullScreenMode()
                    componentIsFullScreenMode = component.isFullScreenMode();
                } else {
                    componentIsFullScreenMode = false;
                }
                if (orientationFlags != 0) {
                    dirtyFlags |= componentIsFullScreenMode ? 0x100L : 0x80L;
                }
                // Passed to fadeVisibilityIfVertical together with the landscape flag.
                componentIsNotFullScreen = !componentIsFullScreenMode;
            } else {
                componentIsNotFullScreen = false;
            }
        } else {
            // Reached only when no input bit is set, in which case every view update below is
            // skipped.
            componentObservableTextGet = null;
            headerStartColor = 0;
            componentIsNotFullScreen = false;
            componentIsLandscape = false;
            rootEndColor = 0;
            componentIsNotFullScreenMode = false;
            loadingVisibility = 0;
            componentIsLandscapeMode = false;
            landscapeModeVisibility = 0;
            rootStartColor = 0;
            headerEndColor = 0;
        }
        // Bit 0x2000000 is set only by the landscape block above when the screen is not landscape,
        // so landscape mode is read here only when the portrait branch needs it.
        long portraitFlags = dirtyFlags & 0x2000000L;
        int portraitVisibility;
        if (portraitFlags != 0) {
            if (component != null) {
                // read component.isLandscapeMode()
                componentIsLandscapeMode = component.isLandscapeMode();
            }
            if (portraitFlags != 0) {
                dirtyFlags |= componentIsLandscapeMode ? 0x4000L : 0x2000L;
            }
            if ((dirtyFlags & 0x49L) != 0) {
                dirtyFlags |= componentIsLandscapeMode ? 0x40000L : 0x20000L;
            }
            if (componentIsLandscapeMode) {
                // Example: not landscape with landscape mode on gives 8, hiding the preview
                // container; with landscape mode off it gives 0.
                portraitVisibility = 8;
            } else {
                portraitVisibility = 0;
            }
        } else {
            portraitVisibility = 0;
        }
        long controlFlags = dirtyFlags & 0x59L;
        // gone in landscape, otherwise depends on the landscape mode
        int controlVisibility = controlFlags != 0 ? !componentIsLandscape ? portraitVisibility : viewGone : 0;

        if (controlFlags != 0) {
            this.previewContainer.setVisibility(controlVisibility);
        }
        if ((dirtyFlags & 0x71L) != 0) {
            // Runs after the direct setVisibility call, under the wider 0x71 mask that also
            // includes fullScreenMode.
            BindingAdapters.fadeVisibilityIfVertical(this.previewContainer, componentIsLandscape, componentIsNotFullScreen);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            this.downloadIcon.setVisibility(landscapeModeVisibility);
            this.shareIcon.setVisibility(landscapeModeVisibility);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            this.moreButton.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // When the view model or its title field is missing, null is passed to setText.
            TextViewBindingAdapter.setText(this.titleText, componentObservableTextGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The bottom bar fades by the not-full-screen flag, and both bars get their start and
            // end colours; the top bar's visibility is not changed here.
            BindingAdapters.fadeVisibility(this.bottomBar, componentIsNotFullScreenMode);
            BindingAdapters.transitBackgroundColor(this.bottomBar, headerStartColor, headerEndColor);
            BindingAdapters.transitBackgroundColor(this.topBar, rootStartColor, rootEndColor);
        }
    }
}
