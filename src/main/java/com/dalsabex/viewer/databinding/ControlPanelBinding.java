/*
 * Holds the views of a control-panel layout as typed references and gives them to the
 * PlaybackOverlayBinding base. Construction runs in a fixed order: mapBindings walks the view tree
 * once and fills a 13-slot array using the id-to-slot table, the private constructor casts each
 * slot to its widget type, and invalidateAll queues a first rebind. After that the only state is a
 * dirty-flag word, which invalidateAll sets and executeBindings clears; no expressions or
 * variables are bound.
 */
package com.dalsabex.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dalsabex.viewer.ViewIds;

public class ControlPanelBinding extends PlaybackOverlayBinding  {

    /**
     * No included layouts, so every slot is filled either by the root view or by an id lookup from
     * the table below.
     */
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Maps a view id to its slot in the array mapBindings returns; slot 0 is reserved for the
        // root view, so the ids use slots 1 to 12.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.controlPanelFrame, 1);
        viewsWithIds.put(ViewIds.controlPanelText3, 2);
        viewsWithIds.put(ViewIds.controlPanelText2, 3);
        viewsWithIds.put(ViewIds.controlPanelText1, 4);
        viewsWithIds.put(ViewIds.controlPanelImage4, 5);
        viewsWithIds.put(ViewIds.controlPanelText4, 6);
        viewsWithIds.put(ViewIds.controlPanelLayout1, 7);
        viewsWithIds.put(ViewIds.controlPanelImage2, 8);
        viewsWithIds.put(ViewIds.controlPanelImage1, 9);
        viewsWithIds.put(ViewIds.controlPanelLayout2, 10);
        viewsWithIds.put(ViewIds.controlPanelImage5, 11);
        viewsWithIds.put(ViewIds.controlPanelImage3, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to bit 0.
     */
    private long dirtyFlags = -1;
    public ControlPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root slot plus the twelve mapped ids, and it must be larger than the highest
        // slot number in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private ControlPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // bindings[9] is passed first because controlPanelImage1 was given slot 9, and changing a
        // slot number in the table means changing the matching index here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once the slot array has been built.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and means "rebind everything". It is set under the lock
                // before requestRebind so that a rebind scheduled by that call sees it.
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
            // Only resets the flags: with nothing bound, a pass just marks the binding clean,
            // after which hasPendingBindings returns false.
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change can ever request
        // a rebind.
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as accepted, yet stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
