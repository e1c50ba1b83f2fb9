/*
 * Binds a layout whose root is a FrameLayout containing one TextView, and passes that TextView to
 * the TextViewBinding base as its textView field. mapBindings fills a 2-slot array: slot 0 holds
 * the root and slot 1 holds the view with id frameText. The constructor then queues a first
 * rebind. The dirty flag is set by invalidateAll and cleared by executeBindings, and no
 * expressions are evaluated.
 */
package com.dalsabex.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dalsabex.viewer.ViewIds;

public class FrameTextBinding extends TextViewBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // frameText goes to slot 1, which is the slot the constructor casts to TextView.
        viewsWithIds.put(ViewIds.frameText, 1);
    }
    // views
    @NonNull
    private final FrameLayout frameLayout;

    private long dirtyFlags = -1;
    public FrameTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root plus the one mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private FrameTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        // The root keeps its reference but loses its tag once the slots are read.
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0, the only flag, means "rebind everything".
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only marks the binding clean.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id, though no variable is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
