/*
 * Binds a SettingViewModel to a settings screen: support URL text, row visibility driven by the
 * logged-in and cache-enabled flags, a debug icon, and six click targets that forward to
 * navigation methods on the model. Four observable fields occupy slots 0 to 3, and each field
 * change or new model sets a bit in mDirtyFlags and requests a rebind. executeBindings snapshots
 * and clears the mask, reads each field whose bits are set and re-registers it in its slot. It
 * then updates only the views that depend on changed bits. Click listeners call back into
 * onItemClick with a fixed index.
 */
package com.hikvision.thermal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.setting.SettingViewModel;
import com.hikvision.thermal.ui.click.PositionClickListener;

import hik.common.ui.uicommon.ClickBindingAdapter;
import hik.service.yyrj.thermalalbum.presentation.binding.ViewVisibility;

public class SettingBinding extends SettingBaseBinding implements PositionClickListener.Callback2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits as used below: 1 support URL field, 2 cache flag, 4 logged-in flag, 8 debug flag, 16
     * new view model, 32 full invalidation; higher bits are set during executeBindings to note
     * which logged-in branch was taken.
     */
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;
    /**
     * Each listener is built with this binding and an index, and its clicks arrive in onItemClick
     * with that index.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback2;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Views in slots 11 to 31 are located by id; slots 0 to 10 come from binding tags.
        sparseIntArray.put(R.id.group_setting, 11);
        sparseIntArray.put(R.id.topBar, 12);
        sparseIntArray.put(R.id.backButton, 13);
        sparseIntArray.put(R.id.tv_title, 14);
        sparseIntArray.put(R.id.cover_line1, 15);
        sparseIntArray.put(R.id.cover_line2, 16);
        sparseIntArray.put(R.id.div_line, 17);
        sparseIntArray.put(R.id.cover_line3, 18);
        sparseIntArray.put(R.id.next_indicator, 19);
        sparseIntArray.put(R.id.ll_log, 20);
        sparseIntArray.put(R.id.log_swith, 21);
        sparseIntArray.put(R.id.tv_log_output, 22);
        sparseIntArray.put(R.id.main_tab_line, 23);
        sparseIntArray.put(R.id.ll_main_tab, 24);
        sparseIntArray.put(R.id.ll_device, 25);
        sparseIntArray.put(R.id.imageManagerCard, 26);
        sparseIntArray.put(R.id.toalbum, 27);
        sparseIntArray.put(R.id.ll_toSetting, 28);
        sparseIntArray.put(R.id.online_service, 29);
        sparseIntArray.put(R.id.support, 30);
        sparseIntArray.put(R.id.help, 31);
    }

    public SettingBinding(DataBindingComponent component, View root) {
        // 32 is the slot count, one more than the highest index used in sViewsWithIds (31).
        this(component, root, ViewDataBinding.mapBindings(component, root, 32, sIncludes, sViewsWithIds));
    }

    private SettingBinding(DataBindingComponent component, View root, Object[] view) {
        // The 4 sets up four observable slots, one for each onChange handler below.
        super(component, root, 4, (RelativeLayout) view[8], (ImageView) view[13], (View) view[15], (View) view[16], (View) view[18], (View) view[6], (View) view[17], (ConstraintLayout) view[5], (ConstraintLayout) view[2], (Group) view[11], (ConstraintLayout) view[7], (LinearLayoutCompat) view[26], (LinearLayoutCompat) view[25], (LinearLayoutCompat) view[20], (LinearLayoutCompat) view[24], (LinearLayout) view[28], (Switch) view[21], (View) view[23], (ImageView) view[19], (ConstraintLayout) view[4], (ConstraintLayout) view[1], (ConstraintLayout) view[3], (LinearLayoutCompat) view[27], (FrameLayout) view[12], (TextView) view[22], (TextView) view[14], (ImageView) view[9], (TextView) view[10], (LinearLayoutCompat) view[29], (LinearLayoutCompat) view[30], (LinearLayoutCompat) view[31]);
        this.mDirtyFlags = -1;
        this.rootLayout.setTag((Object) null);
        this.divider5.setTag((Object) null);
        this.constraintRow1.setTag((Object) null);
        this.constraintRow2.setTag((Object) null);
        this.constraintRow3.setTag((Object) null);
        ConstraintLayout constraintLayout = (ConstraintLayout) view[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag((Object) null);
        this.constraintRow4.setTag((Object) null);
        this.constraintRow5.setTag((Object) null);
        this.constraintRow6.setTag((Object) null);
        this.imageIcon.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        setRootTag(root);
        this.mCallback3 = new PositionClickListener(this, 3);
        this.mCallback4 = new PositionClickListener(this, 4);
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback5 = new PositionClickListener(this, 5);
        this.mCallback6 = new PositionClickListener(this, 6);
        this.mCallback2 = new PositionClickListener(this, 2);
        // Replaces the initial -1 with bit 32, which lies in every mask tested in executeBindings,
        // so the first pass reads all fields and attaches the click listeners.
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
            // Bit 32 is the only bit that wires the click listeners, so they are attached only on
            // a full invalidation.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    private boolean onChangeFlagBit1(ObservableBoolean observableBoolean, int fieldId) {
        // Slot 1 holds the cache flag; only fieldId 0 is acted on, marking bit 2.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeFlagBit2(ObservableBoolean observableBoolean, int fieldId) {
        // Slot 2 holds the logged-in flag; fieldId 0 marks bit 4.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeFlagBit3(ObservableBoolean observableBoolean, int fieldId) {
        // Slot 3 holds the debug flag; fieldId 0 marks bit 8.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeTitleText(ObservableField<String> observableField, int fieldId) {
        // Watches slot 0, which executeBindings fills with the support URL field; fieldId 0 marks
        // bit 1.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration: 0 support URL, 1 cache
        // flag, 2 logged in, 3 debug.
        if (localFieldId == 0) {
            return onChangeTitleText((ObservableField) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeFlagBit1((ObservableBoolean) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeFlagBit2((ObservableBoolean) object, fieldId);
        }
        if (localFieldId == 3) {
            return onChangeFlagBit3((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 11 is the only variable id accepted; anything else returns false.
        if (11 != variableId) {
            return false;
        }
        setViewModel((SettingViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(SettingViewModel SettingViewModel) {
        // The model itself is not registered as an observable; bit 16 lies in every field mask, so
        // the next pass re-reads all four fields from the new model and moves the registrations
        // onto them.
        super.mViewModel = SettingViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SettingViewModel viewModel = super.mViewModel;
        ObservableBoolean viewModelCacheEnabled = null;
        String viewModelSupportUrlGet;
        boolean viewModelCacheEnabledGet;
        boolean viewModelLoggedInGet;
        boolean notLoggedIn;
        int debugVisibility;
        boolean notCacheEnabled;
        // 0x3f is the union of the six change bits; if none is set, every value falls to its
        // default and only the later masks decide what is applied.
        if ((dirtyFlags & 0x3fL) != 0L) {
            // 0x31 is the support URL bit plus the new-model and full-invalidation bits.
            if ((dirtyFlags & 0x31L) != 0L) {
                ObservableField<String> viewModelSupportUrl;
                if (viewModel != null) {
                    viewModelSupportUrl = viewModel.getSupportUrl();
                } else {
                    viewModelSupportUrl = null;
                }
                // Re-registering on each read keeps slot 0 pointed at the current model's field,
                // so later changes to it reach onChangeTitleText.
                updateRegistration(0, viewModelSupportUrl);
                if (viewModelSupportUrl != null) {
                    viewModelSupportUrlGet = viewModelSupportUrl.get();
                } else {
                    viewModelSupportUrlGet = null;
                }
            } else {
                viewModelSupportUrlGet = null;
            }
            ObservableBoolean cacheEnabled;
            if ((dirtyFlags & 0x32L) != 0L) {
                if (viewModel != null) {
                    cacheEnabled = viewModel.getCacheEnabled();
                } else {
                    cacheEnabled = null;
                }
                updateRegistration(1, cacheEnabled);
                if (cacheEnabled != null) {
                    viewModelCacheEnabledGet = cacheEnabled.get();
                } else {
                    // A missing model or field counts as cache disabled, which makes
                    // notCacheEnabled true.
                    viewModelCacheEnabledGet = false;
                }
                notCacheEnabled = !viewModelCacheEnabledGet;
            } else {
                viewModelCacheEnabledGet = false;
                notCacheEnabled = false;
                cacheEnabled = null;
            }
            // 0x36 includes the cache bit 2 as well as the logged-in bit 4 because the combined
            // row visibility below depends on both flags.
            long loggedInFlags = dirtyFlags & 0x36L;
            if (loggedInFlags != 0L) {
                ObservableBoolean viewModelLoggedIn;
                if (viewModel != null) {
                    viewModelLoggedIn = viewModel.getLoggedIn();
                } else {
                    viewModelLoggedIn = null;
                }
                updateRegistration(2, viewModelLoggedIn);
                if (viewModelLoggedIn != null) {
                    viewModelLoggedInGet = viewModelLoggedIn.get();
                } else {
                    viewModelLoggedInGet = false;
                }
                if (loggedInFlags != 0L) {
                    // Logged in sets 128, logged out sets 64; together with 512 for logged out
                    // below, the 0x280 test later fires whenever this block ran.
                    dirtyFlags |= viewModelLoggedInGet ? 128L : 64L;
                }
                notLoggedIn = !viewModelLoggedInGet;
                if ((dirtyFlags & 0x36L) != 0L) {
                    dirtyFlags |= notLoggedIn ? 512L : 256L;
                }
            } else {
                viewModelLoggedInGet = false;
                notLoggedIn = false;
            }
            long debugFlags = dirtyFlags & 0x38L;
            if (debugFlags != 0L) {
                ObservableBoolean viewModelDebugEnabled = null;
                if (viewModel != null) {
                    viewModelDebugEnabled = viewModel.getDebugEnabled();
                }
                updateRegistration(3, viewModelDebugEnabled);
                boolean viewModelDebugEnabledGet;
                if (viewModelDebugEnabled != null) {
                    viewModelDebugEnabledGet = viewModelDebugEnabled.get();
                } else {
                    viewModelDebugEnabledGet = false;
                }
                if (debugFlags != 0L) {
                    dirtyFlags |= viewModelDebugEnabledGet ? 2048L : 1024L;
                }
                // Example: debug true gives imageIcon VISIBLE (0), false gives GONE (8).
                debugVisibility = viewModelDebugEnabledGet ? 0 : 8;
                viewModelCacheEnabled = cacheEnabled;
            } else {
                viewModelCacheEnabled = cacheEnabled;
                debugVisibility = 0;
            }
        } else {
            viewModelSupportUrlGet = null;
            viewModelLoggedInGet = false;
            debugVisibility = 0;
            notLoggedIn = false;
            viewModelCacheEnabledGet = false;
            notCacheEnabled = false;
        }
        // either logged-in branch needs the cache flag, so it is read again here
        if ((dirtyFlags & 0x280L) != 0L) {
            // With a null model the earlier field is also null, so the fallback cache value is
            // false and notCacheEnabled becomes true.
            ObservableBoolean cacheEnabled = viewModel != null ? viewModel.getCacheEnabled() : viewModelCacheEnabled;
            updateRegistration(1, cacheEnabled);
            notCacheEnabled = !(cacheEnabled != null ? cacheEnabled.get() : viewModelCacheEnabledGet);
        }
        long loggedInFlags = dirtyFlags & 0x36L;
        boolean loggedInAndNotCache;
        boolean notLoggedInAndNotCache;
        if (loggedInFlags != 0L) {
            // Example: logged in with cache off gives loggedInAndNotCache true and
            // notLoggedInAndNotCache false; logged out with cache off gives the reverse; with
            // cache on both are false.
            loggedInAndNotCache = viewModelLoggedInGet ? notCacheEnabled : false;
            notLoggedInAndNotCache = notLoggedIn ? notCacheEnabled : false;
        } else {
            notLoggedInAndNotCache = false;
            loggedInAndNotCache = false;
        }
        if ((dirtyFlags & 0x20L) != 0L) {
            // Click mapping: rootLayout to 6 (about), row 1 to 4 (help and feedback), row 2 to 2
            // (general), row 3 to 5 (document help), row 5 to 1 (privacy list), row 6 to 3
            // (support).
            ClickBindingAdapter.setOnClick(this.rootLayout, this.mCallback6);
            ClickBindingAdapter.setOnClick(this.constraintRow1, this.mCallback4);
            ClickBindingAdapter.setOnClick(this.constraintRow2, this.mCallback2);
            ClickBindingAdapter.setOnClick(this.constraintRow3, this.mCallback5);
            ClickBindingAdapter.setOnClick(this.constraintRow5, this.mCallback1);
            ClickBindingAdapter.setOnClick(this.constraintRow6, this.mCallback3);
        }
        if (loggedInFlags != 0L) {
            // Row 1 shows only when logged in with cache off; divider5 and rows 3, 4 and 6 show
            // only when logged out with cache off; with cache on all five get false.
            ViewVisibility.setVisible(this.divider5, notLoggedInAndNotCache);
            ViewVisibility.setVisible(this.constraintRow1, loggedInAndNotCache);
            ViewVisibility.setVisible(this.constraintRow3, notLoggedInAndNotCache);
            ViewVisibility.setVisible(this.constraintRow4, notLoggedInAndNotCache);
            ViewVisibility.setVisible(this.constraintRow6, notLoggedInAndNotCache);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            // Row 5 depends only on the cache flag, so it uses mask 0x32 rather than the logged-in
            // mask.
            ViewVisibility.setVisible(this.constraintRow5, notCacheEnabled);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            // Applied under 0x38 so a change to the debug flag alone updates only this icon.
            this.imageIcon.setVisibility(debugVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            // A null model or field passes null as the text.
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSupportUrlGet);
        }
    }

    @Override
    public final void onItemClick(int index, View view) {
        // index is the one the firing PositionClickListener was built with; a null model or an
        // unknown index does nothing.
        switch (index) {
            case 1:
                SettingViewModel viewModel = super.mViewModel;
                if (viewModel != null) {
                    viewModel.navigateToPrivacyList(view);
                    return;
                }
                return;
            case 2:
                SettingViewModel viewModel2 = super.mViewModel;
                if (viewModel2 != null) {
                    viewModel2.navigateToGeneral(view);
                    return;
                }
                return;
            case 3:
                SettingViewModel viewModel3 = super.mViewModel;
                if (viewModel3 != null) {
                    viewModel3.navigateToSupport(view);
                    return;
                }
                return;
            case 4:
                SettingViewModel viewModel4 = super.mViewModel;
                if (viewModel4 != null) {
                    viewModel4.navigateToHelpAndFeedback(view);
                    return;
                }
                return;
            case 5:
                SettingViewModel viewModel5 = super.mViewModel;
                if (viewModel5 != null) {
                    viewModel5.navigateToDocumentHelp(view);
                    return;
                }
                return;
            case 6:
                SettingViewModel viewModel6 = super.mViewModel;
                if (viewModel6 != null) {
                    viewModel6.navigateToAbout(view);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
