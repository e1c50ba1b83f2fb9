/*
 * Data binding implementation for the activation screen. Four observables on ActiveDeviceViewModel
 * (password, passwordHint, loadingVisible, resultVisible) each own one bit of mDirtyFlags. The
 * view model variable owns 0x10 and invalidateAll owns 0x20. Change callbacks and setViewModel
 * only set bits and request a rebind; executeBindings later snapshots and clears the bits, reads
 * just the values whose masks are hit, re-registers the observables it read and pushes the results
 * to the views. Text watchers carry edits back, and clicks reach the view model through
 * onItemClick.
 */
package com.hikvision.thermal.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.searchandlogin.ActiveDeviceViewModel;
import com.hikvision.thermal.presentation.widget.PasswordLevelView;
import com.hikvision.thermal.ui.click.PositionClickListener;

import hik.common.yyrj.uicommon.widget.PowerfulEditText;

/**
 * Binds the activation layout to an ActiveDeviceViewModel, keeping the password and its
 * confirmation (passwordHint) two-way in sync and routing the back and confirm clicks through one
 * PositionClickListener callback.
 */
public class SearchLoginBindingImpl extends LoginBaseBinding implements PositionClickListener.Callback2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 7 to 9 are found by view id; slots 0 to 6 come from the binding tags on the bound
     * views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.topBar, 7);
        sViewsWithIds.put(R.id.passwordLevelView, 8);
        sViewsWithIds.put(R.id.passwordLevelText, 9);
    }

    // views
    private final LinearLayout mRoot;
    /**
     * Slot 3; shown only while resultVisible is false.
     */
    private final TextView hintText;
    // listeners
    private final android.view.View.OnClickListener mOnClickListener2;
    /**
     * Created once in the constructor. The ids 2 and 1 they carry pair with the sourceId values
     * handled in onItemClick.
     */
    private final android.view.View.OnClickListener mOnClickListener1;
    // Inverse Binding Event Handlers
    private InverseBindingListener watcherH = new InverseBindingListener() {
        // Inverse binding for the confirmation field: copies the edited text into viewModel.passwordHint,
        // and does nothing when the view model or its field is null.
        @Override
        public void onChange() {
            String x = TextViewBindingAdapter.getTextString(usernameInput);
            // Pass the value to viewModel
            ActiveDeviceViewModel ViewModel = SearchLoginBindingImpl.this.mViewModel;
            // Set it to the viewModel
            if (ViewModel != null) {
                ObservableField<String> usernameValue = ViewModel.getPasswordHint();
                if (usernameValue != null) {
                    usernameValue.set(x);
                }
            }
        }
    };
    /**
     * Inverse binding for passwordInput: copies its text into viewModel.password, skipping when
     * the view model or its field is null. The resulting change comes back as bit 0x1. The setText
     * call in executeBindings then sees unchanged text, which TextViewBindingAdapter.setText
     * ignores, so no loop forms.
     */
    private InverseBindingListener watcherI = new InverseBindingListener() {
        @Override
        public void onChange() {
            String x = TextViewBindingAdapter.getTextString(passwordInput);
            // Pass the value to viewModel
            ActiveDeviceViewModel ViewModel = SearchLoginBindingImpl.this.mViewModel;
            // Set it to the viewModel
            if (ViewModel != null) {
                ObservableField<String> passwordValue = ViewModel.getPassword();
                if (passwordValue != null) {
                    passwordValue.set(x);
                }
            }
        }
    };
    /**
     * All bits are set at construction so bindings count as pending; the constructor's
     * invalidateAll then replaces this with 0x20.
     */
    private long mDirtyFlags = -1L;


    public SearchLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 slots, indices 0 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SearchLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots used with updateRegistration: 0 password, 1
        // passwordHint, 2 loadingVisible, 3 resultVisible.
        super(bindingComponent, root, 4
                , (Button) bindings[6]
                , (ImageButton) bindings[1]
                , (PowerfulEditText) bindings[5]
                , (PowerfulEditText) bindings[2]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[9]
                , (PasswordLevelView) bindings[8]
                , (FrameLayout) bindings[7]
        );
        // setTag(null) removes the binding tags that mapBindings located these views by.
        this.confirmButton.setTag(null);
        this.togglePasswordButton.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.hintText = (TextView) bindings[3];
        this.hintText.setTag(null);
        this.usernameInput.setTag(null);
        this.passwordInput.setTag(null);
        this.inputContainer.setTag(null);
        // Lets the binding be found again from the root view.
        setRootTag(root);
        // listeners
        mOnClickListener2 = new PositionClickListener(this, 2);
        mOnClickListener1 = new PositionClickListener(this, 1);
        // Sets 0x20. Every read mask includes that bit, so the first executeBindings wires the
        // listeners and watchers and reads all four observables.
        invalidateAll();
    }

    private boolean onChangeViewModelPassword(ObservableField<String> ViewModelPassword, int fieldId) {
        // fieldId 0 means the whole observable changed, which is how ObservableField.set notifies.
        // Other property ids are ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for the passwordHint field held in slot 1, bit 0x2.
     */
    private boolean onChangeViewModelUsername(ObservableField<String> ViewModelUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for loadingVisible (slot 2, bit 0x4); the next method handles resultVisible
     * (slot 3, bit 0x8).
     */
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending bits. 0x20 alone is enough because
            // every read and write mask in executeBindings includes it.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, which fixes the observable type
        // and dirty bit. Returning true tells the framework to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPassword((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelUsername((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 1 is the generated id of the view model variable; the same id is passed to
        // notifyPropertyChanged in setViewModel.
        if (1 == variableId) {
            setViewModel((ActiveDeviceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ActiveDeviceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x10 is in all four read masks, so a new view model causes every observable to be
            // re-read and re-registered against it.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding, which is itself a BaseObservable, that property 1
        // changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set by callbacks after this point trigger
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String ViewModelUsernameP = null;
        ObservableField<String> ViewModelPassword = null;
        ObservableField<String> ViewModelUsername = null;
        String ViewModelPasswordP = null;
        ObservableBoolean ViewModelEnabled = null;
        ObservableBoolean ViewModelVisible = null;
        boolean ViewModelEnabledP1 = false;
        int inputContainerVisibility = 0;
        int hintTextVisibility = 0;
        Drawable confirmButtonBackground = null;
        ActiveDeviceViewModel ViewModel = this.mViewModel;
        boolean ViewModelVisibleP = false;

        // Example: a passwordHint change sets 0x2. 0x2 & 0x31 is 0, so password is not re-read,
        // but 0x2 & 0x32 matches, so only passwordHint is read and later written to usernameInput.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    // read ViewModel.password
                    ViewModelPassword = ViewModel != null ? ViewModel.getPassword() : null;
                    // Registering in slot 0 moves the listener to the current password field. A
                    // null field unregisters the slot, so a replaced view model's field is no
                    // longer heard.
                    updateRegistration(0, ViewModelPassword);


                    if (ViewModelPassword != null) {
                        // read ViewModel.password.get()
                        ViewModelPasswordP = ViewModelPassword.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    // read ViewModel.passwordHint
                    ViewModelUsername = ViewModel != null ? ViewModel.getPasswordHint() : null;
                    // passwordHint is read into the ViewModelUsername locals and kept in slot 1,
                    // which onFieldChange maps back to bit 0x2.
                    updateRegistration(1, ViewModelUsername);


                    if (ViewModelUsername != null) {
                        // read ViewModel.passwordHint.get()
                        ViewModelUsernameP = ViewModelUsername.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    // read ViewModel.loadingVisible
                    ViewModelEnabled = ViewModel != null ? ViewModel.getLoadingVisible() : null;
                    // loadingVisible decides both the confirm button's drawable and whether it is
                    // enabled. A null view model or field leaves the flag false, so the button
                    // gets btn_disable_bg and is disabled.
                    updateRegistration(2, ViewModelEnabled);


                    if (ViewModelEnabled != null) {
                        // read ViewModel.loadingVisible.get()
                        ViewModelEnabledP1 = ViewModelEnabled.get();
                    }

                if ((dirtyFlags & 0x34L) != 0) {
                    if (ViewModelEnabledP1) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    }  else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    }
                }


                    // read ViewModel.loadingVisible ? btn_enable_bg : btn_disable_bg
                    confirmButtonBackground = AppCompatResources.getDrawable(this.confirmButton.getContext(), ViewModelEnabledP1
                            ? R.drawable.btn_enable_bg
                            : R.drawable.btn_disable_bg);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    // read ViewModel.resultVisible
                    ViewModelVisible = ViewModel != null ? ViewModel.getResultVisible() : null;
                    updateRegistration(3, ViewModelVisible);


                    if (ViewModelVisible != null) {
                        // read ViewModel.resultVisible.get()
                        ViewModelVisibleP = ViewModelVisible.get();
                    }

                // Visibility values are View.GONE (8) and View.VISIBLE (0). True shows
                // inputContainer and hides hintText; false does the reverse. A null view model or
                // field counts as false, so hintText is shown.
                if ((dirtyFlags & 0x38L) != 0) {
                    if (ViewModelVisibleP) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }  else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    }
                }


                    // read ViewModel.resultVisible ? 8 : 0
                    hintTextVisibility = ViewModelVisibleP ? 8 : 0;
                // read ViewModel.resultVisible ? 0 : 8
                inputContainerVisibility = ViewModelVisibleP ? 0 : 8;
            }
        }
        // Writes use the same masks as the reads, so each view is touched only when its source or
        // the view model changed, or after invalidateAll.
        if ((dirtyFlags & 0x34L) != 0) {

            ViewBindingAdapter.setBackground(this.confirmButton, confirmButtonBackground);
            this.confirmButton.setEnabled(ViewModelEnabledP1);
        }
        // Listeners and watchers are attached only on invalidateAll, not on each change. They read
        // mViewModel when an event fires, so a later setViewModel needs no rewiring.
        if ((dirtyFlags & 0x20L) != 0) {

            this.confirmButton.setOnClickListener(mOnClickListener2);
            this.togglePasswordButton.setOnClickListener(mOnClickListener1);
            // Only the inverse listener is supplied and the three text-change callbacks are null.
            // The adapter replaces any watcher it installed earlier on the same view.
            TextViewBindingAdapter.setTextWatcher(this.usernameInput, null, null, null, watcherH);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, watcherI);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.hintText.setVisibility(hintTextVisibility);
            this.inputContainer.setVisibility(inputContainerVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // usernameInput shows passwordHint, the value watcherH writes back.
            TextViewBindingAdapter.setText(this.usernameInput, ViewModelUsernameP);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.passwordInput, ViewModelPasswordP);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        ActiveDeviceViewModel vModel = this.mViewModel;
        // viewModel != null
        boolean vModelJavaLangObjectNull = false;



        // A click with no view model set does nothing.
        vModelJavaLangObjectNull = (vModel) != (null);
        if (vModelJavaLangObjectNull) {

            // sourceId 1 comes from mOnClickListener1 on togglePasswordButton and 2 from
            // mOnClickListener2 on confirmButton; any other id falls through.
            if(sourceId == 1) {
                vModel.navigateBack(callbackArg_0);
                return;

            } else if(sourceId == 2){
                vModel.postSuccess();
                return;
            }
        }

    }



}
