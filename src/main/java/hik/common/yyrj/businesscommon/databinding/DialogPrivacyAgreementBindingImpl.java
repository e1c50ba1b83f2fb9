/*
 * Concrete binding for dialog_privacy_agreement. Its constructor finds eight views by id, passes
 * them to the base class and marks one pass pending. The layout declares no variables or
 * observable fields, so the only state kept is mDirtyFlags. invalidateAll sets it and
 * executeBindings clears it, both under the instance lock.
 */
package hik.common.yyrj.businesscommon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.yyrj.businesscommon.ViewIds;

public class DialogPrivacyAgreementBindingImpl extends DialogPrivacyAgreementBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot in the bindings array. Slot 0 is reserved for the root, so the eight ids
     * take slots 1 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final FrameLayout rootLayout;

    static {
        sViewsWithIds.put(ViewIds.titleText, 1);
        sViewsWithIds.put(ViewIds.scrollView, 2);
        sViewsWithIds.put(ViewIds.messageText, 3);
        sViewsWithIds.put(ViewIds.subtitleText, 4);
        sViewsWithIds.put(ViewIds.divider, 5);
        sViewsWithIds.put(ViewIds.buttonBar, 6);
        sViewsWithIds.put(ViewIds.confirmButton, 7);
        sViewsWithIds.put(ViewIds.cancelButton, 8);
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
            // Marks one pass pending. requestRebind later runs executeBindings, which sets the
            // flags back to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, although there is no variable to store.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public DialogPrivacyAgreementBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus the eight views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogPrivacyAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 8 (ViewIds.cancelButton) becomes cancelButton, slot 3
        // (ViewIds.messageText) becomes contentText, and slot 4 (ViewIds.subtitleText) becomes
        // subtitleText.
        super(bindingComponent, root, 0, (Button) bindings[8], (LinearLayoutCompat) bindings[6], (Button) bindings[7], (View) bindings[5], (TextView) bindings[1], (ScrollView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        this.mDirtyFlags = -1;
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's layout tag was checked by the mapper. It is cleared here, and setRootTag ties
        // this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overrides the initial -1 with 1 and requests the first pass.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
