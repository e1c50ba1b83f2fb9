/*
 * Concrete binding for item_history_version. Its constructor finds one text view by id and
 * schedules one pass. setVariable accepts a HistoryVersion under BindingVariables.viewModelId and
 * stores it through setViewModel. mDirtyFlags, under the instance lock, records whether a pass is
 * pending, and executeBindings clears it without reading the view model.
 */
package hik.common.yyrj.businesscommon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.yyrj.businesscommon.BindingVariables;
import hik.common.yyrj.businesscommon.ViewIds;
import hik.common.yyrj.businesscommon.privacy.HistoryVersion;

public class ItemHistoryVersionBindingImpl extends ItemHistoryVersionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, and ViewIds.versionText takes slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final FrameLayout rootLayout;

    static {
        sViewsWithIds.put(ViewIds.versionText, 1);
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
            // Uses the value 2, unlike the other bindings, which use 1. Either way executeBindings
            // resets it to 0, and hasPendingBindings reports true until then.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 11 (BindingVariables.viewModelId) is accepted. The value is cast to
        // HistoryVersion, so a value of another type throws ClassCastException.
        if (BindingVariables.viewModelId == variableId) {
            setViewModel((HistoryVersion) variable);
        } else {
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(HistoryVersion viewModel) {
        // Only stores the reference. No dirty flag is set and no pass is requested here.
        this.viewModel = viewModel;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public ItemHistoryVersionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and versionText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemHistoryVersionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's layout tag that the mapper matched, then setRootTag records this
        // binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces -1 with 2 and requests the first pass.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
