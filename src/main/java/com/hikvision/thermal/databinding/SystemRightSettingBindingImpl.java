/*
 * Wraps the fragment_system_right layout for callers that expect a SystemRightBinding. mapBindings
 * fills a ten-slot array with the root in slot 0 and the nine id'd views in slots 1 to 9, and the
 * private constructor casts them and hands them to the base class. Without variables or
 * observables, each rebind pass only clears the dirty flag.
 */
package com.hikvision.thermal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;

/**
 * Binding with no variables for the fragment_system_right layout: every view is reached by its id.
 */
public class SystemRightSettingBindingImpl extends SystemRightBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconView, 1);
        sViewsWithIds.put(R.id.titleView, 2);
        sViewsWithIds.put(R.id.firstContainer, 3);
        sViewsWithIds.put(R.id.secondContainer, 4);
        sViewsWithIds.put(R.id.thirdContainer, 5);
        sViewsWithIds.put(R.id.firstLabel, 6);
        sViewsWithIds.put(R.id.secondLabel, 7);
        sViewsWithIds.put(R.id.thirdLabel, 8);
        sViewsWithIds.put(R.id.footerContainer, 9);
    }

    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    public SystemRightSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // 10 is the root plus the nine ids put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SystemRightSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts fix the layout's view types: the icon is an ImageView, the title and labels
        // are TextViews, and the containers and footer are FrameLayouts. A different type throws
        // at construction. The 0 means no observables are watched.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (FrameLayout) bindings[3]
                , (FrameLayout) bindings[4], (FrameLayout) bindings[5], (TextView) bindings[6], (TextView) bindings[7]
                , (TextView) bindings[8], (FrameLayout) bindings[9]);
        // Slot 0 is the root, and it must be a FrameLayout.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist here, so every id is reported unused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, so hasPendingBindings turns false after the
            // first pass.
            mDirtyFlags = 0;
        }
    }
}
