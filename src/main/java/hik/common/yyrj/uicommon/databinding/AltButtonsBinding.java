/*
 * Holds typed references to the six views of a two-button layout: two buttons, a title text, a
 * message text and two plain views. A subclass finds these views and passes them in once through
 * the constructor. The fields are final, so they cannot be replaced afterwards.
 */
package hik.common.yyrj.uicommon.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AltButtonsBinding extends ViewDataBinding {
  public final Button leftButton;

  public final Button rightButton;

  public final TextView titleView;

  public final TextView messageView;

  public final View dividerView;

  public final View spacerView;

  protected AltButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
