/*
 * Binds the settings view model to the help and feedback screen. The model's logged-in observable
 * controls whether the first, second and third item layouts are visible, and two of those layouts
 * forward taps to the model's navigation methods. setViewModel, invalidateAll and the observable
 * callback each record changes as bits in mDirtyFlags. executeBindings later consumes those bits
 * and touches only the views they cover. Click listeners are created once in the constructor and
 * call back into onItemClick with a fixed position id.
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.setting.SettingViewModel;
import com.hikvision.thermal.ui.click.PositionClickListener;

import hik.common.ui.uicommon.ClickBindingAdapter;
import hik.service.yyrj.thermalalbum.presentation.binding.ViewVisibility;

public class HelpAndFeedbackBindingImpl extends HelpAndFeedbackBinding implements PositionClickListener.Callback2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 4 to 7 are located by view id. Slots 0 to 3 have no entry here, so the root and
        // the three item layouts are found through the layout's binding tags instead.
        sViewsWithIds = new SparseIntArray();
        // The view with id topBar fills slot 4, and the constructor passes it on as
        // fourthItemLayout.
        sViewsWithIds.put(R.id.topBar, 4);
        sViewsWithIds.put(R.id.backButton, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.feedback, 7);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback7;
    /**
     * Bit 0x1 marks a change of the logged-in observable, 0x2 a new view model and 0x4 a full
     * rebind. The initial all-ones value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public HelpAndFeedbackBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 8 is the number of binding slots, index 0 for the root up to 7 for feedback.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private HelpAndFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageButton) bindings[5], (FrameLayout) bindings[3], (FrameLayout) bindings[1], (FrameLayout) bindings[2], (FrameLayout) bindings[4], (TextView) bindings[6], (FrameLayout) bindings[7]);
        // mapBindings has already filled the array, so the binding tags are cleared from the views
        // that carried them.
        this.firstItemLayout.setTag(null);
        this.secondItemLayout.setTag(null);
        this.thirdItemLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback5 = new PositionClickListener(this, 1);
        this.mCallback7 = new PositionClickListener(this, 2);
        // This must run after the listeners exist, because the first executeBindings sees bit 0x4
        // and installs them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of or-ing is enough, because 0x4 lies inside every mask
            // executeBindings tests and so forces every view to be rebound.
            mDirtyFlags = 4L;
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
        // Id 11 is the same id that setViewModel reports through notifyPropertyChanged. Any other
        // id returns false, and a value of another type under id 11 throws ClassCastException.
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
            // Only bit 0x2 is set. The next pass therefore re-reads the logged-in flag and
            // visibility but leaves the click listeners alone, since they read mViewModel at tap
            // time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the logged-in observable that executeBindings registers with
            // updateRegistration(0, ...).
            case 0:
                return onChangeFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFlag(ObservableBoolean Flag, int fieldId) {
        // Only field id 0, the whole-value change an ObservableBoolean reports when set, marks bit
        // 0x1. Returning true lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and zeroed under the lock, so changes that arrive during the pass
            // set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean flagGet = false;
        ObservableBoolean vmFlag = null;
        SettingViewModel vm = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            if (vm != null) {
                // read vm.Flag
                vmFlag = vm.getLoggedIn();
            }
            // Re-registering slot 0 moves the listener from any previous observable to the current
            // one, or drops it when the model or its flag is null. In that case flagGet stays
            // false and setVisible receives false.
            updateRegistration(0, vmFlag);
            if (vmFlag != null) {
                flagGet = vmFlag.get();
            }
        }
        // Bit 0x4 only comes from invalidateAll, so listeners are installed on the first pass and
        // after a full rebind. Example: after setViewModel, dirtyFlags is 0x2. Since 0x2 & 0x4 is
        // 0, this block is skipped, while 0x2 & 0x7 is non-zero, so visibility is refreshed.
        if ((dirtyFlags & 0x4L) != 0) {

            ClickBindingAdapter.setOnClick(this.firstItemLayout, mCallback7);
            ClickBindingAdapter.setOnClick(this.thirdItemLayout, mCallback5);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ViewVisibility.setVisible(this.firstItemLayout, flagGet);
            ViewVisibility.setVisible(this.secondItemLayout, flagGet);
            ViewVisibility.setVisible(this.thirdItemLayout, flagGet);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // The model is read at click time. A tap before setViewModel, or after a null model is
        // set, is ignored.
        SettingViewModel vm = mViewModel;
        boolean vmVmNotNull = false;
        boolean vmVmNotNull1 = false;
        switch (sourceId) {
            case 1: {
                vmVmNotNull1 = (vm != null);
                if (vmVmNotNull1) {


                    vm.navigateToContactUs(callbackArg_0);
                }
                break;
            }
            case 2: {
                vmVmNotNull = (vm != null);
                if (vmVmNotNull) {


                    vm.navigateToFaq(callbackArg_0);
                }
                break;
            }
        }
    }
}
