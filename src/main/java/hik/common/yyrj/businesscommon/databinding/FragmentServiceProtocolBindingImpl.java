/*
 * Concrete binding for fragment_service_protocol. Its constructor maps six views by id, hands them
 * to the base class's crosswise constructor and schedules one pass. With no variables or observed
 * fields, the other methods only set and clear mDirtyFlags under the instance lock.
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

public class FragmentServiceProtocolBindingImpl extends FragmentServiceProtocolBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, and headerLayout, closeButton, backButton, titleText, contentView and
     * webView occupy slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    /**
     * The slot 0 root. The inherited rootLayout field instead holds the headerLayout view from
     * slot 1.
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
            // Marks a pass pending. executeBindings, scheduled by requestRebind, sets the flags
            // back to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Any id is accepted, and nothing is kept.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public FragmentServiceProtocolBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root and six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentServiceProtocolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // After the crosswise assignment, closeButton holds slot 2 (ViewIds.closeButton) and
        // backButton holds slot 3. titleText holds slot 5 (ViewIds.contentView), and subtitleText
        // holds slot 4 (ViewIds.titleText).
        super(bindingComponent, root, 0, (ImageButton) bindings[2], (ImageButton) bindings[3], (TextView) bindings[5], (TextView) bindings[4], (ConstraintLayout) bindings[1], (WebView) bindings[6]);
        this.mDirtyFlags = -1;
        this.rootContainer = (ConstraintLayout) bindings[0];
        // Clears the tag already matched by the mapper, and setRootTag registers this binding on
        // the root.
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Turns -1 into 1 and requests the first pass.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
