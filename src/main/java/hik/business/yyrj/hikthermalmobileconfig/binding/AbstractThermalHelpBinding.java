/*
 * Base binding for the thermal help layout, exposing its back button, title and RecyclerView list
 * as final references set by a subclass constructor. The ThermalMobileSettingViewModel is kept in
 * a protected field that subclasses fill through setViewModel.
 */
package hik.business.yyrj.hikthermalmobileconfig.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.ThermalMobileSettingViewModel;

public abstract class AbstractThermalHelpBinding extends ViewDataBinding {
    protected ThermalMobileSettingViewModel viewModel;
        public final ImageButton backButton;
        public final RecyclerView list;
        public final TextView title;
    protected AbstractThermalHelpBinding(Object bindingComponent, View root, int localFieldCount, ImageButton backButton, RecyclerView list, TextView title) {
        super(bindingComponent, root, localFieldCount);
                this.backButton = backButton;
                this.list = list;
                this.title = title;
    }
        /**
         * In ThermalHelpBinding this only stores the reference.
         */
        public abstract void setViewModel(ThermalMobileSettingViewModel viewModel);
}
