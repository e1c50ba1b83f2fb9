/*
 * Binds a layout with two texts and a divider to TwoLineBaseBinding. mapBindings fills a four-slot
 * array from the root, and the constructor casts the slots into the base fields. There are no
 * variables or expressions, so the binding only tracks a dirty flag that invalidateAll sets and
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

public class TwoLineBinding extends TwoLineBaseBinding {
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
        // Slots 1 to 3. The divider is in slot 3 but is the first view the base constructor takes.
        sViewsWithIds.put(ViewIds.twoLineFirstText, 1);
        sViewsWithIds.put(ViewIds.twoLineSecondText, 2);
        sViewsWithIds.put(ViewIds.twoLineDivider, 3);
    }

    public TwoLineBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the ConstraintLayout root at 0 plus the three id views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TwoLineBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[3], (TextView) bindings[1], (TextView) bindings[2]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag so setRootTag can attach this binding to the view.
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
            // Nonzero means pending; hasPendingBindings reads the flag under the same lock.
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so field changes never cause a rebind.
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
