/*
 * Binds the expandable info layout. The public constructor walks the root once with mapBindings,
 * using a static id-to-slot table, and hands the views it finds to ExpandableInfoBaseBinding. No
 * variables or expressions are bound, so the only state is a dirty flag. invalidateAll sets it and
 * requests a rebind, hasPendingBindings reports it, and executeBindings clears it.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import at.blogc.android.views.ExpandableTextView;

import hik.business.yyrj.offlinethermal.ViewIds;

public class ExpandableInfoBinding extends ExpandableInfoBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayoutCompat rootLayout;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is taken by the root, so the
        // ids use slots 1 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.infoTitleView, 1);
        sViewsWithIds.put(ViewIds.infoInputEdit, 2);
        sViewsWithIds.put(ViewIds.infoRemarkEdit, 3);
        sViewsWithIds.put(ViewIds.infoValueText, 4);
        sViewsWithIds.put(ViewIds.infoExpandIcon, 5);
        sViewsWithIds.put(ViewIds.infoUnitText, 6);
        sViewsWithIds.put(ViewIds.infoExpandableText, 7);
        sViewsWithIds.put(ViewIds.infoCloseButton, 8);
        sViewsWithIds.put(ViewIds.infoPositiveButton, 9);
        sViewsWithIds.put(ViewIds.infoNegativeButton, 10);
    }

    public ExpandableInfoBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus the ten ids in the table. sIncludes is null because there
        // are no included binding layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ExpandableInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast follows the table. For example, infoExpandIcon was put in slot 5, so
        // bindings[5] becomes expandIcon, and slot 1 (infoTitleView) becomes titleView.
        super(bindingComponent, root, 0, (ImageView) bindings[5], (Button) bindings[9], (Button) bindings[10], (ExpandableTextView) bindings[7], (TextView) bindings[1], (ImageButton) bindings[8], (EditText) bindings[2], (EditText) bindings[3], (TextView) bindings[4], (TextView) bindings[6]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        // Clears the tag that mapBindings read from the root; setRootTag then stores this binding
        // on the root view so it can be found from the view later.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // Starts the binding as pending, so a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flag.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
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
