/*
 * Holds typed references to the eight views of a card layout: two buttons, an action container,
 * title and subtitle text, two dividers and an icon. Callers get an instance from inflate. It
 * inflates LayoutIds.cardActions and lets the data binding library build the matching subclass
 * that fills these final fields.
 */
package hik.common.yyrj.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.common.ui.uicommon.LayoutIds;

public abstract class CardActionsBinding extends ViewDataBinding {
  public final Button primaryButton;

  public final LinearLayout actionContainer;

  public final Button secondaryButton;

  public final TextView titleView;

  public final TextView subtitleView;

  public final View dividerTop;

  public final View dividerBottom;

  public final ImageView iconView;

  protected CardActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, LinearLayout actionContainer, Button secondaryButton,
      TextView titleView, TextView subtitleView, View dividerTop, View dividerBottom,
      ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.actionContainer = actionContainer;
    this.secondaryButton = secondaryButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.iconView = iconView;
  }

  public static CardActionsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Supplies the library's default binding component and forwards to the four-argument overload,
    // so this path also reaches the deprecated method.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardActionsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout into root, honouring attachToRoot, and returns the
    // binding typed as CardActionsBinding.
    return ViewDataBinding.<CardActionsBinding>inflateInternal(inflater, LayoutIds.cardActions, root, attachToRoot, component);
  }
}
