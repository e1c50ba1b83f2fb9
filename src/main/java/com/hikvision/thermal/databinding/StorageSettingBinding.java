/*
 * Binding for a storage settings layout with no data-driven content. Its views are located by id
 * and handed to the base class, it observes no fields, and executeBindings only clears the dirty
 * mask. A SettingViewModel can be supplied through setVariable or setViewModel, which stores it in
 * the base field without marking anything dirty or requesting a rebind.
 */
package com.hikvision.thermal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.setting.SettingViewModel;

public class StorageSettingBinding extends GeneralFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // All seven views, slots 1 to 7, are found by id; slot 0 is the root layout.
        sparseIntArray.put(R.id.topBar, 1);
        sparseIntArray.put(R.id.backButton, 2);
        sparseIntArray.put(R.id.tv_title, 3);
        sparseIntArray.put(R.id.rl_savepic, 4);
        sparseIntArray.put(R.id.save_dcim, 5);
        sparseIntArray.put(R.id.storageSpace, 6);
        sparseIntArray.put(R.id.clearCacheInfo, 7);
    }

    public StorageSettingBinding(DataBindingComponent component, View root) {
        // Eight slots cover the root plus the seven id-mapped views.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private StorageSettingBinding(DataBindingComponent component, View root, Object[] view) {
        // 0 observable slots are reserved, which is why onFieldChange has nothing to dispatch.
        super(component, root, 0, (ImageButton) view[2], (TextView) view[7], (FrameLayout) view[4], (Switch) view[5], (FrameLayout) view[6], (FrameLayout) view[1], (TextView) view[3]);
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) view[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a pending pass, so hasPendingBindings reports true until executeBindings
            // runs.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables, every change callback is declined.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 11 is the only accepted variable id; any other returns false.
        if (11 != variableId) {
            return false;
        }
        setViewModel((SettingViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(SettingViewModel SettingViewModel) {
        super.mViewModel = SettingViewModel;
    }

    @Override
    protected void executeBindings() {
        // No view reads from the model, so a pass consists only of clearing the flags.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
