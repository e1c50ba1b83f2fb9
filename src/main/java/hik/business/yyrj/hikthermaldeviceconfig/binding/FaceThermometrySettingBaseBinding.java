/*
 * Abstract base binding that holds a header button, five switches and a frame as public final
 * fields, plus one bindable FaceSettingViewModel. Subclasses receive the model through
 * setFaceThermometryViewModel.
 */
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

public abstract class FaceThermometrySettingBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton headerImageLead;

  @NonNull
  public final Switch firstSwitch;

  @NonNull
  public final Switch fourthSwitch;

  @NonNull
  public final Switch secondSwitch;

  @NonNull
  public final Switch thirdSwitch;

  @NonNull
  public final Switch fifthSwitch;

  @NonNull
  public final FrameLayout itemFrameFirst;

  @Bindable
  protected FaceSettingViewModel faceThermometryViewModel;

  /**
   * The switch parameters arrive in the order first, fourth, second, third, fifth. All of them are
   * Switch, so passing them in name order compiles but wires the wrong switches.
   */
  protected FaceThermometrySettingBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton headerImageLead, Switch firstSwitch,
      Switch fourthSwitch, Switch secondSwitch, Switch thirdSwitch,
      Switch fifthSwitch, FrameLayout itemFrameFirst) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerImageLead = headerImageLead;
    this.firstSwitch = firstSwitch;
    this.fourthSwitch = fourthSwitch;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
    this.fifthSwitch = fifthSwitch;
    this.itemFrameFirst = itemFrameFirst;
  }

  /**
   * Implementations store the model, which may be null, and schedule a rebind.
   */
  public abstract void setFaceThermometryViewModel(@Nullable FaceSettingViewModel faceThermometryViewModel);
}
