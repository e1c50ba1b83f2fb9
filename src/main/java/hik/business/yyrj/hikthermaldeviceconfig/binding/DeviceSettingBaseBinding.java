/*
 * Abstract base for the device-setting layout binding. It holds the layout's views as public final
 * fields, together with two bindable variables: a FirmwareUpdateViewModel handler and a
 * DeviceSettingViewModel. A subclass constructor passes every view in constructor-parameter order
 * and implements the two setters so that assigning a variable marks the affected views dirty. The
 * static inflate methods inflate LayoutIds.DEVICE_SETTING_LAYOUT and return the binding that the
 * mapper builds for it.
 */
package hik.business.yyrj.hikthermaldeviceconfig.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.hikthermaldeviceconfig.LayoutIds;
import hik.business.yyrj.hikthermaldeviceconfig.devicesetting.DeviceSettingViewModel;
import hik.business.yyrj.hikthermaldeviceconfig.devicesetting.FirmwareUpdateViewModel;
import hik.common.yyrj.uicommon.widget.PowerfulEditText;

public abstract class DeviceSettingBaseBinding extends ViewDataBinding {
  @NonNull
  public final Switch enabledSwitch;

  @NonNull
  public final ImageButton headerImageLead;

  @NonNull
  public final LinearLayoutCompat idHeaderItem;

  @NonNull
  public final LinearLayout idItemFirst;

  @NonNull
  public final TextView idItemText;

  @NonNull
  public final TextView idItemTitle;

  @NonNull
  public final RelativeLayout idItemTitleLayout;

  @NonNull
  public final PowerfulEditText idNameEditItem;

  @NonNull
  public final FrameLayout itemFrameFirst;

  @NonNull
  public final TextView itemFrameFirstText;

  @NonNull
  public final FrameLayout itemFrameSecond;

  @NonNull
  public final TextView itemFrameSecondText;

  @NonNull
  public final FrameLayout itemFrameThird;

  @NonNull
  public final TextView itemFrameThirdText;

  @NonNull
  public final RelativeLayout itemRelativeLayoutId;

  @NonNull
  public final TextView itemRelativeLayoutText;

  @NonNull
  public final FrameLayout itemRelativeframeLayout;

  @NonNull
  public final LinearLayout itemSecond;

  @NonNull
  public final ImageView itemSecondImage;

  @NonNull
  public final Switch itemSecondSwitch;

  @NonNull
  public final FrameLayout itemSecondSwitchFrame;

  /**
   * Its observable status decides whether two views are shown. It is assigned through
   * setDeviceSettingHandler, may be null, and is read by the subclass on each rebind.
   */
  @Bindable
  protected FirmwareUpdateViewModel mDeviceSettingHandler;

  /**
   * This model supplies the texts, the switch state and the click target; in DeviceSettingBinding
   * a null model binds null text and an unchecked switch.
   */
  @Bindable
  protected DeviceSettingViewModel mDeviceSettingViewModel;

  /**
   * Each argument is stored into the field of the same name, and many arguments share a type
   * (several TextViews and FrameLayouts), so swapping two of them still compiles but wires the
   * wrong views. _localFieldCount is the number of observable slots the subclass registers through
   * updateRegistration.
   */
  protected DeviceSettingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch enabledSwitch, ImageButton headerImageLead, LinearLayoutCompat idHeaderItem,
      LinearLayout idItemFirst, TextView idItemText, TextView idItemTitle,
      RelativeLayout idItemTitleLayout, PowerfulEditText idNameEditItem,
      FrameLayout itemFrameFirst, TextView itemFrameFirstText, FrameLayout itemFrameSecond,
      TextView itemFrameSecondText, FrameLayout itemFrameThird, TextView itemFrameThirdText,
      RelativeLayout itemRelativeLayoutId, TextView itemRelativeLayoutText,
      FrameLayout itemRelativeframeLayout, LinearLayout itemSecond, ImageView itemSecondImage,
      Switch itemSecondSwitch, FrameLayout itemSecondSwitchFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enabledSwitch = enabledSwitch;
    this.headerImageLead = headerImageLead;
    this.idHeaderItem = idHeaderItem;
    this.idItemFirst = idItemFirst;
    this.idItemText = idItemText;
    this.idItemTitle = idItemTitle;
    this.idItemTitleLayout = idItemTitleLayout;
    this.idNameEditItem = idNameEditItem;
    this.itemFrameFirst = itemFrameFirst;
    this.itemFrameFirstText = itemFrameFirstText;
    this.itemFrameSecond = itemFrameSecond;
    this.itemFrameSecondText = itemFrameSecondText;
    this.itemFrameThird = itemFrameThird;
    this.itemFrameThirdText = itemFrameThirdText;
    this.itemRelativeLayoutId = itemRelativeLayoutId;
    this.itemRelativeLayoutText = itemRelativeLayoutText;
    this.itemRelativeframeLayout = itemRelativeframeLayout;
    this.itemSecond = itemSecond;
    this.itemSecondImage = itemSecondImage;
    this.itemSecondSwitch = itemSecondSwitch;
    this.itemSecondSwitchFrame = itemSecondSwitchFrame;
  }

  /**
   * Implementations store the handler and schedule a rebind; DeviceSettingBinding also notifies
   * property id GONE.
   */
  public abstract void setDeviceSettingHandler(@Nullable FirmwareUpdateViewModel deviceSettingHandler);

  /**
   * Implementations store the model and schedule a rebind; DeviceSettingBinding also notifies
   * property id DEVICE_SETTING.
   */
  public abstract void setDeviceSettingViewModel(@Nullable DeviceSettingViewModel deviceSettingViewModel);

  @NonNull
  public static DeviceSettingBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // Uses the library's default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceSettingBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent,
      @Nullable Object bindingComponent) {
    // The cast holds because the mapper builds a DeviceSettingBinding, a subclass of this type,
    // for DEVICE_SETTING_LAYOUT; a root whose tag does not match makes the mapper throw instead.
    // With attachToParent true, the inflated view is added to root.
    return ((DeviceSettingBaseBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutIds.DEVICE_SETTING_LAYOUT, root, attachToParent, bindingComponent));
  }
}
