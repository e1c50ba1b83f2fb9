/*
 * Binds an OnlineViewModel's connection flag and time text into the menu layout's title, value and
 * label text views. The constructor resolves the layout's views into an array through mapBindings
 * and sViewsWithIds, hands them to the base class, and calls invalidateAll so the first bind
 * happens. After that, setViewModel and the observable callbacks only OR bits into dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits, re-registers the
 * observables it reads, and updates only the views whose mask matches. Every access to dirtyFlags
 * is synchronized on this, so a bit set by a callback is never lost between the read and the
 * clear.
 */
package hik.bussiness.yyrj.mobilethermal.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import hik.bussiness.yyrj.mobilethermal.BindingIds;
import hik.bussiness.yyrj.mobilethermal.DrawableIds;
import hik.bussiness.yyrj.mobilethermal.ResIds;
import hik.bussiness.yyrj.mobilethermal.ThermalColors;
import hik.bussiness.yyrj.mobilethermal.presentation.online.MobileSecondMenuContainer;
import hik.bussiness.yyrj.mobilethermal.presentation.online.OnlineViewModel;
import hik.bussiness.yyrj.mobilethermal.widget.InteruptTouchEventRL;
import hik.bussiness.yyrj.mobilethermal.widget.MobileSonGoKuBoxContainer;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

