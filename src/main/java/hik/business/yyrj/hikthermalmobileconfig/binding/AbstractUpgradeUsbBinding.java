/*
 * Base binding for the USB upgrade dialog layout, holding its icon and title views as final
 * references that a subclass supplies from its mapped views. It declares no variables.
 */
package hik.business.yyrj.hikthermalmobileconfig.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractUpgradeUsbBinding extends ViewDataBinding {
        public final ImageView icon;
        public final TextView title;
        protected AbstractUpgradeUsbBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
    }
}
