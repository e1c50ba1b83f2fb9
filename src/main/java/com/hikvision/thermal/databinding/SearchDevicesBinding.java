/*
 * Binds a SearchViewModel to the device search screen. It shows either the device list or an
 * empty-state panel, switches the title text and the not-found divider on the model's failure
 * state, and passes colour, speed, size and status values to the ripple view. The model is
 * observed through registration slot 0, and each property change it recognises sets one bit in
 * mDirtyFlags and schedules a rebind. executeBindings later takes and clears those bits under the
 * object lock, reads from the model only what the set bits need, and writes only the views whose
 * masks they hit. Bit 0x1 (model replaced) and bit 0x80 (invalidateAll) appear in every mask.
 */
package com.hikvision.thermal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.bindingadapters.EternalRippleBindingsKt;
import com.hikvision.thermal.presentation.searchandlogin.SearchViewModel;
import com.hikvision.thermal.presentation.widget.EternalRipple;
import com.hikvision.thermal.presentation.widget.RippleStatus;

public class SearchDevicesBinding extends SearchBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions are mapped to slots 7 to 15 of the
        // bindings array. Slots 0 to 6 are filled from the views' binding tags, which is why the
        // constructor clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.deviceNotFoundCard, 7);
        sViewsWithIds.put(R.id.topBar, 8);
        sViewsWithIds.put(R.id.backButton, 9);
        sViewsWithIds.put(R.id.search_devices_progressBar, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.manualLoginCard, 12);
        sViewsWithIds.put(R.id.down_pull_update, 13);
        sViewsWithIds.put(R.id.ll_help, 14);
        sViewsWithIds.put(R.id.helpButton, 15);
    }
    private final FrameLayout rootLayout;
    private final RelativeLayout contentLayout;
    private final LinearLayout emptyStateLayout;

    public SearchDevicesBinding(DataBindingComponent bindingComponent, View root) {
        // 16 is the size of the bindings array, one slot per mapped view (0 to 15). It must cover
        // the highest index put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SearchDevicesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; only the view model is registered, in slot 0.
        // Arguments follow SearchBaseBinding's parameter order, so bindings[6] lands in titleText
        // and bindings[11] in titleLabel.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[9]
            , (RecyclerView) bindings[1]
            , (View) bindings[7]
            , (TextView) bindings[2]
            , (SwipeRefreshLayout) bindings[13]
            , (Button) bindings[15]
            , (LinearLayout) bindings[14]
            , (TextView) bindings[12]
            , (ProgressBar) bindings[10]
            , (EternalRipple) bindings[5]
            , (TextView) bindings[6]
            , (FrameLayout) bindings[8]
            , (TextView) bindings[11]
            );
        this.devicesList.setTag(null);
        this.deviceNotFoundText.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.emptyStateLayout = (LinearLayout) bindings[4];
        this.emptyStateLayout.setTag(null);
        this.rippleView.setTag(null);
        this.titleText.setTag(null);
        // setRootTag links the root view back to this binding. invalidateAll then replaces the
        // all-ones field initialiser with the single 0x80 bit and schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x80 is the full-refresh bit and appears in every mask in executeBindings, so one pending
     * pass rewrites every bound view. Assigning instead of OR-ing drops other pending bits, which
     * 0x80 already covers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit remains, whether it came from invalidateAll, setViewModel
     * or a property change. executeBindings resets the field to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 23 is accepted, and it goes to setViewModel. Any other id leaves this
     * binding untouched and returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
            return variableSet;
        }
        return variableSet;
    }

    /**
     * localFieldId is the slot given to updateRegistration, and slot 0, holding the view model, is
     * the only one used. Returning true tells ViewDataBinding that a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SearchViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model property id to one dirty bit; unlisted ids return false and trigger nothing.
     * For example, fieldId 10 sets 0x4, which among the masks only 0x85 contains, so the next pass
     * reruns bindColor alone.
     */
    private boolean onChangeViewModel(SearchViewModel ViewModel, int fieldId) {
        // fieldId 0 sets the same bit as replacing the model, so every bound view is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            // 0x2 is contained only in mask 0x83, so fieldId 5 recomputes just the list, not-found
            // text and empty-state visibilities.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 22) {
            // 0x40 is contained only in mask 0xc1, so fieldId 22 rewrites only the title text.
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Order matters here. updateRegistration first moves the slot 0 listener from the old model to
     * the new one, so changes on the old model stop setting bits. Bit 0x1 then marks every binding
     * dirty, and notifyPropertyChanged(23) reports the variable change. A null model is accepted,
     * and executeBindings then falls back to its default values.
     */
    @Override
    public void setViewModel(SearchViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A property change that arrives during
        // this pass therefore sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RippleStatus searchState = null;
        SearchViewModel viewModel = mViewModel;
        int stateIcon = 0;
        int actionText = 0;
        int emptyStateVisibility = 0;
        int deviceNotFoundVisibility = 0;
        int devicesVisibility = 0;
        int rippleColor = 0;
        int rippleColorTint = 0;
        int titleTextVisibility = 0;

        // 0xff covers every bit that invalidateAll, setViewModel and onChangeViewModel can set.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0x91L) != 0 && viewModel != null) {
                stateIcon = viewModel.getStateIcon();
            }
            if ((dirtyFlags & 0xa1L) != 0 && viewModel != null) {
                searchState = viewModel.getSearchState();
            }
            // hasDevices drives two opposite visibilities. With devices, the list and not-found
            // text are VISIBLE (0) and the empty-state layout is GONE (8). Without devices, or
            // with a null model, it is the reverse.
            if ((dirtyFlags & 0x83L) != 0) {
                boolean viewModelHasDevices = false;
                if (viewModel != null) {
                    viewModelHasDevices = viewModel.getHasDevices();
                }
                if ((dirtyFlags & 0x83L) != 0) {
                    if (viewModelHasDevices) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                emptyStateVisibility = (viewModelHasDevices) ? (8) : (0);
                devicesVisibility = (viewModelHasDevices) ? (0) : (8);
            }
            if ((dirtyFlags & 0x85L) != 0 && viewModel != null) {
                rippleColor = viewModel.getRippleColor();
            }
            if ((dirtyFlags & 0x89L) != 0 && viewModel != null) {
                rippleColorTint = viewModel.getRippleColorTint();
            }
            // isNotFailed and isFailed are read separately. The first shows the title text and the
            // second shows the not-found divider, and each view is GONE (8) when its flag is
            // false. With a null model both flags are false, so both views are hidden.
            if ((dirtyFlags & 0x81L) != 0) {
                boolean viewModelIsNotFailed = false;
                boolean viewModelIsFailed = false;
                if (viewModel != null) {
                    viewModelIsNotFailed = viewModel.isNotFailed();
                    viewModelIsFailed = viewModel.isFailed();
                }
                if ((dirtyFlags & 0x81L) != 0) {
                    if (viewModelIsNotFailed) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0x81L) != 0) {
                    if (viewModelIsFailed) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                titleTextVisibility = (viewModelIsNotFailed) ? (0) : (8);
                deviceNotFoundVisibility = (viewModelIsFailed) ? (0) : (8);
            }
            // actionText is an int passed to TextView.setText(int), which treats it as a string
            // resource id. It stays 0 when the model is null.
            if ((dirtyFlags & 0xc1L) != 0 && viewModel != null) {
                actionText = viewModel.getActionText();
            }
        }
        // The write phase reuses the read-phase masks, so a view is written only in a pass that
        // also recomputed its value.
        if ((dirtyFlags & 0x83L) != 0) {
            this.devicesList.setVisibility(devicesVisibility);
            this.deviceNotFoundText.setVisibility(devicesVisibility);
            this.emptyStateLayout.setVisibility(emptyStateVisibility);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            this.deviceNotFoundDivider.setVisibility(deviceNotFoundVisibility);
            this.titleText.setVisibility(titleTextVisibility);
        }
        // The four ripple inputs each have their own bit (0x4, 0x8, 0x10, 0x20) and are pushed
        // through EternalRippleBindingsKt separately. A change to one of them does not reapply the
        // other three.
        if ((dirtyFlags & 0x85L) != 0) {
            EternalRippleBindingsKt.bindColor(this.rippleView, rippleColor);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            EternalRippleBindingsKt.bindSpeed(this.rippleView, rippleColorTint);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            EternalRippleBindingsKt.bindSize(this.rippleView, stateIcon);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            EternalRippleBindingsKt.bindStatus(this.rippleView, searchState);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.titleText.setText(actionText);
        }
    }
    // all bits set: everything is dirty until the first binding pass
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
