/*
 * Holds typed references to a button and a text label, set once through the constructor by a
 * subclass that finds them in the layout.
 */
package hik.common.yyrj.uicommon.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleButtonBinding extends ViewDataBinding {
  public final Button actionButton;

  public final TextView labelView;

  protected SingleButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.labelView = labelView;
  }
}