public class MobileThermalMenuBindingImpl extends MobileThermalMenuBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views without binding expressions to their slot in the bindings
     * array; slots 0 to 4 are absent because those views carry bindings and are found by their
     * layout tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResIds.secondView, 5);
        sViewsWithIds.put(ResIds.firstView, 6);
        sViewsWithIds.put(ResIds.linearLayout, 7);
        sViewsWithIds.put(ResIds.selectableFrame, 8);
        sViewsWithIds.put(ResIds.fifthImage, 9);
        sViewsWithIds.put(ResIds.sixthImage, 10);
        sViewsWithIds.put(ResIds.thirdView, 11);
        sViewsWithIds.put(ResIds.surfaceView, 12);
        sViewsWithIds.put(ResIds.displayWindow, 13);
        sViewsWithIds.put(ResIds.sonGoKuBox, 14);
        sViewsWithIds.put(ResIds.fourthImage, 15);
        sViewsWithIds.put(ResIds.fourthText, 16);
        sViewsWithIds.put(ResIds.secondMenu, 17);
        sViewsWithIds.put(ResIds.tabLayout, 18);
        sViewsWithIds.put(ResIds.firstLinear, 19);
        sViewsWithIds.put(ResIds.thirdImage, 20);
        sViewsWithIds.put(ResIds.firstImage, 21);
        sViewsWithIds.put(ResIds.secondImage, 22);
        sViewsWithIds.put(ResIds.seventhImage, 23);
        sViewsWithIds.put(ResIds.firstFrame, 24);
        sViewsWithIds.put(ResIds.roundedImage, 25);
        sViewsWithIds.put(ResIds.eighthImage, 26);
        sViewsWithIds.put(ResIds.ninthImage, 27);
    }

    public MobileThermalMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 28 is the size of the bindings array, one slot for each index from 0 to 27 used in the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private MobileThermalMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching ids 0, 1 and 2 in onFieldChange
        // and updateRegistration. Each cast must match the view type at that slot in the layout,
        // or construction throws ClassCastException.
        super(bindingComponent, root, 3
                , (ImageView) bindings[21] //firstImage
                , (ImageView) bindings[22] //secondImage
                , (ImageView) bindings[20] //thirdImage
                , (ImageView) bindings[15] //fourthImage
                , (FrameLayout) bindings[24] //firstFrame
                , (FrameLayout) bindings[2] //secondFrame
                , (LinearLayout) bindings[19] //firstLinear
                , (ImageView) bindings[9] //fifthImage
                , (ImageView) bindings[10] //sixthImage
                , (View) bindings[6] //firstView
                , (ImageView) bindings[23] //seventhImage
                , (AugustusWindowDisplay) bindings[13] //displayWindow
                , (LinearLayout) bindings[7] //linearLayout
                , (TextView) bindings[1] //titleText
                , (InteruptTouchEventRL) bindings[0] //touchLayout
                , (RoundedImageView) bindings[25] //roundedImage
                , (TextView) bindings[3] //valueText
                , (ImageView) bindings[26] //eighthImage
                , (View) bindings[5] //secondView
                , (MobileSonGoKuBoxContainer) bindings[14] //sonGoKuBox
                , (View) bindings[11] //thirdView
                , (TextView) bindings[16] //fourthText
                , (MobileSecondMenuContainer) bindings[17] //secondMenu
                , (SurfaceView) bindings[12] //surfaceView
                , (TabLayout) bindings[18] //tabLayout
                , (ImageView) bindings[27] //ninthImage
                , (FrameLayout) bindings[8] //selectableFrame
                , (TextView) bindings[4] //labelText

        );
        // The views at slots 0 to 4 were located through their binding tags; clearing those tags
        // removes the markers once mapping is done.
        this.secondFrame.setTag(null);
        this.titleText.setTag(null);
        this.touchLayout.setTag(null);
        this.valueText.setTag(null);
        this.labelText.setTag(null);
        // setRootTag associates this binding with the root view so it can be looked up from that
        // view; invalidateAll then queues the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment replaces any pending bits; 0x10 alone still reaches every block in executeBindings().
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.VIEW_MODEL_ID == variableId) {
            setViewModel((OnlineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(OnlineViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.VIEW_MODEL_ID);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases must match the ids passed to updateRegistration in executeBindings().
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (DEFAULT_ID) sets 0x1; other field ids return false and trigger
     * nothing. 0x1 & 0x19 is nonzero while 0x1 & 0x1a and 0x1 & 0x1c are 0, so only the title
     * drawable and the two text colors refresh.
     */
    private boolean onChangeViewModelFlag(ObservableBoolean ViewModelFlag, int fieldId) {
        if (fieldId == BindingIds.DEFAULT_ID) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies only in 0x1a, so a change to the time text re-reads and sets just the title
     * text.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == BindingIds.DEFAULT_ID) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 lies only in 0x1c, so a change to the field registered as id 2 refreshes only the
     * selected states of the value and label views.
     */
    private boolean onChangeViewModelSelected(ObservableBoolean ViewModelSelected, int fieldId) {
        if (fieldId == BindingIds.DEFAULT_ID) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the field in one locked step keeps bits that callbacks set during
        // this run for the next pass; ORs made later to the local copy do not touch the field.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelSelected = false;
        boolean viewModelNotSelected = false;
        OnlineViewModel viewModel = this.viewModel;
        int valueTextColor = 0;
        String viewModelTitleGet = null;
        Drawable titleDrawable = null;
        int labelTextColor = 0;

        // 0x1f covers flags 0 to 4; when none is set, nothing is read, and the apply blocks below
        // also skip because each of their masks lies within 0x1f.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                ObservableBoolean viewModelConnectedField = null;
                boolean viewModelSelected1 = false;
                if (viewModel != null) {
                    viewModelConnectedField = viewModel.getConnectField();
                }
                // updateRegistration replaces whatever was registered under id 0, so after a
                // view-model swap the old model's field stops reporting; a null field clears the
                // registration.
                updateRegistration(0, viewModelConnectedField);
                // With no model or no field the state reads as false, which selects the
                // disconnected look below.
                if (viewModelConnectedField != null) {
                    viewModelSelected1 = viewModelConnectedField.get();
                }

                // mark the branch taken for the connected state
                if ((dirtyFlags & 0x19L) != 0) {
                    if(viewModelSelected1) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                }

                // Worked case: when the connected state is true, valueText gets textSelected, the
                // title has no start drawable and labelText gets textNormal. When it is false, the
                // two colors swap and titleIndicator is loaded from the title's context, so the
                // two text views always get opposite colors.
                valueTextColor = getColorFromResource(valueText, viewModelSelected1 ? ThermalColors.textSelected : ThermalColors.textNormal);
                titleDrawable = viewModelSelected1 ? null : AppCompatResources.getDrawable(titleText.getContext(), DrawableIds.titleIndicator);
                labelTextColor = getColorFromResource(labelText, viewModelSelected1 ? ThermalColors.textNormal : ThermalColors.textSelected);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<String> viewModelTimeTextField = null;
                if (viewModel != null) {
                    viewModelTimeTextField = viewModel.getTimeText();
                }
                // Registered as id 1 so that onChangeViewModelTitle sets 0x2 when the text
                // changes; a null model or field leaves the title text null.
                updateRegistration(1, viewModelTimeTextField);
                if (viewModelTimeTextField != null) {
                    viewModelTitleGet = viewModelTimeTextField.get();
                }
            }
            // Registered under id 2, separate from the id-0 registration, so its changes set 0x4
            // and reach only the selected-state block.
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableBoolean viewModelSelectedField = null;
                if (viewModel != null) {
                    viewModelSelectedField = viewModel.getConnectField();
                }
                updateRegistration(2, viewModelSelectedField);
                if (viewModelSelectedField != null) {
                    viewModelSelected = viewModelSelectedField.get();
                }
                // valueText and labelText always receive opposite selected states; with no model,
                // value is unselected and label is selected.
                viewModelNotSelected = !viewModelSelected;
            }
        }
        // Each apply block uses the same mask as its read block, so a view is written only when
        // its inputs were computed in this pass; otherwise the defaults (0 and null) would
        // overwrite it.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(titleText, titleDrawable);
            valueText.setTextColor(valueTextColor);
            labelText.setTextColor(labelTextColor);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            valueText.setSelected(viewModelSelected);
            labelText.setSelected(viewModelNotSelected);
        }

    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getConnectField() (local field 0)
        flag 1 (0x2L): viewModel.getTimeText()
        flag 2 (0x4L): viewModel.getConnectField() (local field 2)
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flags 5-10 (0x20L-0x400L): branches on the connected state
    flag mapping end*/
}
