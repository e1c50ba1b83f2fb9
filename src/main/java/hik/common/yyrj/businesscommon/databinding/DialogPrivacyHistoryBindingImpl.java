/*
 * Concrete binding for dialog_privacy_history, whose root is a ConstraintLayout. Its constructor
 * finds three views by id, passes them to the base class and schedules one pass. With no variables
 * or observed fields, the remaining methods only maintain mDirtyFlags, under the instance lock, so
 * that hasPendingBindings can report whether a pass is pending.
 */
package hik.common.yyrj.businesscommon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.common.yyrj.businesscommon.ViewIds;

public class DialogPrivacyHistoryBindingImpl extends DialogPrivacyHistoryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, and titleText, contentView and backButton take slots 1, 2 and 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(ViewIds.titleText, 1);
        sViewsWithIds.put(ViewIds.contentView, 2);
        sViewsWithIds.put(ViewIds.backButton, 3);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Marks a pass pending. requestRebind schedules executeBindings, which sets the flags
            // back to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing anything.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public DialogPrivacyHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogPrivacyHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (ViewIds.backButton) becomes icon, slot 2 (ViewIds.contentView) becomes
        // recyclerView, and slot 1 (ViewIds.titleText) becomes title.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (RecyclerView) bindings[2], (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag the mapper matched, then records this binding on the root through
        // setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces -1 with 1 and requests the first pass.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
