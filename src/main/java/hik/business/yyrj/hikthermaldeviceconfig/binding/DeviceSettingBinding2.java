/*
 * Binds five on/off switches of a settings screen to five Boolean observable fields of a
 * FaceSettingViewModel. A field change or a view-model swap sets a bit in a shared dirty mask
 * under the object's lock and then requests a rebind. executeBindings later snapshots and clears
 * that mask under the same lock. It then re-reads only the fields whose bits are set, moves the
 * change listeners onto them and pushes their values into the matching switches. The constructor
 * ends with invalidateAll, so the first pass binds every switch.
 */
package hik.business.yyrj.hikthermaldeviceconfig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.hikthermaldeviceconfig.BindingConstants;
import hik.business.yyrj.hikthermaldeviceconfig.ViewIdCatalog;
import hik.business.yyrj.hikthermaldeviceconfig.devicesetting.FaceSettingViewModel;

public class DeviceSettingBinding2 extends FaceThermometrySettingBaseBinding {

    // Views with IDs only (no data bindings).
    private static final SparseIntArray viewsWithIds;

    /**
     * Set to null in the static block: the layout has no included sub-layouts to map.
     */
    private static final ViewDataBinding.IncludedLayouts includes;

    // One bit per observable field (bits 0-4), the view model (0x20) and a full rebind (0x40).
    private long dirtyFlags = -1L;

    /**
     * Root of the layout, taken from slot 0 of the bindings array and never replaced.
     */
    private final LinearLayout containerLayout;

