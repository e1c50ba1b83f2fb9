/*
 * Concrete binding for fragment_privacy_content. Its constructor finds six views by id, passes
 * them through the base class's crosswise constructor and schedules one pass. There are no
 * variables or observed fields, so the rest only tracks a pending pass in mDirtyFlags, under the
 * instance lock.
 */
package hik.common.yyrj.businesscommon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.yyrj.businesscommon.ViewIds;

public class FragmentPrivacyContentBindingImpl extends FragmentPrivacyContentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, and headerLayout, closeButton, backButton, titleText, contentView and
     * webView take slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    /**
     * Holds the root view from slot 0. This is separate from the inherited rootLayout, which holds
     * the headerLayout view.
     */
    private final ConstraintLayout rootContainer;

    static {
        sViewsWithIds.put(ViewIds.headerLayout, 1);
        sViewsWithIds.put(ViewIds.closeButton, 2);
        sViewsWithIds.put(ViewIds.backButton, 3);
        sViewsWithIds.put(ViewIds.titleText, 4);
        sViewsWithIds.put(ViewIds.contentView, 5);
        sViewsWithIds.put(ViewIds.webView, 6);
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
        // Every id is reported as accepted, with nothing stored.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public FragmentPrivacyContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentPrivacyContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced through the crosswise base constructor: slot 2 (ViewIds.closeButton) ends in
        // closeButton, and slot 3 (ViewIds.backButton) in backButton. Slot 5 (ViewIds.contentView)
        // ends in titleText, and slot 4 (ViewIds.titleText) in subtitleText.
        super(bindingComponent, root, 0, (ImageButton) bindings[2], (ImageButton) bindings[3], (TextView) bindings[5], (TextView) bindings[4], (ConstraintLayout) bindings[1], (WebView) bindings[6]);
        this.mDirtyFlags = -1;
        this.rootContainer = (ConstraintLayout) bindings[0];
        // Drops the layout tag the mapper matched, and setRootTag then links this binding to the
        // root.
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1 and requests the first pass.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
