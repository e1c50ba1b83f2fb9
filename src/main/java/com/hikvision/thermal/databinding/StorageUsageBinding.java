/*
 * Drives a storage usage screen from a StorageViewModel. The model supplies a title, a used-size
 * text, a progress bar with its percent message, a storage text, a percent text, a colour that
 * depends on availability, and a button whose clicks go back to the model. The inherited views and
 * the viewModel field come from ProgressBinding; this class adds the root and the title label.
 * Each of six observables gets its own local field slot and dirty bit, while setViewModel and
 * invalidateAll set bits 6 and 7. executeBindings recomputes only the values whose bits are set,
 * then writes them to the views.
 */
package com.hikvision.thermal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.setting.StorageViewModel;

public class StorageUsageBinding extends com.hikvision.thermal.databinding.ProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the top bar is found by id, in slot 8. Slots 0 to 7 are tagged views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.topBar, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleLabel;
    // listeners
    private StorageClickListener mOldVmStorageButtonClickedAndroidViewViewOnClickListener;

    public StorageUsageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are nine slots: the root at 0, titleLabel at 2, and the seven views handed to
        // ProgressBinding at 1 and 3 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StorageUsageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, one per observable the model exposes. Their indexes must match the
        // updateRegistration calls in executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            );
        this.storageText.setTag(null);
        this.percentText.setTag(null);
        this.cancelButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleLabel = (android.widget.TextView) bindings[2];
        this.titleLabel.setTag(null);
        this.titleText.setTag(null);
        this.progressBar.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // The all-ones initial value of mDirtyFlags is already set before this body runs.
        // invalidateAll replaces it here with 0x80, which every update mask includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 lies inside each mask tested in executeBindings, from 0xc1 to 0xe0, so a
                // full pass re-reads every observable.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 11 is accepted. It is also the id that setViewModel reports through
        // notifyPropertyChanged, and another type under it throws ClassCastException.
        if (11 == variableId) {
            setViewModel((StorageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StorageViewModel Vm) {
        this.viewModel = Vm;
        synchronized(this) {
            // Bit 0x40 is part of every update mask. A new model, or a null one, therefore
            // refreshes all views and moves each observable registration to the new model's
            // fields.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked casts hold because each index is registered with one observable
                // type only: 0 title, 1 used size, 2 progress, 3 storage text, 4 availability, 5
                // percent text.
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeUsedGB((ObservableFloat) object, fieldId);
            case 2 :
                return onChangeProgress((ObservableInt) object, fieldId);
            case 3 :
                return onChangeStorageText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeAvailable((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangePercentText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // Field id 0 is the whole-value change an observable reports when its value is set. Each
        // handler sets its own bit (0x1 here, up to 0x20 for the percent text) and returns true so
        // a rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUsedGB(ObservableFloat UsedGB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(ObservableInt Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStorageText(ObservableField<String> StorageText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAvailable(ObservableBoolean Available, int fieldId) {
        // Bit 0x10 is tested only inside mask 0xd0, which gates the availability read and the text
        // colour.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePercentText(ObservableField<String> PercentText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that lands mid-pass sets a fresh
            // bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StorageViewModel vm = viewModel;
        java.lang.String percentTextGet = null;
        java.lang.String titleGet = null;
        java.lang.String usedGBString = null;
        StorageClickListener vmStorageButtonClickedAndroidViewViewOnClickListener = null;
        int vmProgressGet = 0;
        java.lang.String usedPercentString = null;
        java.lang.String storageTextGet = null;
        int usedTextColor = 0;

        // 0xff covers bits 0 to 7. Bits 8 and 9 are only ever set on the local copy below.
        if ((dirtyFlags & 0xffL) != 0) {

            // Each block tests its own bit together with 0xc0, meaning a new model or a full
            // rebind. Example: a title change alone gives dirtyFlags 0x1, so 0x1 & 0xc1 is
            // non-zero and only this block and the title write below run.
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableField<String> vmTitle = null;
                if (vm != null) {
                    vmTitle = vm.getTitle();
                }
                updateRegistration(0, vmTitle);
                if (vmTitle != null) {
                    titleGet = vmTitle.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableFloat vmUsedGB = null;
                if (vm != null) {
                    vmUsedGB = vm.getUsedGB();
                }
                updateRegistration(1, vmUsedGB);
                // A null model or field yields 0.0, which is still formatted, so the text always
                // shows a number.
                float vmUsedGBGet = vmUsedGB != null ? vmUsedGB.get() : 0.0F;
                // The used size is formatted into the kUsedStorageGB string through titleText's
                // resources, and the result is later written to titleText.
                usedGBString = this.titleText.getResources().getString(R.string.kUsedStorageGB, Float.valueOf(vmUsedGBGet));
            }
            if ((dirtyFlags & 0xc0L) != 0) {

                    // one listener instance is reused and bound to the current view model
                    vmStorageButtonClickedAndroidViewViewOnClickListener = ((vm == null) ? null : ((mOldVmStorageButtonClickedAndroidViewViewOnClickListener == null) ? (mOldVmStorageButtonClickedAndroidViewViewOnClickListener = new StorageClickListener()) : mOldVmStorageButtonClickedAndroidViewViewOnClickListener).withStorageModel(vm));
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableInt vmProgress = null;
                if (vm != null) {
                    vmProgress = vm.getProgress();
                }
                updateRegistration(2, vmProgress);
                if (vmProgress != null) {
                    vmProgressGet = vmProgress.get();
                }
                // The same progress value feeds both the bar and the kUsedStoragePercent message,
                // so both are written together under mask 0xc4. A missing field gives 0.
                usedPercentString = this.messageText.getResources().getString(R.string.kUsedStoragePercent, Integer.valueOf(vmProgressGet));
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<String> vmStorageText = null;
                if (vm != null) {
                    vmStorageText = vm.getStorageText();
                }
                updateRegistration(3, vmStorageText);
                if (vmStorageText != null) {
                    storageTextGet = vmStorageText.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableBoolean vmAvailable = null;
                if (vm != null) {
                    vmAvailable = vm.getAvailable();
                }
                updateRegistration(4, vmAvailable);
                boolean vmAvailableGet = false;
                if (vmAvailable != null) {
                    vmAvailableGet = vmAvailable.get();
                }
                if ((dirtyFlags & 0xd0L) != 0) {
                    // These bits record which colour branch was taken, and only the local copy is
                    // changed.
                    if(vmAvailableGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // When available is true, R.color.storage_red_text is picked; when it is false or
                // the field is missing, the other text colour resource is used, resolved against
                // titleText.
                usedTextColor = (vmAvailableGet) ? (getColorFromResource(titleText, R.color.storage_red_text)) : (getColorFromResource(titleText, R.color.hikvision_text_color));
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<String> vmPercentText = null;
                if (vm != null) {
                    vmPercentText = vm.getPercentText();
                }
                updateRegistration(5, vmPercentText);
                if (vmPercentText != null) {
                    percentTextGet = vmPercentText.get();
                }
            }
        }
        // Writes follow the same masks as the reads, so a view is only touched when the value it
        // shows was recomputed in this pass.
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storageText, storageTextGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.percentText, percentTextGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // A null listener here removes any previous one once the model is gone.
            this.cancelButton.setOnClickListener(vmStorageButtonClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleLabel, titleGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.titleText.setTextColor(usedTextColor);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, usedGBString);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.progressBar.setProgress(vmProgressGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, usedPercentString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.Title
        flag 1 (0x2L): vm.usedGB
        flag 2 (0x4L): vm.progress
        flag 3 (0x8L): vm.storageText
        flag 4 (0x10L): vm.available
        flag 5 (0x20L): vm.percentText
        flag 6 (0x40L): vm
        flag 7 (0x80L): invalidateAll
        flag 8 (0x100L): vm.available false: default text color
        flag 9 (0x200L): vm.available true: @color/storage_red_text
    flag mapping end*/
    public static class StorageClickListener implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to, replaced on every rebind that covers bit 0x40 or
         * 0x80.
         */
        private StorageViewModel value;
        /**
         * Points the one cached listener at a model and returns it, or returns null for a null
         * model so the caller clears the button's listener.
         */
        public StorageClickListener withStorageModel(StorageViewModel value){
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the tapped view to the model most recently set through withStorageModel.
            value.onStorageButtonClicked(view);
        }
    }
}
