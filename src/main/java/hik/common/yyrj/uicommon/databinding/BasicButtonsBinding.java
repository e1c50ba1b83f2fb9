/*
 * Keeps typed references to a two-button layout's views: left and right buttons, title and message
 * text, a divider and a spacer. A subclass resolves the views and supplies them once through the
 * constructor. The final fields then stay fixed for as long as the binding lives.
 */
package hik.common.yyrj.uicommon.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BasicButtonsBinding extends ViewDataBinding {
  public final Button leftButton;

  public final Button rightButton;

  public final TextView titleView;

  public final TextView messageView;

  public final View dividerView;

  public final View spacerView;

  protected BasicButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button leftButton, Button rightButton, TextView titleView, TextView messageView,
      View dividerView, View spacerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.titleView = titleView;
    this.messageView = messageView;
    this.dividerView = dividerView;
    this.spacerView = spacerView;
  }
}
