/*
 * Abstract base binding that exposes a content FrameLayout and a Button as public final fields. A
 * subclass constructor fills these fields once, after the layout's views have been mapped.
 */
package hik.business.yyrj.hikthermaldeviceconfig.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityConfigBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout idContentLayout;

  @NonNull
  public final Button unbindSubAccessDevice;

  protected ActivityConfigBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout idContentLayout, Button unbindSubAccessDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idContentLayout = idContentLayout;
    this.unbindSubAccessDevice = unbindSubAccessDevice;
  }
}
