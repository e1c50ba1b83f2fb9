/*
 * Locates the fourteen views of the export screen and wires them into the base class fields, with
 * no observable or variable behind them. The binding cycle only tracks the single invalidateAll
 * bit. executeBindings just clears that bit, so a rebind changes no view.
 */
package com.hikvision.thermal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;

public class InfoExportBindingImpl extends InfoExportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root LinearLayoutCompat, and slots 1 to 13 are found by these ids. The
        // label fields come from the short ids: for example, address in slot 10 becomes
        // addressLabel, and contentAddress in slot 11 holds its value.
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.layoutInfo, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.contentName, 5);
        sViewsWithIds.put(R.id.mobile, 6);
        sViewsWithIds.put(R.id.contentMobile, 7);
        sViewsWithIds.put(R.id.email, 8);
        sViewsWithIds.put(R.id.contentMail, 9);
        sViewsWithIds.put(R.id.address, 10);
        sViewsWithIds.put(R.id.contentAddress, 11);
        sViewsWithIds.put(R.id.contentVersion, 12);
        sViewsWithIds.put(R.id.export, 13);
    }

    @NonNull
    private final LinearLayoutCompat rootLayout;
    private long mDirtyFlags = -1L;

    public InfoExportBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private InfoExportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is ever registered, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0, (TextView) bindings[10], (ImageView) bindings[1], (TextView) bindings[11], (TextView) bindings[9], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[12], (TextView) bindings[8], (TextView) bindings[13], (LinearLayoutCompat) bindings[2], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[3]);
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        // The root's binding tag is cleared once mapBindings has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag in use. It keeps hasPendingBindings true until the next
            // executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data, so the pass only resets the flag, under the same lock that
        // invalidateAll uses.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
