/*
 * Base binding for the temperature-unit layout, exposing its back button and three CustomItem rows
 * as final references that a subclass constructor supplies. The view model sits in a protected
 * field. Subclasses fill it through setViewModel and decide whether doing so schedules a rebind.
 */
package hik.business.yyrj.hikthermalmobileconfig.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.tempunit.TemperatureUnitViewModel;
import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.widget.CustomItem;

public abstract class AbstractTempUnitBinding extends ViewDataBinding {
    protected TemperatureUnitViewModel viewModel;
        public final ImageButton backButton;
        public final CustomItem firstItem;
        public final CustomItem secondItem;
        public final CustomItem thirdItem;
    protected AbstractTempUnitBinding(Object bindingComponent, View root, int localFieldCount, ImageButton backButton, CustomItem firstItem, CustomItem secondItem, CustomItem thirdItem) {
        super(bindingComponent, root, localFieldCount);
                this.backButton = backButton;
                this.firstItem = firstItem;
                this.secondItem = secondItem;
                this.thirdItem = thirdItem;
    }
        public abstract void setViewModel(TemperatureUnitViewModel viewModel);
}
