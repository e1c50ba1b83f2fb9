/*
 * Abstract binding base for the toast layout, holding the single TextView that the subclass
 * constructor passes in.
 */
package hik.bussiness.yyrj.mobilethermal.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutToastF1Base extends ViewDataBinding {
  public final TextView textView;

  protected LayoutToastF1Base(Object bindingComponent, View root, int localFieldCount,
      TextView textView) {
    super(bindingComponent, root, localFieldCount);
    this.textView = textView;
  }
}
