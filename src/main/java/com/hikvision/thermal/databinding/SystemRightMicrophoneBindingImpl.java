/*
 * Keeps one text view in step with the view model's microphone talk right. A new view model sets
 * bit 2 and requests a rebind. executeBindings reads the ObservableBoolean, listens to it as local
 * field 0 and writes allowed or not-allowed text. Later flips of that observable reach
 * onFieldChange, set bit 1 and bring the text up to date on the next pass.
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
 * Shows the view model's microphoneDeviceTalk right as allowed or not-allowed text. Dirty bits: 1
 * the right, 2 the view model, 4 full rebind.
 */
public class SystemRightMicrophoneBindingImpl extends SystemRightMicrophoneBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.deviceTalkLayout, 3);
        sViewsWithIds.put(R.id.tipText, 4);
    }

    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    public SystemRightMicrophoneBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SystemRightMicrophoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the talk text, found by its binding tag, and slots 2 to 4 come from
        // sViewsWithIds. The 1 reserves one listener slot.
        super(bindingComponent, root, 1, (ImageView) bindings[2], (ConstraintLayout) bindings[3], (TextView) bindings[1], (TextView) bindings[4]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Its binding tag is no longer needed after mapping.
        this.deviceTalkText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // 27 is the generated id for systemRightViewModel, as in SystemRightsBindingImpl.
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
            mDirtyFlags |= 0x2L;
        }
        // Lets observers of this binding know that the variable with id 27 changed.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the talk observable, is watched, and field id 0 means its whole
        // value changed.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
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
            // The flags are read and cleared under the lock, so a change arriving mid-pass is kept
            // for the next pass.
            mDirtyFlags = 0;
        }
        // 0x7 covers all three bits, so any pending change redraws the one row.
        if ((dirtyFlags & 0x7L) != 0) {
            SystemRightViewModel viewModel = this.systemRightViewModel;
            ObservableBoolean deviceTalk = viewModel != null ? viewModel.getMicrophoneDeviceTalk() : null;
            // Moves the listener to the current observable, or drops it when the value is null, so
            // the observable of a replaced view model stops triggering rebinds.
            updateRegistration(0, deviceTalk);
            // For example, with no view model yet, deviceTalk is null, allowed is false and the
            // not-allowed text is shown.
            boolean allowed = deviceTalk != null && deviceTalk.get();
            TextViewBindingAdapter.setText(this.deviceTalkText, deviceTalkText.getResources().getString(
                    allowed ? R.string.SystemRightAllowed : R.string.SystemRightNotAllowed));
        }
    }
}
