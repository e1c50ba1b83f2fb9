package hik.business.yyrj.hikthermaldeviceconfig.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.hikthermaldeviceconfig.devicesetting.FaceSettingViewModel;

/**
 * Views and the one variable for the face thermometry layout.
 */
public abstract class FaceThermometrySettingBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton headerImageLead;

  @NonNull
  public final Switch itemFirstSwitch;

  @NonNull
  public final Switch itemFourthSwitch;

  @NonNull
  public final Switch itemSecondSwitch;

  @NonNull
  public final Switch itemThirdSwitch;

  @NonNull
  public final Switch itemFifthSwitch;

  @NonNull
  public final FrameLayout itemFrameFirst;

  /**
   * Nullable; implementations must handle its absence.
   */
  @Bindable
  protected FaceSettingViewModel mFaceThermometryViewModel;

  protected FaceThermometrySettingBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton headerImageLead, Switch itemFirstSwitch,
      Switch itemFourthSwitch, Switch itemSecondSwitch, Switch itemThirdSwitch,
      Switch itemFifthSwitch, FrameLayout itemFrameFirst) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerImageLead = headerImageLead;
    this.itemFirstSwitch = itemFirstSwitch;
    this.itemFourthSwitch = itemFourthSwitch;
    this.itemSecondSwitch = itemSecondSwitch;
    this.itemThirdSwitch = itemThirdSwitch;
    this.itemFifthSwitch = itemFifthSwitch;
    this.itemFrameFirst = itemFrameFirst;
  }

  public abstract void setFaceThermometryViewModel(@Nullable FaceSettingViewModel faceThermometryViewModel);
}