    public DeviceSettingBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns an array of 8 views, slots 0 to 7, which the private constructor
        // casts to typed fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    static {
        includes = null;
        SparseIntArray viewsWithIds2 = new SparseIntArray();
        // Maps the IDs of the content frame and the back button to slots 6 and 7. The root and the
        // five switches fill slots 0 to 5.
        viewsWithIds = viewsWithIds2;
        viewsWithIds2.put(ViewIdCatalog.CONTENT_FRAME, 6);
        viewsWithIds.put(ViewIdCatalog.BACK_BUTTON, 7);
    }

    /**
     * Handles slot 0, the rect-show field. Only a BindingConstants.ALL notification sets bit 0
     * (0x1); any other field id is left unhandled and returns false.
     */
    private boolean onChangeField0(androidx.databinding.ObservableField<Boolean> observable, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, the snap-upload field, marks bit 1 (0x2), which the 0x62 masks in executeBindings
     * test.
     */
    private boolean onChangeField1(androidx.databinding.ObservableField<Boolean> observable, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds the thermometry-show field and marks bit 4 (0x10), which drives the third
     * switch, not the fourth.
     */
    private boolean onChangeField4(androidx.databinding.ObservableField<Boolean> observable, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, the face-setting field, marks bit 2 (0x4), which feeds the fourth switch.
     */
    private boolean onChangeField2(androidx.databinding.ObservableField<Boolean> observable, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, the max-temperature-coordinates field, marks bit 3 (0x8), which feeds the fifth
     * switch.
     */
    private boolean onChangeField3(androidx.databinding.ObservableField<Boolean> observable, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the lock the writers use. The result is true until the first
        // executeBindings, because the field starts at -1 with every bit set.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask with 0x40 rather than OR-ing it in. Every mask in executeBindings
            // includes 0x40, so the next pass re-reads all five fields and resets all five
            // switches.
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n is the one passed to updateRegistration(n, ...) in executeBindings, so this
        // switch must stay in step with those calls. An unknown slot returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeField0((androidx.databinding.ObservableField<Boolean>) object, fieldId);
            }
            case 1: {
                return onChangeField1((androidx.databinding.ObservableField<Boolean>) object, fieldId);
            }
            case 2: {
                return onChangeField2((androidx.databinding.ObservableField<Boolean>) object, fieldId);
            }
            case 3: {
                return onChangeField3((androidx.databinding.ObservableField<Boolean>) object, fieldId);
            }
            case 4: {
                return onChangeField4((androidx.databinding.ObservableField<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BindingConstants.DEVICE_SETTING is accepted, and its value must be a
        // FaceSettingViewModel or the cast throws. Any other id returns false and changes nothing.
        if (BindingConstants.DEVICE_SETTING == variableId) {
            setFaceThermometryViewModel((FaceSettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFaceThermometryViewModel(FaceSettingViewModel FaceThermometryViewModel) {
        this.faceThermometryViewModel = FaceThermometryViewModel;
        synchronized (this) {
            // Bit 5 (0x20) is part of every per-field mask, so the next pass drops the listeners
            // on the old model's fields and registers on the new model's. With a null model,
            // safeUnbox turns each missing value into false and every switch ends unchecked.
            dirtyFlags |= 32L;
        }
        notifyPropertyChanged(BindingConstants.DEVICE_SETTING);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask in one locked step. A change that arrives while the views are
        // being written sets a fresh bit for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean firstValue = null;
        boolean firstChecked = false;
        Boolean secondValue = null;
        boolean secondChecked = false;
        Boolean thirdValue = null;
        boolean thirdChecked = false;
        Boolean fourthValue = null;
        boolean fourthChecked = false;
        Boolean fifthValue = null;
        boolean fifthChecked = false;
        androidx.databinding.ObservableField<Boolean> firstObservableField = null;
        androidx.databinding.ObservableField<Boolean> secondObservableField = null;
        androidx.databinding.ObservableField<Boolean> thirdObservableField = null;
        androidx.databinding.ObservableField<Boolean> fourthObservableField = null;
        androidx.databinding.ObservableField<Boolean> fifthObservableField = null;

        FaceSettingViewModel FaceThermometryViewModel = faceThermometryViewModel;


        // 0x7f covers all seven bits; with none set there is nothing to read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is the full rebind (0x40), the view model (0x20) and field 0 (0x1). Example: a
            // change only to the snap-upload field leaves dirty = 0x2, so this block is skipped
            // and only the 0x62 block runs.
            if ((dirtyFlags & 0x61L) != 0) {
                if (FaceThermometryViewModel != null) {
                    firstObservableField = FaceThermometryViewModel.getRectShowEnabled();
                }
                // Registering in slot 0 moves the listener onto the current field, or removes it
                // when the model or the field is null.
                updateRegistration(0, firstObservableField);


                if (firstObservableField != null) {
                    firstValue = firstObservableField.get();
                }


                // A null field or a null value unboxes to false.
                firstChecked = ViewDataBinding.safeUnbox(firstValue);
            }


            if ((dirtyFlags & 0x62L) != 0) {
                if (FaceThermometryViewModel != null) {
                    secondObservableField = FaceThermometryViewModel.getSnapUploadEnabled();
                }
                updateRegistration(1, secondObservableField);



                if (secondObservableField != null) {
                    secondValue = secondObservableField.get();
                }


                secondChecked = ViewDataBinding.safeUnbox(secondValue);
            }

            // The face-setting field uses slot 2 (bit 0x4) but feeds the fourth switch; slot
            // numbers do not follow the switch names.
            if ((dirtyFlags & 0x64L) != 0) {
                if (FaceThermometryViewModel != null) {
                    fourthObservableField = FaceThermometryViewModel.getFaceSettingEnabled();
                }
                updateRegistration(2, fourthObservableField);



                if (fourthObservableField != null) {
                    fourthValue = fourthObservableField.get();
                }


                fourthChecked = ViewDataBinding.safeUnbox(fourthValue);
            }


            if ((dirtyFlags & 0x68L) != 0) {
                if (FaceThermometryViewModel != null) {
                    fifthObservableField = FaceThermometryViewModel.getMaxTemperatureCoordinatesEnabled();
                }
                updateRegistration(3, fifthObservableField);



                if (fifthObservableField != null) {
                    fifthValue = fifthObservableField.get();
                }


                fifthChecked = ViewDataBinding.safeUnbox(fifthValue);
            }


            // Bit 0x10 belongs to the thermometry-show field in slot 4, which feeds the third
            // switch.
            if ((dirtyFlags & 0x70L) != 0) {

                if (FaceThermometryViewModel != null) {
                    thirdObservableField = FaceThermometryViewModel.getThermometryShowEnabled();
                }
                updateRegistration(4, thirdObservableField);



                if (thirdObservableField != null) {
                    thirdValue = thirdObservableField.get();
                }


                thirdChecked = ViewDataBinding.safeUnbox(thirdValue);
            }
        }


        // Each view write repeats its read mask. A switch is touched only when its own field, the
        // model or a full rebind is dirty; otherwise it keeps its current checked state.
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.firstSwitch, firstChecked);
        }


        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.secondSwitch, secondChecked);
        }

        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.thirdSwitch, thirdChecked);
        }


        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fourthSwitch, fourthChecked);
        }


        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fifthSwitch, fifthChecked);
        }
    }

    /**
     * Slot numbers must agree with viewsWithIds and the mapBindings array: 0 root, 1 to 5
     * switches, 6 content frame, 7 back button. The 5 passed up is the number of observable-field
     * slots that updateRegistration uses.
     */
    private DeviceSettingBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (ImageButton) bindings[7]
                , (Switch) bindings[3]
                , (Switch) bindings[2]
                , (Switch) bindings[5]
                , (Switch) bindings[1]
                , (Switch) bindings[4]
                , (FrameLayout) bindings[6]
        );
        // The tags only served to locate these views during mapBindings and are cleared once the
        // references are held.
        this.firstSwitch.setTag(null);
        this.secondSwitch.setTag(null);
        this.thirdSwitch.setTag(null);
        this.fourthSwitch.setTag(null);
        this.fifthSwitch.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings fills every switch.
        invalidateAll();
    }

}
