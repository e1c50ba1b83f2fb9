/*
 * Exposes typed references to a dialog layout's cancel and confirm buttons, title and message
 * text, a divider, a spacer and the button bar. An instance comes from inflate. It inflates
 * LayoutIds.dialogButtons and has the data binding library create the subclass that fills these
 * final fields.
 */
package hik.common.yyrj.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.common.ui.uicommon.LayoutIds;

public abstract class DialogButtonsBinding extends ViewDataBinding {
  public final Button cancelButton;

  public final Button confirmButton;

  public final TextView titleView;

  public final TextView messageView;

  public final View dividerView;

  public final View spacerView;

  public final LinearLayoutCompat buttonBar;

  protected DialogButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button confirmButton, TextView titleView, TextView messageView,
      View dividerView, View spacerView, LinearLayoutCompat buttonBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.titleView = titleView;
    this.messageView = messageView;
    this.dividerView = dividerView;
    this.spacerView = spacerView;
    this.buttonBar = buttonBar;
  }

  public static DialogButtonsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, then forwards to the overload
    // below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogButtonsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates into root, attaching only when attachToRoot is true, and returns the result typed
    // as DialogButtonsBinding.
    return ViewDataBinding.<DialogButtonsBinding>inflateInternal(inflater, LayoutIds.dialogButtons, root, attachToRoot, component);
  }
}
