/*
 * Shows up to fifteen PseudoBean entries in fixed slots of a horizontal scroll view, one included
 * item layout per entry. mapBindings fills a 17-slot array: slot 0 holds the scroll view, slot 1
 * holds the container, and slots 2 to 16 hold the child bindings of the fifteen includes. A change
 * moves through a dirty-flag word. setItems sets bit 0 and invalidateAll sets bit 1, and either
 * one makes executeBindings read positions 0 to 14 of the list, give each child its model and run
 * every child's bindings. Lifecycle, invalidation and pending checks are passed on to all fifteen
 * children, so the parent reports pending whenever any child does.
 */
package com.dalsabex.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.dalsabex.viewer.BR;
import com.dalsabex.viewer.LayoutIds;
import com.dalsabex.viewercommon.result.display.PseudoBean;

import java.util.List;

public class PseudoColorListBinding extends ListDataBinding {

    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Sized to the 17 slots of the bindings array.
        includes = new IncludedLayouts(17);
        // One entry per include; the three arrays run in parallel, so the k-th name, layout id and
        // slot index describe the same include.
        String[] layouts = new String[]
        {
        "item_pseudo_color",
        "item_pseudo_color",
        "item_pseudo_color",
        "item_pseudo_color",
        "item_pseudo_color",
        "item_pseudo_color",
        "item_pseudo_color",
        "item_pseudo_color",
        "item_pseudo_color",
        "item_pseudo_color",
        "item_pseudo_color",
        "item_pseudo_color",
        "item_pseudo_color",
        "item_pseudo_color",
        "item_pseudo_color",
        };
        int[] layoutIds = new int[]
        {
        LayoutIds.itemPseudoColor,
        LayoutIds.itemPseudoColor,
        LayoutIds.itemPseudoColor,
        LayoutIds.itemPseudoColor,
        LayoutIds.itemPseudoColor,
        LayoutIds.itemPseudoColor,
        LayoutIds.itemPseudoColor,
        LayoutIds.itemPseudoColor,
        LayoutIds.itemPseudoColor,
        LayoutIds.itemPseudoColor,
        LayoutIds.itemPseudoColor,
        LayoutIds.itemPseudoColor,
        LayoutIds.itemPseudoColor,
        LayoutIds.itemPseudoColor,
        LayoutIds.itemPseudoColor,
        };
        // Slot indexes 2 to 16 receive the child bindings; slots 0 and 1 are left for the scroll
        // view and container.
        int[] indexes = new int[]
        {
        2,
        3,
        4,
        5,
        6,
        7,
        8,
        9,
        10,
        11,
        12,
        13,
        14,
        15,
        16,
        };
        // Index 1 names the container slot, so all fifteen includes are children of that
        // container.
        includes.setIncludes(1, layouts, indexes, layoutIds);
        // No views are looked up by id; every slot is filled by the root, the container or an
        // include.
        viewsWithIds = null;
    }


    @NonNull
    private final HorizontalScrollView scrollView;
    @NonNull
    private final LinearLayoutCompat container;
    /**
     * Field names do not follow slot order: pseudoColorItem1 is slot 2, pseudoColorItem8 to
     * pseudoColorItem15 are slots 3 to 10, and pseudoColorItem2 to pseudoColorItem7 are slots 11
     * to 16.
     */
    @NonNull
    private final LabelItemBinding pseudoColorItem1;
    @NonNull
    private final LabelItemBinding pseudoColorItem2;
    @NonNull
    private final LabelItemBinding pseudoColorItem3;
    @NonNull
    private final LabelItemBinding pseudoColorItem4;
    @NonNull
    private final LabelItemBinding pseudoColorItem5;
    @NonNull
    private final LabelItemBinding pseudoColorItem6;
    @NonNull
    private final LabelItemBinding pseudoColorItem7;
    @NonNull
    private final LabelItemBinding pseudoColorItem8;
    @NonNull
    private final LabelItemBinding pseudoColorItem9;
    @NonNull
    private final LabelItemBinding pseudoColorItem10;
    @NonNull
    private final LabelItemBinding pseudoColorItem11;
    @NonNull
    private final LabelItemBinding pseudoColorItem12;
    @NonNull
    private final LabelItemBinding pseudoColorItem13;
    @NonNull
    private final LabelItemBinding pseudoColorItem14;
    @NonNull
    private final LabelItemBinding pseudoColorItem15;

    /**
     * All bits set at first, then overwritten by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;

    public PseudoColorListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 covers the root, the container and the fifteen includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewsWithIds));
    }

    private PseudoColorListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.scrollView = (HorizontalScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.container = (LinearLayoutCompat) bindings[1];
        this.container.setTag(null);
        // The slot number fixes the list position: the binding in slot k later shows items[k - 2],
        // so this one (slot 2) shows items[0] and pseudoColorItem2 (slot 11) shows items[9].
        this.pseudoColorItem1 = (LabelItemBinding) bindings[2];
        // Registers the child with this binding so that the parent can drive its rebinds.
        setContainedBinding(this.pseudoColorItem1);
        this.pseudoColorItem2 = (LabelItemBinding) bindings[11];
        setContainedBinding(this.pseudoColorItem2);
        this.pseudoColorItem3 = (LabelItemBinding) bindings[12];
        setContainedBinding(this.pseudoColorItem3);
        this.pseudoColorItem4 = (LabelItemBinding) bindings[13];
        setContainedBinding(this.pseudoColorItem4);
        this.pseudoColorItem5 = (LabelItemBinding) bindings[14];
        setContainedBinding(this.pseudoColorItem5);
        this.pseudoColorItem6 = (LabelItemBinding) bindings[15];
        setContainedBinding(this.pseudoColorItem6);
        this.pseudoColorItem7 = (LabelItemBinding) bindings[16];
        setContainedBinding(this.pseudoColorItem7);
        this.pseudoColorItem8 = (LabelItemBinding) bindings[3];
        setContainedBinding(this.pseudoColorItem8);
        this.pseudoColorItem9 = (LabelItemBinding) bindings[4];
        setContainedBinding(this.pseudoColorItem9);
        this.pseudoColorItem10 = (LabelItemBinding) bindings[5];
        setContainedBinding(this.pseudoColorItem10);
        this.pseudoColorItem11 = (LabelItemBinding) bindings[6];
        setContainedBinding(this.pseudoColorItem11);
        this.pseudoColorItem12 = (LabelItemBinding) bindings[7];
        setContainedBinding(this.pseudoColorItem12);
        this.pseudoColorItem13 = (LabelItemBinding) bindings[8];
        setContainedBinding(this.pseudoColorItem13);
        this.pseudoColorItem14 = (LabelItemBinding) bindings[9];
        setContainedBinding(this.pseudoColorItem14);
        this.pseudoColorItem15 = (LabelItemBinding) bindings[10];
        setContainedBinding(this.pseudoColorItem15);
        setRootTag(root);
        // Queues the first pass with bit 1 set; items is still null, so every child then gets a
        // null model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 means "rebind everything". It replaces the word and so also clears bit 0,
                // which is harmless because the mask used in executeBindings covers both bits.
                dirtyFlags = 0x2L;
        }
        // Each child is invalidated too, so a full rebind redraws every item even if its model is
        // unchanged.
        pseudoColorItem1.invalidateAll();
        pseudoColorItem8.invalidateAll();
        pseudoColorItem9.invalidateAll();
        pseudoColorItem10.invalidateAll();
        pseudoColorItem11.invalidateAll();
        pseudoColorItem12.invalidateAll();
        pseudoColorItem13.invalidateAll();
        pseudoColorItem14.invalidateAll();
        pseudoColorItem15.invalidateAll();
        pseudoColorItem2.invalidateAll();
        pseudoColorItem3.invalidateAll();
        pseudoColorItem4.invalidateAll();
        pseudoColorItem5.invalidateAll();
        pseudoColorItem6.invalidateAll();
        pseudoColorItem7.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first; then the children are checked in slot order, and the
            // first child with pending work returns true.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (pseudoColorItem1.hasPendingBindings()) {
            return true;
        }
        if (pseudoColorItem8.hasPendingBindings()) {
            return true;
        }
        if (pseudoColorItem9.hasPendingBindings()) {
            return true;
        }
        if (pseudoColorItem10.hasPendingBindings()) {
            return true;
        }
        if (pseudoColorItem11.hasPendingBindings()) {
            return true;
        }
        if (pseudoColorItem12.hasPendingBindings()) {
            return true;
        }
        if (pseudoColorItem13.hasPendingBindings()) {
            return true;
        }
        if (pseudoColorItem14.hasPendingBindings()) {
            return true;
        }
        if (pseudoColorItem15.hasPendingBindings()) {
            return true;
        }
        if (pseudoColorItem2.hasPendingBindings()) {
            return true;
        }
        if (pseudoColorItem3.hasPendingBindings()) {
            return true;
        }
        if (pseudoColorItem4.hasPendingBindings()) {
            return true;
        }
        if (pseudoColorItem5.hasPendingBindings()) {
            return true;
        }
        if (pseudoColorItem6.hasPendingBindings()) {
            return true;
        }
        if (pseudoColorItem7.hasPendingBindings()) {
            return true;
        }
        // False only when this binding and all fifteen children are clean.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is set on this binding and on every child, so they all share one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        pseudoColorItem1.setLifecycleOwner(lifecycleOwner);
        pseudoColorItem8.setLifecycleOwner(lifecycleOwner);
        pseudoColorItem9.setLifecycleOwner(lifecycleOwner);
        pseudoColorItem10.setLifecycleOwner(lifecycleOwner);
        pseudoColorItem11.setLifecycleOwner(lifecycleOwner);
        pseudoColorItem12.setLifecycleOwner(lifecycleOwner);
        pseudoColorItem13.setLifecycleOwner(lifecycleOwner);
        pseudoColorItem14.setLifecycleOwner(lifecycleOwner);
        pseudoColorItem15.setLifecycleOwner(lifecycleOwner);
        pseudoColorItem2.setLifecycleOwner(lifecycleOwner);
        pseudoColorItem3.setLifecycleOwner(lifecycleOwner);
        pseudoColorItem4.setLifecycleOwner(lifecycleOwner);
        pseudoColorItem5.setLifecycleOwner(lifecycleOwner);
        pseudoColorItem6.setLifecycleOwner(lifecycleOwner);
        pseudoColorItem7.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so field changes never trigger a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.items is accepted; the cast is unchecked, so a List holding other element types
        // is not caught here. Any other id returns false and changes nothing.
        if (BR.items == variableId) {
            setItems((List<PseudoBean>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    public void setItems(@Nullable List<PseudoBean> Items) {
        // The list reference itself is kept, not a copy; later changes to its contents show up
        // only after the next rebind.
        this.items = Items;
        synchronized(this) {
            // OR keeps a pending "invalidate all" bit while adding the items bit.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of the items property before the rebind is queued.
        notifyPropertyChanged(BR.items);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a setItems that arrives during this
        // pass sets a fresh bit and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The field is read once into a local, so the whole pass uses the same list even if
        // setItems replaces it meanwhile.
        List<PseudoBean> items = this.items;
        // Every model defaults to null, which is what the children get when items is null or
        // shorter than fifteen.
        PseudoBean itemsGetInt0 = null;
        PseudoBean itemsGetInt1 = null;
        PseudoBean itemsGetInt2 = null;
        PseudoBean itemsGetInt3 = null;
        PseudoBean itemsGetInt4 = null;
        PseudoBean itemsGetInt5 = null;
        PseudoBean itemsGetInt6 = null;
        PseudoBean itemsGetInt7 = null;
        PseudoBean itemsGetInt8 = null;
        PseudoBean itemsGetInt9 = null;
        PseudoBean itemsGetInt10 = null;
        PseudoBean itemsGetInt11 = null;
        PseudoBean itemsGetInt12 = null;
        PseudoBean itemsGetInt13 = null;
        PseudoBean itemsGetInt14 = null;

        // 0x3 tests for either flag, so a new list or an "invalidate all" both refresh the models.
        if ((dirtyFlags & 0x3L) != 0) {
            if (items != null) {
                // getFromList yields null for positions past the end of the list
                itemsGetInt11 = getFromList(items, 11);
                // Entries past position 14 are never read; for example, a 20-item list shows items
                // 0 to 14 and ignores items 15 to 19.
                itemsGetInt13 = getFromList(items, 13);
                itemsGetInt6 = getFromList(items, 6);
                itemsGetInt8 = getFromList(items, 8);
                itemsGetInt4 = getFromList(items, 4);
                itemsGetInt2 = getFromList(items, 2);
                itemsGetInt0 = getFromList(items, 0);
                itemsGetInt10 = getFromList(items, 10);
                itemsGetInt12 = getFromList(items, 12);
                itemsGetInt5 = getFromList(items, 5);
                itemsGetInt7 = getFromList(items, 7);
                itemsGetInt9 = getFromList(items, 9);
                itemsGetInt3 = getFromList(items, 3);
                itemsGetInt1 = getFromList(items, 1);
                itemsGetInt14 = getFromList(items, 14);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each child gets the entry at its slot minus 2, for example pseudoColorItem8 (slot 3)
            // gets position 1 and pseudoColorItem15 (slot 10) gets position 8.
            this.pseudoColorItem1.setModel(itemsGetInt0);
            this.pseudoColorItem2.setModel(itemsGetInt9);
            this.pseudoColorItem3.setModel(itemsGetInt10);
            this.pseudoColorItem4.setModel(itemsGetInt11);
            this.pseudoColorItem5.setModel(itemsGetInt12);
            this.pseudoColorItem6.setModel(itemsGetInt13);
            this.pseudoColorItem7.setModel(itemsGetInt14);
            this.pseudoColorItem8.setModel(itemsGetInt1);
            this.pseudoColorItem9.setModel(itemsGetInt2);
            this.pseudoColorItem10.setModel(itemsGetInt3);
            this.pseudoColorItem11.setModel(itemsGetInt4);
            this.pseudoColorItem12.setModel(itemsGetInt5);
            this.pseudoColorItem13.setModel(itemsGetInt6);
            this.pseudoColorItem14.setModel(itemsGetInt7);
            this.pseudoColorItem15.setModel(itemsGetInt8);
        }
        // Child bindings run after all models are set, and they run on every pass, even when
        // neither flag was set.
        executeBindingsOn(this.pseudoColorItem1);
        executeBindingsOn(this.pseudoColorItem8);
        executeBindingsOn(this.pseudoColorItem9);
        executeBindingsOn(this.pseudoColorItem10);
        executeBindingsOn(this.pseudoColorItem11);
        executeBindingsOn(this.pseudoColorItem12);
        executeBindingsOn(this.pseudoColorItem13);
        executeBindingsOn(this.pseudoColorItem14);
        executeBindingsOn(this.pseudoColorItem15);
        executeBindingsOn(this.pseudoColorItem2);
        executeBindingsOn(this.pseudoColorItem3);
        executeBindingsOn(this.pseudoColorItem4);
        executeBindingsOn(this.pseudoColorItem5);
        executeBindingsOn(this.pseudoColorItem6);
        executeBindingsOn(this.pseudoColorItem7);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): items
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
