/*
 * Binds an OnlineViewModel's connection flag and time text onto a variant of the menu layout whose
 * base type, NewOnlineFragmentMobileBase, exposes the views under its own field names
 * (textViewTitle, textViewValue, textViewFourth, layoutRelative). Construction maps the 27 layout
 * slots into an array, passes them up, and calls invalidateAll for the first bind. setViewModel
 * and the three observable callbacks only OR bits into dirtyFlags and request a rebind.
 * executeBindings then takes the bits out under the lock, re-registers the observables, computes
 * colors, drawable, text and selected states, and applies only the groups whose mask was hit.
 */
package hik.bussiness.yyrj.mobilethermal.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class MobileThermalMenuBindingV1Impl extends NewOnlineFragmentMobileBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Layout ids of views without binding expressions, keyed to their slot in the bindings array;
     * slots 0 to 4 are left out because those views are located through their binding tags.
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
        sViewsWithIds.put(ResIds.surfaceView, 11);
        sViewsWithIds.put(ResIds.displayWindow, 12);
        sViewsWithIds.put(ResIds.sonGoKuBox, 13);
        sViewsWithIds.put(ResIds.fourthImage, 14);
        sViewsWithIds.put(ResIds.fourthText, 15);
        sViewsWithIds.put(ResIds.secondMenu, 16);
        sViewsWithIds.put(ResIds.tabLayout, 17);
        sViewsWithIds.put(ResIds.firstLinear, 18);
        sViewsWithIds.put(ResIds.thirdImage, 19);
        sViewsWithIds.put(ResIds.firstImage, 20);
        sViewsWithIds.put(ResIds.secondImage, 21);
        sViewsWithIds.put(ResIds.seventhImage, 22);
        sViewsWithIds.put(ResIds.firstFrame, 23);
        sViewsWithIds.put(ResIds.roundedImage, 24);
        sViewsWithIds.put(ResIds.eighthImage, 25);
        sViewsWithIds.put(ResIds.ninthImage, 26);
    }

    public MobileThermalMenuBindingV1Impl(DataBindingComponent bindingComponent, View root) {
        // 27 is the array size, covering the slots 0 to 26 read in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private MobileThermalMenuBindingV1Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, ids 0 to 2 as used by updateRegistration. Slot
        // 2 is cast to RelativeLayout here, so the view at that slot must be a RelativeLayout or
        // construction throws ClassCastException.
        super(bindingComponent, root, 3
                , (ImageView) bindings[20] //firstImage
                , (ImageView) bindings[21] //secondImage
                , (ImageView) bindings[19] //thirdImage
                , (ImageView) bindings[14] //fourthImage
                , (FrameLayout) bindings[23] //firstFrame
                , (RelativeLayout) bindings[2] //secondFrame
                , (LinearLayout) bindings[18] //firstLinear
                , (ImageView) bindings[9] //fifthImage
                , (ImageView) bindings[10] //sixthImage
                , (View) bindings[6] //firstView
                , (ImageView) bindings[22] //seventhImage
                , (AugustusWindowDisplay) bindings[12] //displayWindow
                , (LinearLayout) bindings[7] //linearLayout
                , (TextView) bindings[1] //titleText
                , (InteruptTouchEventRL) bindings[0] //touchLayout
                , (RoundedImageView) bindings[24] //roundedImage
                , (TextView) bindings[3] //valueText
                , (ImageView) bindings[25] //eighthImage
                , (View) bindings[5] //secondView
                , (MobileSonGoKuBoxContainer) bindings[13] //sonGoKuBox
                , (TextView) bindings[15] //fourthText
                , (MobileSecondMenuContainer) bindings[16] //secondMenu
                , (SurfaceView) bindings[11] //surfaceView
                , (TabLayout) bindings[17] //tabLayout
                , (ImageView) bindings[26] //ninthImage
                , (FrameLayout) bindings[8] //selectableFrame
                , (TextView) bindings[4] //labelText

        );
        // The views found by binding tag have their tags cleared once mapping is done; setRootTag
        // then associates this binding with the root, and invalidateAll queues the first full
        // bind.
        this.layoutRelative.setTag(null);
        this.textViewTitle.setTag(null);
        this.touchLayout.setTag(null);
        this.textViewValue.setTag(null);
        this.textViewFourth.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR, drops pending bits; 0x10 alone covers every block in executeBindings() because
            // each mask (0x19, 0x1a, 0x1c) includes it.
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

    /**
     * Bit 0x8 falls inside all three masks (0x19, 0x1a, 0x1c), so the next executeBindings
     * re-reads every observable from the new model and moves the registrations to it. Until that
     * pass runs, the views still show the old model's values.
     */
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
        // The local field ids here are the first argument of updateRegistration in executeBindings(); the cases
        // and those calls must agree.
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
     * Reacts only to a whole-value change (DEFAULT_ID) by setting 0x1. 0x1 & 0x19 is nonzero while
     * 0x1 & 0x1a and 0x1 & 0x1c are 0, so only the title drawable and the two text colors refresh.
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
     * 0x2 hits only the 0x1a mask, so just the title text is refreshed.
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
     * 0x4 hits only the 0x1c mask, so just the two selected states are refreshed.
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
        // The bits are copied and cleared in one locked step; a callback that fires while the
        // views are being updated sets bits for a new pass instead of being wiped here.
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

        // Gated on flags 0 to 4 (0x1f); bits ORed into the local copy in the branch below do not
        // feed back into the field.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                ObservableBoolean viewModelConnectedField = null;
                boolean viewModelSelected1 = false;
                if (viewModel != null) {
                    viewModelConnectedField = viewModel.getConnectField();
                }
                // Registered as id 0; a null field, as when viewModel is null, drops the previous
                // registration and leaves the state false.
                updateRegistration(0, viewModelConnectedField);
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

                // Example: a connected state of true gives textViewValue textSelected, no start
                // drawable on textViewTitle, and textViewFourth textNormal. False swaps the two
                // colors and loads titleIndicator from the title view's context.
                valueTextColor = getColorFromResource(textViewValue, viewModelSelected1 ? ThermalColors.textSelected : ThermalColors.textNormal);
                titleDrawable = viewModelSelected1 ? null : AppCompatResources.getDrawable(textViewTitle.getContext(), DrawableIds.titleIndicator);
                labelTextColor = getColorFromResource(textViewFourth, viewModelSelected1 ? ThermalColors.textNormal : ThermalColors.textSelected);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<String> viewModelTimeTextField = null;
                if (viewModel != null) {
                    viewModelTimeTextField = viewModel.getTimeText();
                }
                // Id 1 pairs with onChangeViewModelTitle; with no model or field the title text
                // stays null.
                updateRegistration(1, viewModelTimeTextField);
                if (viewModelTimeTextField != null) {
                    viewModelTitleGet = viewModelTimeTextField.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableBoolean viewModelSelectedField = null;
                if (viewModel != null) {
                    viewModelSelectedField = viewModel.getConnectField();
                }
                // Registered again under id 2 so that changes set 0x4 and reach only the
                // selected-state block.
                updateRegistration(2, viewModelSelectedField);
                if (viewModelSelectedField != null) {
                    viewModelSelected = viewModelSelectedField.get();
                }
                // textViewValue and textViewFourth always get opposite selected states; with a
                // null model the value view is unselected and the fourth is selected.
                viewModelNotSelected = !viewModelSelected;
            }
        }
        // Each apply block uses the same mask as its read block, so defaults such as color 0 or a
        // null drawable are written only after being computed in this pass.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(textViewTitle, titleDrawable);
            textViewValue.setTextColor(valueTextColor);
            textViewFourth.setTextColor(labelTextColor);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textViewTitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            textViewValue.setSelected(viewModelSelected);
            textViewFourth.setSelected(viewModelNotSelected);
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
