/*
 * Binds the thermal list layout to ThermalListBaseBinding. mapBindings fills a nine-slot array
 * from the root using a static id-to-slot table, and the constructor casts each slot into the base
 * fields. Nothing is bound to data, so the only state is a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.offlinethermal.ViewIds;

public class ThermalListBinding extends ThermalListBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 are assigned out of label order, and the constructor relies on these exact
        // numbers. For example, listSeventhLabel is in slot 1.
        sViewsWithIds.put(ViewIds.listSeventhLabel, 1);
        sViewsWithIds.put(ViewIds.listThirdLabel, 2);
        sViewsWithIds.put(ViewIds.listFifthLabel, 3);
        sViewsWithIds.put(ViewIds.listFirstLabel, 4);
        sViewsWithIds.put(ViewIds.listFourthLabel, 5);
        sViewsWithIds.put(ViewIds.listSixthLabel, 6);
        sViewsWithIds.put(ViewIds.listSecondLabel, 7);
        sViewsWithIds.put(ViewIds.listDivider, 8);
    }

    public ThermalListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the ConstraintLayout root at 0 and the eight id views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ThermalListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: slot 4 (listFirstLabel) becomes firstLabel, slot 8 (listDivider) becomes
        // divider, and slot 1 becomes seventhLabel.
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[7], (View) bindings[8], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[1]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on it.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value means pending work; executeBindings sets it back to 0.
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // No binding expressions; only the dirty flags are reset.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
