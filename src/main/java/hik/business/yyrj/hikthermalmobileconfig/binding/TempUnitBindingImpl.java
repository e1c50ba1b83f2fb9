/*
 * Connects the temperature unit layout to a TemperatureUnitViewModel: three observable booleans of
 * the model drive the checked state of three CustomItem rows. Changes to those observables set
 * bits in mDirtyFlags, and setViewModel sets the model bit. executeBindings takes and clears the
 * flags under the lock and updates only the rows whose bits are set. There is no reverse path, so
 * checking a row does not write back to the model here.
 */
package hik.business.yyrj.hikthermalmobileconfig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.hikthermalmobileconfig.VariableIds;
import hik.business.yyrj.hikthermalmobileconfig.ViewIds;
import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.tempunit.TemperatureUnitViewModel;
import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.widget.CustomItem;

public class TempUnitBindingImpl extends AbstractTempUnitBinding {

    /**
     * No included layouts; only buttonInfo is found by id alone, into slot 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /* dirty flags
        0x1L: viewModel.kelvinSelected
        0x2L: viewModel.degreeSelected
        0x4L: viewModel.fahrenheitSelected
        0x8L: viewModel
        0x10L: rebind all
    */
    private long mDirtyFlags;
    /**
     * Root in slot 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mRootView;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.BUTTON_INFO, 4);
    }
    
    public TempUnitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills slots 0 to 4: the root, the three rows in slots 1 to 3, and buttonInfo
        // in slot 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TempUnitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observables watched at once, ids 0 to 2.
        super(bindingComponent, root, 3
            , (ImageButton) bindings[4]
            , (CustomItem) bindings[1]
            , (CustomItem) bindings[3]
            , (CustomItem) bindings[2]
            );
        // All bits set first so pending bindings report true; invalidateAll then leaves only 0x10.
        this.mDirtyFlags = -1;
        this.firstItem.setTag(null);
        this.secondItem.setTag(null);
        this.thirdItem.setTag(null);
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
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
                    // 16 is 0x10, the rebind-all bit, which is part of every mask in
                    // executeBindings.
                    mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is kelvinSelected (bit 0x1), 1 is degreeSelected (0x2) and 2 is fahrenheitSelected
        // (0x4), matching the updateRegistration ids; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItemC((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelItemA((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelItemB((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItemC(ObservableBoolean ViewModelItemC, int fieldId) {
        // Only a whole-value change marks the bit; returning true asks for a rebind. The next two
        // handlers follow the same pattern.
        if (fieldId == VariableIds.ALL) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItemA(ObservableBoolean ViewModelItemA, int fieldId) {
        if (fieldId == VariableIds.ALL) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItemB(ObservableBoolean ViewModelItemB, int fieldId) {
        if (fieldId == VariableIds.ALL) {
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
        // Other variable ids are rejected with false; a value of the wrong type throws
        // ClassCastException at the cast.
        if (VariableIds.VIEW_MODEL == variableId) {
            setViewModel((TemperatureUnitViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TemperatureUnitViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in all three row masks, so a new model re-reads and re-registers every row; a
            // null model clears the registrations and unchecks the rows.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(VariableIds.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ViewModelItemCGet = false;
        ObservableBoolean ViewModelItemCGetKelvinSelected = null;
        TemperatureUnitViewModel ViewModel = viewModel;
        boolean ViewModelItemAGet = false;
        ObservableBoolean ViewModelItemAGetDegreeSelected = null;
        boolean ViewModelItemBGet = false;
        ObservableBoolean ViewModelItemBGetFahrenheitSelected = null;

        // Each mask combines a field bit with 0x8 and 0x10: 0x19 for kelvin, 0x1a for degree, 0x1c
        // for fahrenheit. Example: degreeSelected changes, so the flags are 0x2. Then 0x2 & 0x1a
        // is non-zero, while 0x2 & 0x19 and 0x2 & 0x1c are zero, so only firstItem is updated.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (ViewModel != null) {
                        ViewModelItemCGetKelvinSelected = ViewModel.getKelvinSelected();
                    }
                    // Registering a null observable drops the listener on an old model's field.
                    updateRegistration(0, ViewModelItemCGetKelvinSelected);


                    if (ViewModelItemCGetKelvinSelected != null) {
                        ViewModelItemCGet = ViewModelItemCGetKelvinSelected.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (ViewModel != null) {
                        ViewModelItemAGetDegreeSelected = ViewModel.getDegreeSelected();
                    }
                    updateRegistration(1, ViewModelItemAGetDegreeSelected);


                    if (ViewModelItemAGetDegreeSelected != null) {
                        ViewModelItemAGet = ViewModelItemAGetDegreeSelected.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (ViewModel != null) {
                        ViewModelItemBGetFahrenheitSelected = ViewModel.getFahrenheitSelected();
                    }
                    updateRegistration(2, ViewModelItemBGetFahrenheitSelected);


                    if (ViewModelItemBGetFahrenheitSelected != null) {
                        ViewModelItemBGet = ViewModelItemBGetFahrenheitSelected.get();
                    }
            }
        }
        // firstItem follows degreeSelected, secondItem follows fahrenheitSelected, and thirdItem
        // follows kelvinSelected.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.firstItem.setChecked(ViewModelItemAGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.secondItem.setChecked(ViewModelItemBGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.thirdItem.setChecked(ViewModelItemCGet);
        }
    }
}
