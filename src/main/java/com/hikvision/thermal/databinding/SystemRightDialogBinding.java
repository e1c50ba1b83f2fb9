/*
 * Holds a dialog's switch, icon and three text views as public final fields. inflate builds the
 * binding for R.layout.dialog_system_right, where a concrete subclass maps the layout's views into
 * these fields.
 */
package com.hikvision.thermal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.hikvision.thermal.R;

public abstract class SystemRightDialogBinding extends ViewDataBinding {
  /**
   * Typed as the platform Switch widget, so a layout view of another class at that spot fails the
   * subclass cast.
   */
  public final Switch switchView;

  public final ImageView iconView;

  public final TextView titleText;

  public final TextView contentText;

  public final TextView tipText;

  protected SystemRightDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch switchView, ImageView iconView, TextView titleText, TextView contentText,
      TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchView = switchView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.tipText = tipText;
  }

  /**
   * Same as the four-argument inflate, using the default component from DataBindingUtil.getDefaultComponent().
   */
  public static SystemRightDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SystemRightDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The component is forwarded unchanged; the cast holds only when the binding built for that
    // layout extends this class, otherwise ClassCastException is thrown.
    return (SystemRightDialogBinding)inflateInternal(inflater, R.layout.dialog_system_right, root, attachToRoot, component);
  }
}
