/*
 * Holds the view references shared by a login screen binding, plus a protected
 * ActiveDeviceViewModel slot. A subclass finds eight views in its inflated layout and passes them
 * to the constructor, which stores each one in a final field. The subclass also implements
 * setViewModel.
 */
package com.hikvision.thermal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.presentation.searchandlogin.ActiveDeviceViewModel;
import com.hikvision.thermal.presentation.widget.PasswordLevelView;

import hik.common.yyrj.uicommon.widget.PowerfulEditText;

public abstract class LoginBaseBinding extends ViewDataBinding {
  /**
   * Java gives this field null by default, and the shown code never assigns it, so it stays null
   * until a subclass stores a model.
   */
  protected ActiveDeviceViewModel mViewModel;

  public final Button confirmButton;

  public final ImageButton togglePasswordButton;

  public final PowerfulEditText usernameInput;

  public final PowerfulEditText passwordInput;

  public final LinearLayout inputContainer;

  public final TextView errorText;

  public final PasswordLevelView passwordLevelView;

  public final FrameLayout progressContainer;

  /**
   * bindingComponent, root and localFieldCount go straight to ViewDataBinding. localFieldCount
   * sizes the array of observable registrations, so every slot id a subclass passes to
   * updateRegistration must be below it.
   */
  protected LoginBaseBinding(Object bindingComponent, View root, int localFieldCount
      , Button confirmButton
      , ImageButton togglePasswordButton
      , PowerfulEditText usernameInput
      , PowerfulEditText passwordInput
      , LinearLayout inputContainer
      , TextView errorText
      , PasswordLevelView passwordLevelView
      , FrameLayout progressContainer
      ) {
    super(bindingComponent, root, localFieldCount);
    this.confirmButton = confirmButton;
    this.togglePasswordButton = togglePasswordButton;
    this.usernameInput = usernameInput;
    this.passwordInput = passwordInput;
    this.inputContainer = inputContainer;
    this.errorText = errorText;
    this.passwordLevelView = passwordLevelView;
    this.progressContainer = progressContainer;
  }
  /**
   * The base class never sets mViewModel itself; assigning it is left to the subclass's
   * implementation.
   */
  public abstract void setViewModel(ActiveDeviceViewModel ViewModel);
}
