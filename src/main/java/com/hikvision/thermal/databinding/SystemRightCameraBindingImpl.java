/*
 * Keeps two text views in step with two ObservableBoolean rights of a SystemRightViewModel.
 * Setting the view model marks bit 4 and requests a rebind. executeBindings then fetches both
 * observables, listens to them as local fields 0 and 1, and writes allowed or not-allowed text.
 * When either one later changes, onFieldChange marks only its own bit, so the next pass redraws
 * only that row.
 */
package com.hikvision.thermal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.setting.SystemRightViewModel;

/**
 * Shows the view model's cameraModuleConnect and cameraDual rights as allowed or not-allowed text.
 * Dirty bits: 1 module connect, 2 dual, 4 the view model, 8 full rebind.
 */
public class SystemRightCameraBindingImpl extends SystemRightCameraBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 3);
        sViewsWithIds.put(R.id.moduleConnectLayout, 4);
        sViewsWithIds.put(R.id.dualLayout, 5);
        sViewsWithIds.put(R.id.tipText, 6);
    }

    private final FrameLayout rootLayout;
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to the full-rebind
     * bit 8.
     */
    private long mDirtyFlags = -1L;

    public SystemRightCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SystemRightCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 are the two texts with expressions, found by their binding tags, and slots
        // 3 to 6 are the id'd views. The 2 reserves listener slots for the two observables.
        super(bindingComponent, root, 2, (ImageView) bindings[3], (ConstraintLayout) bindings[4], (TextView) bindings[1]
                , (ConstraintLayout) bindings[5], (TextView) bindings[2], (TextView) bindings[6]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The binding tags on the two texts served only mapBindings and are cleared here.
        this.moduleConnectText.setTag(null);
        this.dualText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        // 27 is the generated id for systemRightViewModel, as in SystemRightMicrophoneBindingImpl.
        if (27 != variableId) {
            return false;
        }
        setSystemRightViewModel((SystemRightViewModel) variable);
        return true;
    }

    @Override
    public void setSystemRightViewModel(@Nullable SystemRightViewModel SystemRightViewModel) {
        this.systemRightViewModel = SystemRightViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // 27 is the same id that setVariable accepts, so observers of this binding hear that the
        // view model property changed.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (field id 0) of a watched ObservableBoolean counts; anything
        // else is ignored.
        if (fieldId != 0) {
            return false;
        }
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class request a rebind.
            return true;
        }
        if (localFieldId == 1) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so a change arriving during this pass
            // sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        SystemRightViewModel viewModel = this.systemRightViewModel;
        // 0xd is 1|4|8: a module connect change, a new view model or a full rebind. A dual change
        // alone (bit 2) skips this row, since 2 & 0xd is 0.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableBoolean moduleConnect = viewModel != null ? viewModel.getCameraModuleConnect() : null;
            // Moves the local field 0 listener to the current observable; passing null drops the
            // old listener.
            updateRegistration(0, moduleConnect);
            // A null view model or a null observable reads as not allowed.
            boolean allowed = moduleConnect != null && moduleConnect.get();
            TextViewBindingAdapter.setText(this.moduleConnectText, moduleConnectText.getResources().getString(
                    allowed ? R.string.SystemRightAllowed : R.string.SystemRightNotAllowed));
        }
        // 0xe is 2|4|8, so a dual change, a new view model or a full rebind redraws this row.
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableBoolean dual = viewModel != null ? viewModel.getCameraDual() : null;
            updateRegistration(1, dual);
            boolean allowed = dual != null && dual.get();
            TextViewBindingAdapter.setText(this.dualText, dualText.getResources().getString(
                    allowed ? R.string.SystemRightAllowed : R.string.SystemRightNotAllowed));
        }
    }
}
