/*
 * Connects the mobile settings layout to a ThermalMobileSettingViewModel. It watches ten
 * observable fields of the model and records each change as a bit in mDirtyFlags. On each rebind
 * pass, executeBindings takes and clears those bits under the binding's lock and copies only the
 * changed values into switches, text and visibility. The model arrives through setViewModel or
 * setVariable, and field changes arrive through onFieldChange. Data also flows back: text typed in
 * editThreshold is written into the model's temperature threshold, and the settings click and the
 * done action call model methods.
 */
package hik.business.yyrj.hikthermalmobileconfig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.business.yyrj.hikthermalmobileconfig.extensions.EditTextExtensionsKt;
import hik.business.yyrj.hikthermalmobileconfig.extensions.ViewExtensionsKt;
import hik.business.yyrj.hikthermalmobileconfig.listener.IndexInvoker;
import hik.business.yyrj.hikthermalmobileconfig.listener.PositionClickListener;
import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.ThermalMobileSettingViewModel;
import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.widget.DecimalEditText;
import hik.business.yyrj.hikthermalmobileconfig.ViewIds;
import hik.business.yyrj.hikthermalmobileconfig.VariableIds;
import hik.common.ui.uicommon.ClickBindingAdapter;

import kotlin.Unit;

public class MobileSettingBindingImpl extends MobileSettingBinding implements PositionClickListener.ClickHandler, IndexInvoker.IndexCallback {
    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the id of each view that carries no binding expression to its slot in the bindings
     * array so mapBindings can place it; slots 13 to 20 are filled this way.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created on the first pass with a non-null model and reused afterwards; bind re-points it at
     * each new model.
     */
    private ViewModelClickListener mClickListener;
    /**
     * Reverse half of the threshold binding: it pushes edits from editThreshold back into the
     * model, opposite to the setText in executeBindings.
     */
    private InverseBindingListener mTextWatcher;
    /* dirty flags
        0x1L: viewModel.defaultScreening
        0x2L: viewModel.firmwareVersion2
        0x4L: viewModel.screeningEnabled
        0x8L: viewModel.alarmEnabled
        0x10L: viewModel.temperatureThreshold
        0x20L: viewModel.isBodyDevice
        0x40L: viewModel.upgradeAvailable
        0x80L: viewModel.deviceName2
        0x100L: viewModel.deviceSerialNo
        0x200L: viewModel.alarmText
        0x400L: viewModel
        0x800L: rebind all
    */
    private long mDirtyFlags;
    /**
     * Root view in slot 0; the base class has no field for it, so it is held here.
     */
    @NonNull
    private final NestedScrollView mScrollView;
    /**
     * Slot 5, shown or hidden together with labelUnit from alarmEnabled.
     */
    @NonNull
    private final FrameLayout mContainer;
    /**
     * Slot 9, shown only while isBodyDeviceType holds true.
     */
    @NonNull
    private final RelativeLayout mLayout;
    /**
     * Fixed click handler for layoutSettings, built with this binding as its ClickHandler and
     * index 2, and attached once in the rebind-all pass.
     */
    private final View.OnClickListener mCallbackClick;
    /**
     * Done-action callback for editThreshold, built with this binding as its IndexCallback and
     * index 1.
     */
    private final kotlin.jvm.functions.Function0 mCallbackCheck;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.BUTTON_INFO, 13);
        sViewsWithIds.put(ViewIds.LAYOUT_ALARM, 14);
        sViewsWithIds.put(ViewIds.CONTAINER_FIRMWARE_VERSION, 15);
        sViewsWithIds.put(ViewIds.CONTAINER_UNIT, 16);
        sViewsWithIds.put(ViewIds.CONTAINER_SERIAL_NO, 17);
        sViewsWithIds.put(ViewIds.CONTAINER_SCREENING, 18);
        sViewsWithIds.put(ViewIds.TEXT_UPGRADE_LABEL, 19);
        sViewsWithIds.put(ViewIds.TEXT_ALARM_LABEL, 20);
    }

    /**
     * mapBindings walks root and fills a 21-slot array (0 to 20) with the tagged views and those
     * listed in sViewsWithIds; the private constructor then unpacks it.
     */
    public MobileSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private MobileSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of local observable registrations, matching ids 0 to 9 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 10
                , (Switch) bindings[8]
                , (TextView) bindings[7]
                , (ImageButton) bindings[13]
                , (FrameLayout) bindings[16]
                , (TextView) bindings[2]
                , (FrameLayout) bindings[17]
                , (TextView) bindings[3]
                , (FrameLayout) bindings[15]
                , (TextView) bindings[1]
                , (TextView) bindings[19]
                , (LinearLayout) bindings[11]
                , (Switch) bindings[4]
                , (LinearLayoutCompat) bindings[14]
                , (TextView) bindings[20]
                , (Switch) bindings[10]
                , (FrameLayout) bindings[18]
                , (DecimalEditText) bindings[6]
                , (FrameLayout) bindings[12]
        );
        // Runs when the text of editThreshold changes. It reads the current string and stores it
        // in the model's temperatureThreshold. If the model or that field is null, the edit is
        // dropped without error.
        this.mTextWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String editThresholdGetText = TextViewBindingAdapter.getTextString(editThreshold);
                ThermalMobileSettingViewModel ViewModel = MobileSettingBindingImpl.this.mViewModel;


                boolean ViewModelNotNull = (ViewModel != null);
                ObservableField<String> ViewModelTemperatureThreshold = null;
                if (ViewModelNotNull) {
                    ViewModelTemperatureThreshold = ViewModel.getTemperatureThreshold();
                    boolean ViewModelTemperatureThresholdNotNull = (ViewModelTemperatureThreshold != null);
                    if (ViewModelTemperatureThresholdNotNull) {
                        ViewModelTemperatureThreshold.set(((String) (editThresholdGetText)));
                    }
                }
            }
        };
        // All bits set so hasPendingBindings reports true at once; invalidateAll below then
        // narrows this to the rebind-all bit.
        this.mDirtyFlags = -1;
        // Each setTag(null) clears the marker tag that mapBindings used to find the view; views
        // found only by id, such as buttonInfo, keep their tags.
        this.switchEnable.setTag(null);
        this.labelUnit.setTag(null);
        this.textSerialNo.setTag(null);
        this.textFirmwareVersion.setTag(null);
        this.textDeviceName.setTag(null);
        this.layoutSettings.setTag(null);
        this.switchAlarm.setTag(null);
        this.mScrollView = (NestedScrollView) bindings[0];
        this.mScrollView.setTag(null);
        this.mContainer = (FrameLayout) bindings[5];
        this.mContainer.setTag(null);
        this.mLayout = (RelativeLayout) bindings[9];
        this.mLayout.setTag(null);
        this.switchScreening.setTag(null);
        this.editThreshold.setTag(null);
        this.containerUpgrade.setTag(null);
        // Stores this binding on root so it can be fetched back from the view.
        setRootTag(root);
        // The callbacks are created after the views are assigned and before invalidateAll, so the
        // first rebind-all pass finds them set.
        this.mCallbackClick = new PositionClickListener(this, 2);
        this.mCallbackCheck = new IndexInvoker(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the change handlers and executeBindings use, so a flag set on
        // another thread is seen.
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
            // Replaces rather than ORs; 0x800 alone matches every mask in executeBindings, since
            // each includes 0xc00, so one bit forces a full rebind.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 defaultScreening, 1
        // firmwareVersion, 2 screeningEnabled, 3 alarmEnabled, 4 temperatureThreshold, 5
        // isBodyDeviceType, 6 upgradeAvailable, 7 deviceName, 8 deviceSerialNo, 9 alarmText. Each
        // id sets dirty bit 2 to the power of that id, for example id 4 sets 0x10.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFlagB((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelTextE((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelFlagA((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelItemC((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelTextC((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelItemA((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelItemB((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewModelTextB((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelTextA((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeViewModelTextD((ObservableField<String>) object, fieldId);
        }
        // Unknown ids report no change, so no rebind is requested.
        return false;
    }

    private boolean onChangeViewModelFlagB(ObservableField<Boolean> ViewModelFlagB, int fieldId) {
        // Only a whole-value change (VariableIds.ALL) marks the bit; returning true tells
        // ViewDataBinding to schedule a rebind. The nine handlers below follow the same pattern.
        if (fieldId == VariableIds.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTextE(ObservableField<String> ViewModelTextE, int fieldId) {
        if (fieldId == VariableIds.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlagA(ObservableField<Boolean> ViewModelFlagA, int fieldId) {
        if (fieldId == VariableIds.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItemC(ObservableBoolean ViewModelItemC, int fieldId) {
        if (fieldId == VariableIds.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTextC(ObservableField<String> ViewModelTextC, int fieldId) {
        if (fieldId == VariableIds.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItemA(ObservableBoolean ViewModelItemA, int fieldId) {
        if (fieldId == VariableIds.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItemB(ObservableBoolean ViewModelItemB, int fieldId) {
        if (fieldId == VariableIds.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTextB(ObservableField<String> ViewModelTextB, int fieldId) {
        if (fieldId == VariableIds.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTextA(ObservableField<String> ViewModelTextA, int fieldId) {
        if (fieldId == VariableIds.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTextD(ObservableField<String> ViewModelTextD, int fieldId) {
        if (fieldId == VariableIds.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only VIEW_MODEL is accepted; any other id returns false, telling the caller the variable
        // does not belong to this layout. A value of another type throws ClassCastException at the
        // cast.
        if (VariableIds.VIEW_MODEL == variableId) {
            setViewModel((ThermalMobileSettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ThermalMobileSettingViewModel ViewModel) {
        // The field is written before the flag, so the pass requested below reads the new model.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x400 is part of every mask in executeBindings, so a new model re-reads and
            // re-registers all ten fields; with a null model every registration is cleared and
            // views get false or null.
            mDirtyFlags |= 0x400;
        }
        notifyPropertyChanged(VariableIds.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step; a change arriving during this pass sets a
        // fresh bit and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean boolValueUnboxFlagB = false;
        boolean boolValueUnboxFlagA = false;
        boolean boolValueUnboxItemC = false;
        ObservableField<Boolean> ViewModelFlagB = null;
        ViewModelClickListener ViewModelClickListener1 = null;
        ObservableField<Boolean> ViewModelFlagA = null;
        ObservableBoolean ViewModelItemC = null;
        ObservableBoolean ViewModelItemA = null;
        ObservableBoolean ViewModelItemB = null;
        ObservableField<String> ViewModelTextC = null;
        ObservableField<String> ViewModelTextA = null;
        ObservableField<String> ViewModelTextB = null;
        ObservableField<String> ViewModelTextE = null;
        String ViewModelTextDGet2 = null;
        ObservableField<String> ViewModelTextD = null;
        ThermalMobileSettingViewModel ViewModel = mViewModel;
        String ViewModelFirmwareVersion = null;
        String ViewModelTemperatureThreshold = null;
        boolean ViewModelIsBodyDeviceViewVISIBLEViewGONE = false;
        boolean ViewModelUpgradeAvailableViewVISIBLEViewGONE = false;
        String ViewModelDeviceName = null;
        String ViewModelDeviceSerialNo = null;
        // Read phase: for each dirty field, fetch the observable from the model, move the listener
        // to it with updateRegistration, and unwrap its value. Example: only alarmEnabled changed,
        // so the flags are 0x8. Then 0x8 & 0xc08 is non-zero and that branch runs, while 0x8 &
        // 0xc01 is zero and the others are skipped.
        if ((dirtyFlags & 0xfffL) != 0) {


            if ((dirtyFlags & 0xc01L) != 0) {
                if (ViewModel != null) {
                    ViewModelFlagB = ViewModel.getDefaultScreening();
                }
                // Registration runs even when the observable is null, which drops any listener
                // left on an old model's field.
                updateRegistration(0, ViewModelFlagB);


                // safeUnbox turns a null Boolean into false.
                boolValueUnboxFlagB = ViewDataBinding.safeUnbox(ViewModelFlagB != null ? ViewModelFlagB.get() : null);
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                if (ViewModel != null) {
                    ViewModelTextE = ViewModel.getFirmwareVersion();
                }
                updateRegistration(1, ViewModelTextE);


                if (ViewModelTextE != null) {
                    ViewModelFirmwareVersion = ViewModelTextE.get();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                if (ViewModel != null) {
                    ViewModelFlagA = ViewModel.getScreeningEnabled();
                }
                updateRegistration(2, ViewModelFlagA);


                boolValueUnboxFlagA = ViewDataBinding.safeUnbox(ViewModelFlagA != null ? ViewModelFlagA.get() : null);
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                if (ViewModel != null) {
                    ViewModelItemC = ViewModel.getAlarmEnabled();
                }
                updateRegistration(3, ViewModelItemC);


                if (ViewModelItemC != null) {
                    boolValueUnboxItemC = ViewModelItemC.get();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                if (ViewModel != null) {
                    ViewModelTextC = ViewModel.getTemperatureThreshold();
                }
                updateRegistration(4, ViewModelTextC);


                if (ViewModelTextC != null) {
                    ViewModelTemperatureThreshold = ViewModelTextC.get();
                }
            }
            // The click listener depends only on the model itself, so it is rebuilt just for a new
            // model or a full rebind; with a null model it stays null.
            if ((dirtyFlags & 0xc00L) != 0) {

                if (ViewModel != null) {
                    if (mClickListener == null) {
                        mClickListener = new ViewModelClickListener();
                    }
                    ViewModelClickListener1 = mClickListener.bind(ViewModel);
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                if (ViewModel != null) {
                    ViewModelItemA = ViewModel.isBodyDeviceType();
                }
                updateRegistration(5, ViewModelItemA);


                if (ViewModelItemA != null) {
                    ViewModelIsBodyDeviceViewVISIBLEViewGONE = ViewModelItemA.get();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                if (ViewModel != null) {
                    ViewModelItemB = ViewModel.getUpgradeAvailable();
                }
                updateRegistration(6, ViewModelItemB);


                if (ViewModelItemB != null) {
                    ViewModelUpgradeAvailableViewVISIBLEViewGONE = ViewModelItemB.get();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                if (ViewModel != null) {
                    ViewModelTextB = ViewModel.getDeviceName();
                }
                updateRegistration(7, ViewModelTextB);


                if (ViewModelTextB != null) {
                    ViewModelDeviceName = ViewModelTextB.get();
                }
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                if (ViewModel != null) {
                    ViewModelTextA = ViewModel.getDeviceSerialNo();
                }
                updateRegistration(8, ViewModelTextA);


                if (ViewModelTextA != null) {
                    ViewModelDeviceSerialNo = ViewModelTextA.get();
                }
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                if (ViewModel != null) {
                    ViewModelTextD = ViewModel.getAlarmText();
                }
                updateRegistration(9, ViewModelTextD);


                if (ViewModelTextD != null) {
                    ViewModelTextDGet2 = ViewModelTextD.get();
                }
            }
        }
        // Write phase. These bindings do not depend on the model and run only on a full rebind:
        // switchEnable is hidden, and the fixed callbacks and text watcher are attached once.
        if ((dirtyFlags & 0x800L) != 0) {

            ViewExtensionsKt.setVisible(this.switchEnable, false);
            ClickBindingAdapter.setOnClick(this.layoutSettings, this.mCallbackClick);
            EditTextExtensionsKt.setOnActionDoneListener(this.editThreshold, this.mCallbackCheck);
            // The watcher is attached with no before, on or after hooks, only the inverse
            // listener.
            TextViewBindingAdapter.setTextWatcher(this.editThreshold, null, null, null, this.mTextWatcher);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // switchEnable shows screeningEnabled, while switchScreening below shows
            // defaultScreening.
            CompoundButtonBindingAdapter.setChecked(this.switchEnable, boolValueUnboxFlagA);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // alarmEnabled drives three views at once: the visibility of labelUnit and mContainer,
            // and the checked state of switchAlarm.
            ViewExtensionsKt.setVisible(this.labelUnit, boolValueUnboxItemC);
            CompoundButtonBindingAdapter.setChecked(this.switchAlarm, boolValueUnboxItemC);
            ViewExtensionsKt.setVisible(this.mContainer, boolValueUnboxItemC);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // labelUnit's text comes from alarmText, tracked by its own bit 0x200 apart from its
            // visibility.
            TextViewBindingAdapter.setText(this.labelUnit, ViewModelTextDGet2);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            TextViewBindingAdapter.setText(this.textSerialNo, ViewModelDeviceSerialNo);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            TextViewBindingAdapter.setText(this.textFirmwareVersion, ViewModelFirmwareVersion);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            TextViewBindingAdapter.setText(this.textDeviceName, ViewModelDeviceName);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            ViewExtensionsKt.setVisible(this.mLayout, ViewModelIsBodyDeviceViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.switchScreening, boolValueUnboxFlagB);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // The model's text is written into the same field the text watcher reads, completing
            // the two-way link.
            TextViewBindingAdapter.setText(this.editThreshold, ViewModelTemperatureThreshold);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            ViewExtensionsKt.setVisible(this.containerUpgrade, ViewModelUpgradeAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            // ViewModelClickListener1 is null when the model is null, which removes the click
            // handler.
            this.containerUpgrade.setOnClickListener(ViewModelClickListener1);
        }
    }

    @Override
    public final void onItemClick(int index, View callbackArg_0) {
        ThermalMobileSettingViewModel ViewModel = mViewModel;


        boolean ViewModelNotNull = (ViewModel != null);
        if (ViewModelNotNull) {


            ViewModel.onSettingsClick(callbackArg_0);
        }
    }

    @Override
    public final Unit run(int temperature) {
        ThermalMobileSettingViewModel ViewModel = mViewModel;


        boolean ViewModelNotNull = (ViewModel != null);
        if (ViewModelNotNull) {


            ViewModel.checkTemperatureThreshold();
        }
        return null;
    }

    /**
     * One instance per binding, re-pointed by bind at each new model, so the view keeps the same
     * listener object across model swaps.
     */
    public static class ViewModelClickListener implements View.OnClickListener {
        private ThermalMobileSettingViewModel mViewModel;

        public ViewModelClickListener bind(ThermalMobileSettingViewModel value) {
            mViewModel = value;
            // Returns null for a null model so the caller sets no listener; onClick therefore runs
            // only while mViewModel is set.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            mViewModel.onUpgradeClick(arg0);
        }
    }
}
