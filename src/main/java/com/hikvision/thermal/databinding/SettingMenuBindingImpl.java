/*
 * Turns taps on the settings menu's first three item layouts into navigation calls on the settings
 * view model. The constructor builds three position-tagged listeners that route every tap to
 * onItemClick, which looks up mViewModel at that moment. The listeners are installed only when
 * executeBindings sees the invalidateAll bit. The model has no observable fields here, so a new
 * model only marks a flag and needs no view update.
 */
package com.hikvision.thermal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.setting.SettingViewModel;
import com.hikvision.thermal.ui.click.PositionClickListener;

import hik.common.ui.uicommon.ClickBindingAdapter;

public class SettingMenuBindingImpl extends SettingMenuBinding implements PositionClickListener.Callback2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 4, found by id topBar, becomes fourthItemLayout. Slots 1 to 3 hold the item layouts
        // and are found by binding tags rather than by ids.
        sViewsWithIds.put(R.id.topBar, 4);
        sViewsWithIds.put(R.id.backButton, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback10;
    /**
     * 0x1 records a new view model and 0x2 a full rebind. Only 0x2 leads to any view work.
     */
    private long mDirtyFlags = -1L;

    public SettingMenuBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SettingMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: slot 2 is firstItemLayout, slot 1 is
        // secondItemLayout and slot 3 is thirdItemLayout.
        super(bindingComponent, root, 0, (ImageButton) bindings[5], (FrameLayout) bindings[2], (FrameLayout) bindings[1], (FrameLayout) bindings[3], (FrameLayout) bindings[4], (TextView) bindings[6]);
        this.firstItemLayout.setTag(null);
        this.secondItemLayout.setTag(null);
        this.thirdItemLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback11 = new PositionClickListener(this, 1);
        this.mCallback12 = new PositionClickListener(this, 2);
        this.mCallback10 = new PositionClickListener(this, 3);
        // This runs after the listeners are built, so the first binding pass finds them non-null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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
        // Only id 11 is accepted, the same id setViewModel announces with notifyPropertyChanged. A
        // model of another class under that id throws ClassCastException.
        if (11 == variableId) {
            setViewModel((SettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SettingViewModel Vm) {
        this.mViewModel = Vm;
        synchronized (this) {
            // Setting 0x1 makes hasPendingBindings true, but executeBindings ignores it because
            // the listeners read mViewModel on each tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes zero local fields, so no observable is registered and there is
        // never a field change to record.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after only setViewModel, dirtyFlags is 0x1 and 0x1 & 0x2 is 0, so the listeners
        // stay as they are. After invalidateAll it is 0x2, and all three listeners are set again.
        if ((dirtyFlags & 0x2L) != 0) {

            ClickBindingAdapter.setOnClick(this.firstItemLayout, mCallback12);
            ClickBindingAdapter.setOnClick(this.secondItemLayout, mCallback11);
            ClickBindingAdapter.setOnClick(this.thirdItemLayout, mCallback10);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // A tap before any model is set, or after a null model, falls through without calling
        // anything.
        SettingViewModel vm = mViewModel;
        boolean vmVmNotNull1 = false;
        boolean vmVmNotNull2 = false;
        boolean vmVmNotNull3 = false;
        switch (sourceId) {
            case 1: {
                vmVmNotNull3 = (vm != null);
                if (vmVmNotNull3) {


                    vm.navigateToContactUs(callbackArg_0);
                }
                break;
            }
            case 2: {
                vmVmNotNull2 = (vm != null);
                if (vmVmNotNull2) {


                    vm.navigateToFaq(callbackArg_0);
                }
                break;
            }
            case 3: {
                vmVmNotNull1 = (vm != null);
                if (vmVmNotNull1) {


                    vm.onFeedbackClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
