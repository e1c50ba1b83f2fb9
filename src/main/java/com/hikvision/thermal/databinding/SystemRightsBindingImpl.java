/*
 * Binds a view model's four ObservableBoolean values to four text views, each showing either an
 * allowed or a not-allowed string resource. setSystemRightViewModel stores the model and marks it
 * dirty. executeBindings then reads the dirty bits, fetches each observable from the model,
 * registers it in a numbered slot and writes the matching text. When a registered observable
 * changes, onFieldChange raises the bit for that slot, so only that text is rebuilt on the next
 * pass. Every read and write of mDirtyFlags happens inside synchronized(this), so a change
 * reported while a pass runs is not lost.
 */
package com.hikvision.thermal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.thermal.R;

public class SystemRightsBindingImpl extends SystemRightStorageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 are absent here because mapBindings fills them from the tags of the four bound
     * text views. Views that only have ids therefore start at slot 5, and the array holds 16
     * entries (slots 0 to 15).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.topBar, 5);
        sViewsWithIds.put(R.id.backButton, 6);
        sViewsWithIds.put(R.id.tip, 7);
        sViewsWithIds.put(R.id.mediaSave, 8);
        sViewsWithIds.put(R.id.arrow1, 9);
        sViewsWithIds.put(R.id.mediaSync, 10);
        sViewsWithIds.put(R.id.arrow2, 11);
        sViewsWithIds.put(R.id.logcat, 12);
        sViewsWithIds.put(R.id.arrow3, 13);
        sViewsWithIds.put(R.id.firmware, 14);
        sViewsWithIds.put(R.id.arrow4, 15);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    public SystemRightsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SystemRightsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 reserves slots 0 to 3 for the observables registered in
        // executeBindings. Views are passed in the base constructor's parameter order, and slots 1
        // to 4 are the bound text views.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the tags that mapBindings read from the root and from the four bound text views,
        // and then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.storageUsedText.setTag(null);
        this.storageFreeText.setTag(null);
        this.storageMediaSaveText.setTag(null);
        this.storageStatusText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass writes all four texts. With no view model
        // set yet, each text shows the not-allowed string.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 5 lies inside every mask tested in executeBindings, because 0x31, 0x32,
                // 0x34 and 0x38 all contain 0x20. An invalidate therefore reruns all four
                // branches, and it also replaces the all-ones start value of mDirtyFlags.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag, including a field-change bit, is waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable id is handled; any other id leaves the binding unchanged and returns
        // false.
        if (27 == variableId) {
            setSystemRightViewModel((com.hikvision.thermal.presentation.setting.SystemRightViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSystemRightViewModel(@Nullable com.hikvision.thermal.presentation.setting.SystemRightViewModel SystemRightViewModel) {
        // Null is accepted, and the next pass then unregisters all four observables and shows the
        // not-allowed string on every text.
        this.systemRightViewModel = SystemRightViewModel;
        synchronized(this) {
            // Flag 4 (0x10) is in all four branch masks, so a new model refreshes every text and
            // re-registers every observable.
            mDirtyFlags |= 0x10L;
        }
        // notifyPropertyChanged tells this binding's listeners that the variable changed, and
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: slot 0 is getStorageMediaSync, 1
        // is getStorageMediaSave, 2 is getStorageFirmware and 3 is getStorageLogcat. Returning
        // true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onFirstRightChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onSecondRightChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onThirdRightChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onFourthRightChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Raises bit 0x1 only when the ObservableBoolean reports a set() with fieldId 0, and then
     * returns true; any other fieldId is ignored.
     */
    private boolean onFirstRightChanged(androidx.databinding.ObservableBoolean State
, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 counterpart, which raises 0x2 for the getStorageMediaSave observable.
     */
    private boolean onSecondRightChanged(androidx.databinding.ObservableBoolean File
, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 counterpart, which raises 0x4 for the getStorageFirmware observable.
     */
    private boolean onThirdRightChanged(androidx.databinding.ObservableBoolean File
, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 counterpart, which raises 0x8 for the getStorageLogcat observable.
     */
    private boolean onFourthRightChanged(androidx.databinding.ObservableBoolean File
, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags under the lock, so a change reported after
            // this point sets fresh bits and triggers another pass instead of being wiped by this
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean systemRightViewModelStorageFileInStorageFragmentGetIsChecked = null;
        // The field is read once into a local, so the whole pass uses the same model even if
        // setSystemRightViewModel replaces it meanwhile.
        com.hikvision.thermal.presentation.setting.SystemRightViewModel systemRightViewModel = this.systemRightViewModel;
        java.lang.String systemRightViewModelStorageMediaSyncInStorageFragmentGetResName = null;
        androidx.databinding.ObservableBoolean systemRightViewModelStorageMediaSyncInStorageFragmentGetIsChecked = null;
        java.lang.String systemRightViewModelStorageMediaSaveInStorageFragmentGetResName = null;
        androidx.databinding.ObservableBoolean systemRightViewModelStorageMediaSaveInStorageFragmentGetIsChecked = null;
        boolean systemRightViewModelStorageMediaSyncInStorageFragmentGetIsCheckedBoolean$01 = false;
        java.lang.String systemRightViewModelStorageMediaSaveInStorageFragmentGetResName1 = null;
        java.lang.String systemRightViewModelStorageFileInStorageFragmentGetDesp = null;
        boolean systemRightViewModelStorageFileInStorageFragmentGetIsCheckedBoolean$0 = false;
        boolean systemRightViewModelStorageMediaSaveInStorageFragmentGetIsCheckedBoolean$1 = false;
        androidx.databinding.ObservableBoolean systemRightViewModelStorageMediaSaveInStorageFragmentGetIsChecked1 = null;
        boolean systemRightViewModelStorageFileInStorageFragmentGetIsCheckedBoolean$1 = false;

        // 0x3f covers flags 0 to 5, which are the only flags set outside this method.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Each branch mask is its own observable's bit plus 0x10 and 0x20. For example, after
            // only storageMediaSave changes, dirtyFlags is 0x2. Then 0x2 & 0x31, 0x2 & 0x34 and
            // 0x2 & 0x38 are all 0, while 0x2 & 0x32 is 0x2, so only the media-save branch and its
            // setText run.
            if ((dirtyFlags & 0x31L) != 0) {

                    // A null model leaves the observable null and the boolean false.
                    if (systemRightViewModel != null) {
                        systemRightViewModelStorageMediaSyncInStorageFragmentGetIsChecked = systemRightViewModel.getStorageMediaSync();
                    }
                    // Registering in slot 0 listens to the observable just read and drops any
                    // observable held there before, so swapping the view model moves the listener.
                    // A null argument only removes the listener.
                    updateRegistration(0, systemRightViewModelStorageMediaSyncInStorageFragmentGetIsChecked);


                    if (systemRightViewModelStorageMediaSyncInStorageFragmentGetIsChecked != null) {
                        systemRightViewModelStorageMediaSyncInStorageFragmentGetIsCheckedBoolean$01 = systemRightViewModelStorageMediaSyncInStorageFragmentGetIsChecked.get();
                    }
                if((dirtyFlags & 0x31L) != 0) {
                    if(systemRightViewModelStorageMediaSyncInStorageFragmentGetIsCheckedBoolean$01) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // A true value gives R.string.SystemRightAllowed, while false or a missing
                    // observable gives R.string.SystemRightNotAllowed. The string is looked up
                    // through the target view's resources.
                    systemRightViewModelStorageMediaSyncInStorageFragmentGetResName = ((systemRightViewModelStorageMediaSyncInStorageFragmentGetIsCheckedBoolean$01) ? (storageStatusText.getResources().getString(R.string.SystemRightAllowed)) : (storageStatusText.getResources().getString(R.string.SystemRightNotAllowed)));
            }
            // Slot 1 branch: the value from getStorageMediaSave ends up in storageMediaSaveText.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (systemRightViewModel != null) {
                        systemRightViewModelStorageMediaSaveInStorageFragmentGetIsChecked = systemRightViewModel.getStorageMediaSave();
                    }
                    updateRegistration(1, systemRightViewModelStorageMediaSaveInStorageFragmentGetIsChecked);


                    if (systemRightViewModelStorageMediaSaveInStorageFragmentGetIsChecked != null) {
                        systemRightViewModelStorageMediaSaveInStorageFragmentGetIsCheckedBoolean$1 = systemRightViewModelStorageMediaSaveInStorageFragmentGetIsChecked.get();
                    }
                if((dirtyFlags & 0x32L) != 0) {
                    if(systemRightViewModelStorageMediaSaveInStorageFragmentGetIsCheckedBoolean$1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    systemRightViewModelStorageMediaSaveInStorageFragmentGetResName1 = ((systemRightViewModelStorageMediaSaveInStorageFragmentGetIsCheckedBoolean$1) ? (storageMediaSaveText.getResources().getString(R.string.SystemRightAllowed)) : (storageMediaSaveText.getResources().getString(R.string.SystemRightNotAllowed)));
            }
            // Slot 2 branch: the value read from getStorageFirmware ends up in storageUsedText.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (systemRightViewModel != null) {
                        systemRightViewModelStorageFileInStorageFragmentGetIsChecked = systemRightViewModel.getStorageFirmware();
                    }
                    updateRegistration(2, systemRightViewModelStorageFileInStorageFragmentGetIsChecked);


                    if (systemRightViewModelStorageFileInStorageFragmentGetIsChecked != null) {
                        systemRightViewModelStorageFileInStorageFragmentGetIsCheckedBoolean$0 = systemRightViewModelStorageFileInStorageFragmentGetIsChecked.get();
                    }
                if((dirtyFlags & 0x34L) != 0) {
                    if(systemRightViewModelStorageFileInStorageFragmentGetIsCheckedBoolean$0) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    systemRightViewModelStorageFileInStorageFragmentGetDesp = ((systemRightViewModelStorageFileInStorageFragmentGetIsCheckedBoolean$0) ? (storageUsedText.getResources().getString(R.string.SystemRightAllowed)) : (storageUsedText.getResources().getString(R.string.SystemRightNotAllowed)));
            }
            // Slot 3 branch: the value read from getStorageLogcat ends up in storageFreeText.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (systemRightViewModel != null) {
                        systemRightViewModelStorageMediaSaveInStorageFragmentGetIsChecked1 = systemRightViewModel.getStorageLogcat();
                    }
                    updateRegistration(3, systemRightViewModelStorageMediaSaveInStorageFragmentGetIsChecked1);


                    if (systemRightViewModelStorageMediaSaveInStorageFragmentGetIsChecked1 != null) {
                        systemRightViewModelStorageFileInStorageFragmentGetIsCheckedBoolean$1 = systemRightViewModelStorageMediaSaveInStorageFragmentGetIsChecked1.get();
                    }
                if((dirtyFlags & 0x38L) != 0) {
                    if(systemRightViewModelStorageFileInStorageFragmentGetIsCheckedBoolean$1) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    systemRightViewModelStorageMediaSaveInStorageFragmentGetResName = ((systemRightViewModelStorageFileInStorageFragmentGetIsCheckedBoolean$1) ? (storageFreeText.getResources().getString(R.string.SystemRightAllowed)) : (storageFreeText.getResources().getString(R.string.SystemRightNotAllowed)));
            }
        }
        // Texts are written outside the lock using the same masks, so a view is touched only when
        // its string was recomputed above. Otherwise its local string is still null and is not
        // applied.
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.storageUsedText, systemRightViewModelStorageFileInStorageFragmentGetDesp);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.storageFreeText, systemRightViewModelStorageMediaSaveInStorageFragmentGetResName);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.storageMediaSaveText, systemRightViewModelStorageMediaSaveInStorageFragmentGetResName1);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // storageStatusText shows the getStorageMediaSync state.
            TextViewBindingAdapter.setText(this.storageStatusText, systemRightViewModelStorageMediaSyncInStorageFragmentGetResName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): systemRightViewModel.storageMediaSync
        flag 1 (0x2L): systemRightViewModel.storageMediaSave
        flag 2 (0x4L): systemRightViewModel.storageFirmware
        flag 3 (0x8L): systemRightViewModel.storageLogcat
        flag 4 (0x10L): systemRightViewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): systemRightViewModel.storageMediaSync.get() is false
        flag 7 (0x80L): systemRightViewModel.storageMediaSync.get() is true
        flag 8 (0x100L): systemRightViewModel.storageMediaSave.get() is false
        flag 9 (0x200L): systemRightViewModel.storageMediaSave.get() is true
        flag 10 (0x400L): systemRightViewModel.storageLogcat.get() is false
        flag 11 (0x800L): systemRightViewModel.storageLogcat.get() is true
        flag 12 (0x1000L): systemRightViewModel.storageFirmware.get() is false
        flag 13 (0x2000L): systemRightViewModel.storageFirmware.get() is true
    flag mapping end*/
}
