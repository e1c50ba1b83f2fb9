/*
 * Binds the device-setting layout to a DeviceSettingViewModel and a FirmwareUpdateViewModel
 * handler. Setters and observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, reads just the model fields
 * the bits call for, re-registers observers on them, and writes texts, the switch state and
 * visibilities. Two inverse listeners carry switch toggles and text edits back into the view
 * model, and clicks on the title view reach onItemClick.
 */
package hik.business.yyrj.hikthermaldeviceconfig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.hikthermaldeviceconfig.BindingConstants;
import hik.business.yyrj.hikthermaldeviceconfig.ViewIdCatalog;
import hik.business.yyrj.hikthermaldeviceconfig.devicesetting.DeviceSettingViewModel;
import hik.business.yyrj.hikthermaldeviceconfig.devicesetting.FirmwareUpdateViewModel;
import hik.common.yyrj.uicommon.widget.PowerfulEditText;

/**
 * mDirtyFlags bits are: 0x1 displayText, 0x2 operationResult, 0x4 errorText, 0x8 nameText, 0x10
 * handler status (these five are observed slots 0 to 4), 0x20 handler replaced, 0x40 view model
 * replaced, and 0x80 full rebind. Its starting value of -1 is replaced with 0x80 by the
 * constructor. The Callback2 contract is met by onItemClick.
 */
public class DeviceSettingBinding extends DeviceSettingBaseBinding implements hik.business.yyrj.hikthermaldeviceconfig.listener.ClickListener.Callback2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 10 to 21 are the views located by id. Slot 0 is the root NestedScrollView, and slots 1
   * to 9 are the views that receive values or listeners in executeBindings.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIdCatalog.idContainer, 10);
    sViewsWithIds.put(ViewIdCatalog.itemSecondSwitchFrame, 11);
    sViewsWithIds.put(ViewIdCatalog.headerImageLead, 12);
    sViewsWithIds.put(ViewIdCatalog.itemSecond, 13);
    sViewsWithIds.put(ViewIdCatalog.itemFrameThird, 14);
    sViewsWithIds.put(ViewIdCatalog.itemFrameFirst, 15);
    sViewsWithIds.put(ViewIdCatalog.itemFrameSecond, 16);
    sViewsWithIds.put(ViewIdCatalog.idItemFirst, 17);
    sViewsWithIds.put(ViewIdCatalog.idItemTitleLayout, 18);
    sViewsWithIds.put(ViewIdCatalog.itemRelativeLayoutId, 19);
    sViewsWithIds.put(ViewIdCatalog.itemSecondSwitch, 20);
    sViewsWithIds.put(ViewIdCatalog.itemRelativeframeLayout, 21);
  }

  // views
  @NonNull
  private final NestedScrollView mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  // Inverse Binding Event Handlers
  private InverseBindingListener enabledSwitchandroidCheckedAttrChanged = new InverseBindingListener() {
    // Two-way binding: a switch toggle writes back into viewModel.operationResult; a null model or field
    // drops the change silently.
    @Override
    public void onChange() {
        // Inverse of viewModel.operationResult.get()
        //         is viewModel.operationResult.set((boolean) callbackArg_0)
        boolean callbackArg_0 = enabledSwitch.isChecked();
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        hik.business.yyrj.hikthermaldeviceconfig.devicesetting.DeviceSettingViewModel viewModel = mDeviceSettingViewModel;
        // viewModel.operationResult != null
        boolean viewModelEnabledJavaLangObjectNull = false;
        // viewModel.operationResult
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelEnabled = null;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelEnabled = viewModel.getOperationResult();

            viewModelEnabledJavaLangObjectNull = (viewModelEnabled) != (null);
            if (viewModelEnabledJavaLangObjectNull) {




                // This set notifies observed slot 1, so onChangeViewModelEnabled marks 0x2 and the
                // next pass writes the same value back to enabledSwitch.
                viewModelEnabled.set(((boolean) (callbackArg_0)));
            }
        }
    }
};
/**
 * Mirrors the switch listener for the name field: the edit's current text goes into
 * viewModel.nameText, and the edit is dropped when the model or its nameText is null.
 */
