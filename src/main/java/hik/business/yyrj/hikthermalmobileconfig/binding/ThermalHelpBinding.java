/*
 * Binds the thermal help layout and accepts a ThermalMobileSettingViewModel under
 * VariableIds.VIEW_MODEL. The constructor locates the root frame, back button, title and list,
 * tags the root with this binding and marks it dirty. No observable fields are registered and
 * executeBindings writes to no view, so the model is only kept in the inherited field.
 */
package hik.business.yyrj.hikthermalmobileconfig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.business.yyrj.hikthermalmobileconfig.VariableIds;
import hik.business.yyrj.hikthermalmobileconfig.ViewIds;
import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.ThermalMobileSettingViewModel;

public class ThermalHelpBinding extends AbstractThermalHelpBinding  {

    // Views with IDs only (no data bindings).
    private static final SparseIntArray viewsWithIds;

    private static final ViewDataBinding.IncludedLayouts includes;

    private long dirtyFlags = -1L;

    private final FrameLayout rootLayout;

    public ThermalHelpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 4 slots, matching viewsWithIds: 0 root frame, 1 back button, 2 title,
        // 3 list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    static {
        includes = null;
        SparseIntArray viewsWithIds2 = new SparseIntArray();
        viewsWithIds = viewsWithIds2;
        viewsWithIds.put(ViewIds.BACK_BUTTON, 1);
        viewsWithIds.put(ViewIds.THERMAL_TITLE, 2);
        viewsWithIds.put(ViewIds.LIST, 3);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 serves as the full-rebind mark here. It keeps hasPendingBindings true until
            // executeBindings clears it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, and a value of the wrong type throws on the cast.
        if (VariableIds.VIEW_MODEL == variableId) {
            setViewModel((ThermalMobileSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

        @Override
    public void setViewModel(ThermalMobileSettingViewModel ViewModel) {
        // Only the reference is stored: no dirty bit is set and no rebind is requested, since
        // executeBindings reads nothing from the model.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    private ThermalHelpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageButton) bindings[1]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[2]
        );
        // Slot 0 is the root frame; its tag is cleared before the binding is attached to the root.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