private InverseBindingListener idNameEditItemandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        // Inverse of viewModel.nameText.get()
        //         is viewModel.nameText.set((java.lang.String) callbackArg_0)
        java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(idNameEditItem);
        // localize variables for thread safety
        // viewModel.nameText != null
        boolean viewModelNameJavaLangObjectNull = false;
        // viewModel.nameText
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        hik.business.yyrj.hikthermaldeviceconfig.devicesetting.DeviceSettingViewModel viewModel = mDeviceSettingViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelName = viewModel.getNameText();

            viewModelNameJavaLangObjectNull = (viewModelName) != (null);
            if (viewModelNameJavaLangObjectNull) {




                // This set reaches onChangeViewModelName through slot 3 and marks 0x8, so the next
                // pass re-reads nameText and sets it on idNameEditItem.
                viewModelName.set(((java.lang.String) (callbackArg_0)));
            }
        }
    }
};

  // dirty flag
  private  long mDirtyFlags = -1;

  public DeviceSettingBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // There are 22 slots: the root, the nine bound views and the twelve views mapped by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private DeviceSettingBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 5 is the count of observable slots (0 to 4) that updateRegistration and onFieldChange
    // share. Each bindings index is cast to the view type of the base-constructor parameter in the
    // same position.
    super(bindingComponent, root, 5
    , (Switch) bindings[8]
    , (ImageButton) bindings[12]
    , (LinearLayoutCompat) bindings[10]
    , (LinearLayout) bindings[17]
    , (TextView) bindings[4]
    , (TextView) bindings[9]
    , (RelativeLayout) bindings[18]
    , (PowerfulEditText) bindings[5]
    , (FrameLayout) bindings[15]
    , (TextView) bindings[2]
    , (FrameLayout) bindings[16]
    , (TextView) bindings[3]
    , (FrameLayout) bindings[14]
    , (TextView) bindings[1]
    , (RelativeLayout) bindings[19]
    , (TextView) bindings[6]
    , (FrameLayout) bindings[21]
    , (LinearLayout) bindings[13]
    , (ImageView) bindings[7]
    , (Switch) bindings[20]
    , (FrameLayout) bindings[11]
    );
    // These tags let mapBindings locate the bound views; once the views are stored in fields, the
    // tags are cleared.
    this.enabledSwitch.setTag(null);
    this.idItemText.setTag(null);
    this.idItemTitle.setTag(null);
    this.idNameEditItem.setTag(null);
    this.itemFrameFirstText.setTag(null);
    this.itemFrameSecondText.setTag(null);
    this.itemFrameThirdText.setTag(null);
    this.itemRelativeLayoutText.setTag(null);
    this.itemSecondImage.setTag(null);
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root, which is where DataBindingUtil.getBinding looks for it.
    setRootTag(root);
    // listeners
    mCallback2 = new hik.business.yyrj.hikthermaldeviceconfig.listener.ClickListener(this, 1);
    // Runs last, after mCallback2 is assigned, so the first pass has a listener to attach to
    // idItemTitle.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting 0x80 (128) satisfies every mask in executeBindings, including the 0x80-only
        // block that attaches the listeners.
        mDirtyFlags = 128;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Unrecognised ids return false and change nothing; a value of the wrong type for a recognised
    // id fails its cast with ClassCastException.
    boolean variableSet = true;
      if (BindingConstants.GONE == variableId) {
        setDeviceSettingHandler((FirmwareUpdateViewModel) variable);
      }
      else if (BindingConstants.DEVICE_SETTING == variableId) {
        setDeviceSettingViewModel((DeviceSettingViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setDeviceSettingHandler(@Nullable FirmwareUpdateViewModel DeviceSettingHandler) {
    // The handler is stored before its bit is set, so the pass that sees 0x20 reads the new one.
    // Because 0x20 lies inside mask 0xb0, only the status and the two visibilities are refreshed,
    // not the view-model fields.
    this.mDeviceSettingHandler = DeviceSettingHandler;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BindingConstants.GONE);
    super.requestRebind();
  }

  @Override
  public void setDeviceSettingViewModel(@Nullable DeviceSettingViewModel DeviceSettingViewModel) {
    // Bit 0x40 lies inside every view-model mask (0xc1, 0xc2, 0xc0, 0xc4 and 0xc8) but not inside
    // 0xb0, so replacing the model refreshes all texts and the switch but leaves the visibilities
    // as they are.
    this.mDeviceSettingViewModel = DeviceSettingViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BindingConstants.DEVICE_SETTING);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot that executeBindings passed to updateRegistration. A true return
    // makes the base class schedule a rebind, and unknown slots return false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeDeviceSettingHandlerStatus((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
    // Only a whole-value change (property id ALL, which is 0) marks the field dirty. Any other
    // property id returns false and causes no rebind; each handler below follows the same rule
    // with its own bit.
    if (fieldId == BindingConstants.ALL) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEnabled(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelEnabled, int fieldId) {
    if (fieldId == BindingConstants.ALL) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSubtitle(androidx.databinding.ObservableField<java.lang.String> ViewModelSubtitle, int fieldId) {
    if (fieldId == BindingConstants.ALL) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
    if (fieldId == BindingConstants.ALL) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDeviceSettingHandlerStatus(androidx.databinding.ObservableBoolean DeviceSettingHandlerStatus, int fieldId) {
    // Bit 0x10 lies only inside mask 0xb0, so a status flip re-reads the status and updates just
    // the two visibilities.
    if (fieldId == BindingConstants.ALL) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing the flags under the lock means a change arriving mid-pass sets its bit
    // again and is handled by the next pass rather than being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Locals start as null, false or 0, so a null model, handler or field binds null text, an
    // unchecked switch, or GONE.
    int deviceSettingHandlerStatusViewVISIBLEViewGONE = 0;
    java.lang.String viewModelTitle = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelTitleField = null;
    boolean viewModelEnabledJavaLangObjectNullBooleanTrue = false;
    // The model and handler fields are read into locals once at the start; a setter called during
    // this pass takes effect on the following pass.
    hik.business.yyrj.hikthermaldeviceconfig.devicesetting.DeviceSettingViewModel viewModel = mDeviceSettingViewModel;
    java.lang.String viewModelThirdText = null;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelEnabled = null;
    java.lang.String viewModelSubtitle = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelSubtitleField = null;
    java.lang.String viewModelName = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelNameField = null;
    java.lang.String viewModelFirstText = null;
    hik.business.yyrj.hikthermaldeviceconfig.devicesetting.FirmwareUpdateViewModel deviceSettingHandler = mDeviceSettingHandler;
    androidx.databinding.ObservableBoolean deviceSettingHandlerStatus = null;

    // Mask 0xb0 is full rebind, a new handler, or a status change.
    if ((dirtyFlags & 0xb0L) != 0) {

        if (deviceSettingHandler != null) {
            // read deviceSettingHandler.status
            deviceSettingHandlerStatus = deviceSettingHandler.getUpdateChecker();
        }
        // Points slot 4 at the current status observable, or clears the slot when the handler or
        // status is null, so changes to a replaced handler's status stop arriving here.
        updateRegistration(4, deviceSettingHandlerStatus);

        // read deviceSettingHandler.status.get()
        boolean deviceSettingHandlerStatusGet = false;
        if (deviceSettingHandlerStatus != null) {
            deviceSettingHandlerStatusGet = deviceSettingHandlerStatus.get();
        }
        if((dirtyFlags & 0xb0L) != 0) {
            if(deviceSettingHandlerStatusGet) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        // Example: a status of true gives View.VISIBLE; false, or a null handler or status, gives
        // View.GONE.
        deviceSettingHandlerStatusViewVISIBLEViewGONE = deviceSettingHandlerStatusGet ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    // Mask 0xcf is the union of the view-model masks below; when none of those bits is set, every
    // view-model read is skipped.
    if ((dirtyFlags & 0xcfL) != 0) {


        // Mask 0xc1 is full rebind, a new model, or a displayText change; the other view-model
        // masks pair 0xc0 with their own field bit in the same way.
        if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.displayText
                    viewModelTitleField = viewModel.getDisplayText();
                }
                updateRegistration(0, viewModelTitleField);


                if (viewModelTitleField != null) {
                    // read viewModel.displayText.get()
                    viewModelTitle = viewModelTitleField.get();
                }
        }
        if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.operationResult
                    viewModelEnabled = viewModel.getOperationResult();
                }
                // Slot 1 now follows the current operationResult. safeUnbox below turns a null
                // Boolean, whether from a null model, field or value, into false.
                updateRegistration(1, viewModelEnabled);


                // read viewModel.operationResult.get()
                viewModelEnabledJavaLangObjectNullBooleanTrue = ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.get() : null);
        }
        // serialSuffix and deviceName are plain getters, not observed, so they refresh only when the
        // model is replaced or on the first run.
        if ((dirtyFlags & 0xc0L) != 0) {

                // A null model leaves both texts null, which clears the two frame texts.
                if (viewModel != null) {
                    // read viewModel.deviceName
                    viewModelThirdText = viewModel.getDeviceName();
                    // read viewModel.serialSuffix
                    viewModelFirstText = viewModel.getSerialSuffix();
                }
        }
        if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.errorText
                    viewModelSubtitleField = viewModel.getErrorText();
                }
                updateRegistration(2, viewModelSubtitleField);


                if (viewModelSubtitleField != null) {
                    // read viewModel.errorText.get()
                    viewModelSubtitle = viewModelSubtitleField.get();
                }
        }
        if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.nameText
                    viewModelNameField = viewModel.getNameText();
                }
                updateRegistration(3, viewModelNameField);


                if (viewModelNameField != null) {
                    // read viewModel.nameText.get()
                    viewModelName = viewModelNameField.get();
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 0xc2L) != 0) {

        // On the first pass this runs before the listeners are attached below, so the initial
        // checked state is not written back into operationResult.
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enabledSwitch, viewModelEnabledJavaLangObjectNullBooleanTrue);
    }
    // Bit 0x80 is set only by invalidateAll and by the starting -1, so the listeners are attached
    // on full rebinds and never on an ordinary field change.
    if ((dirtyFlags & 0x80L) != 0) {

        // Checked-state changes now reach enabledSwitchandroidCheckedAttrChanged, which writes
        // operationResult; no plain OnCheckedChangeListener is installed.
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enabledSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, enabledSwitchandroidCheckedAttrChanged);
        // A click on the title view goes through mCallback2 to onItemClick.
        this.idItemTitle.setOnClickListener(mCallback2);
        // Only the after-change hook carries a listener, and it routes edits to
        // idNameEditItemandroidTextAttrChanged.
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idNameEditItem, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, idNameEditItemandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0xc1L) != 0) {

        // displayText goes into idItemText; a null value clears the text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idItemText, viewModelTitle);
    }
    if ((dirtyFlags & 0xc8L) != 0) {

        // nameText is pushed into the same field that the inverse listener reads from, which
        // closes the two-way loop.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idNameEditItem, viewModelName);
    }
    if ((dirtyFlags & 0xc0L) != 0) {

        // serialSuffix goes into the first frame text and deviceName into the third; both change
        // only on full rebind or a model swap.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameFirstText, viewModelFirstText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameThirdText, viewModelThirdText);
    }
    if ((dirtyFlags & 0xc4L) != 0) {

        // errorText is shown in the second frame text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameSecondText, viewModelSubtitle);
    }
    if ((dirtyFlags & 0xb0L) != 0) {

        // Both views take the same value, so they are shown and hidden together.
        this.itemRelativeLayoutText.setVisibility(deviceSettingHandlerStatusViewVISIBLEViewGONE);
        this.itemSecondImage.setVisibility(deviceSettingHandlerStatusViewVISIBLEViewGONE);
    }
  }
  // callback impls
  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    hik.business.yyrj.hikthermaldeviceconfig.devicesetting.DeviceSettingViewModel viewModel = mDeviceSettingViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // A click while no view model is set is ignored; otherwise the clicked view is handed to
    // viewModel.onClick, and sourceId is not read.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {


        viewModel.onClick(callbackArg_0);
    }
  }

}
