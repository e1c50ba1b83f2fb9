/*
 * Binds an AboutViewModel presenter and a BaselineViewModel to a settings detail screen. The
 * footer shows the presenter's title text. The description shows either the subtitle or the
 * NoNewVersion string, depending on the presenter's loading flag. The divider is hidden for
 * baseline logins. Four views forward clicks through PositionClickListener keys 1 to 4 into
 * onItemClick, which calls the matching presenter method. Changes in observable slots 0 to 3 set
 * dirty bits 0x1, 0x2, 0x4 and 0x8 or 0x20; setting the presenter sets 0x10 and invalidateAll sets
 * 0x40. executeBindings consumes these bits to refresh only the affected views.
 */
package com.hikvision.thermal.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.setting.AboutViewModel;
import com.hikvision.thermal.presentation.login.BaselineViewModel;
import com.hikvision.thermal.ui.click.PositionClickListener;

import hik.common.ui.uicommon.ClickBindingAdapter;

public class VersionBinding extends SettingDetailBinding implements PositionClickListener.Callback2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 8);
        sViewsWithIds.put(R.id.icon, 9);
        sViewsWithIds.put(R.id.iconTitle, 10);
        sViewsWithIds.put(R.id.versionContainerTvision, 11);
        sViewsWithIds.put(R.id.versionContainer, 12);
    }
    private final LinearLayout rootLayout;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;

    public VersionBinding(DataBindingComponent bindingComponent, View root) {
        // 13 slots cover binding indices 0 to 12, and the highest id-mapped index is 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private VersionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots. They are used as slot 0 for the subtitle field,
        // 1 for the title field, 2 for the loading flag and 3 for the login model. The view
        // arguments must follow the superclass constructor's parameter order.
        super(bindingComponent, root, 4
            , (ImageButton) bindings[1]
            , (View) bindings[3]
            , (TextView) bindings[5]
            , (ImageView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (FrameLayout) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (FrameLayout) bindings[12]
            , (FrameLayout) bindings[11]
            );
        this.closeButton.setTag(null);
        this.divider.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueText.setTag(null);
        this.hintText.setTag(null);
        this.descriptionText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // Each listener carries its key, and all four call back into onItemClick on this binding.
        // They are created once and attached only in a pass that contains bit 0x40.
        mCallback4 = new PositionClickListener(this, 4);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        // Called after the listeners exist, so the first pass, which attaches them, never sees
        // them null.
        invalidateAll();
    }

    /**
     * 0x40 is the full-refresh bit. It appears in every mask and is the only bit that attaches the
     * click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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

    /**
     * Id 11 sets the presenter and id 26 sets the login model. Any other id is ignored and returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setPresenter((AboutViewModel) variable);
        }
        else if (26 == variableId) {
            setLoginViewModel((BaselineViewModel) variable);
        }
        else {
            variableSet = false;
            return variableSet;
        }
        return variableSet;
    }

    /**
     * key is the number given to each PositionClickListener: 1 calls goBack, 2
     * navigateToDocumentHelp, 3 navigateToPrivacy and 4 navigateToOpenSource. The presenter is
     * read at click time, so a later setPresenter takes effect without rebinding the listeners.
     * With no presenter, or with any other key, the click does nothing.
     */
    @Override
    public final void onItemClick(int key, View item) {
        int flag = key;
        switch(flag) {
            case 1: {
                AboutViewModel presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.goBack(item);
                }
                break;
            }
            case 2: {
                AboutViewModel presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.navigateToDocumentHelp(item);
                }
                break;
            }
            case 3: {
                AboutViewModel presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.navigateToPrivacy(item);
                }
                break;
            }
            case 4: {
                AboutViewModel presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.navigateToOpenSource(item);
                }
                break;
            }
        }
    }

    /**
     * localFieldId matches the slot passed to updateRegistration. Slot 0 is registered with the
     * presenter's subtitle field, slot 1 with its title field, slot 2 with its loading flag, and
     * slot 3 with the login model.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVersionName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVersionLabel((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeUpdateAvailable((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeLoginState((BaselineViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 sets 0x1, which only mask 0x55 contains among the write masks, so a subtitle change
     * recomputes the description text alone.
     */
    private boolean onChangeVersionName(ObservableField<String> VersionName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which is in mask 0x52, so the title field is read again into the footer
     * text.
     */
    private boolean onChangeVersionLabel(ObservableField<String> VersionLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which is in both 0x54 and 0x55, so the drawables, text colour and
     * description text all follow the loading flag.
     */
    private boolean onChangeUpdateAvailable(ObservableBoolean UpdateAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x8, the same bit as replacing the model, and fieldId 3 sets 0x20. Both fall
     * only in mask 0x68, so just the divider visibility is recomputed.
     */
    private boolean onChangeLoginState(BaselineViewModel LoginState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * The presenter itself is not registered for changes; only its observable fields are, during
     * executeBindings. Bit 0x10 sits in masks 0x52, 0x54 and 0x55, so the footer and description
     * are rebuilt and slots 1 and 2 move to the new presenter's fields.
     */
    @Override
    public void setPresenter(AboutViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Registers the model in slot 3 before storing it, so its property changes reach
     * onChangeLoginState. Bit 0x8 then refreshes the divider.
     */
    public void setLoginViewModel(BaselineViewModel LoginViewModel) {
        updateRegistration(3, LoginViewModel);
        this.mLoginPresenter = LoginViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are taken and cleared under the lock. Changes that arrive during the pass set
        // new bits and cause another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AboutViewModel presenter = mPresenter;
        BaselineViewModel loginViewModel = mLoginPresenter;
        String titleTextValue = null;
        boolean updateAvailable = false;
        Drawable versionEndDrawable = null;
        Drawable descriptionEndDrawable = null;
        int descriptionTextColor = 0;
        int dividerVisibility = 0;
        String subtitleTextValue = null;
        String descriptionTextValue = null;

        // 0x57 is the union of 0x52 and 0x55, the two groups that read from the presenter.
        if ((dirtyFlags & 0x57L) != 0) {
            if ((dirtyFlags & 0x52L) != 0) {
                ObservableField<String> presenterTitleText = null;
                if (presenter != null) {
                    presenterTitleText = presenter.getTitleText();
                }
                // updateRegistration is called even when the field is null. Slot 1 therefore
                // follows whichever field the current presenter returns, and is released when
                // there is none.
                updateRegistration(1, presenterTitleText);
                if (presenterTitleText != null) {
                    titleTextValue = presenterTitleText.get();
                }
            }
            if ((dirtyFlags & 0x55L) != 0) {
                ObservableBoolean presenterLoading = null;
                if (presenter != null) {
                    presenterLoading = presenter.getLoading();
                }
                // With no presenter, or no loading field, updateAvailable stays false.
                updateRegistration(2, presenterLoading);
                if (presenterLoading != null) {
                    updateAvailable = presenterLoading.get();
                }
                if ((dirtyFlags & 0x54L) != 0) {
                    if (updateAvailable) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                }
                // Bit 0x4000 is set only when the flag is true, and it gates the subtitle read
                // further down.
                if ((dirtyFlags & 0x55L) != 0) {
                    if (updateAvailable) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // Worked case: with the flag true, the footer and description get the next_nor end
                // drawable and the description turns storage_red_text. With the flag false, both
                // get no drawable and the colour is version_update_text_color.
                if ((dirtyFlags & 0x54L) != 0) {
                    versionEndDrawable = (updateAvailable) ? (AppCompatResources.getDrawable(footerText.getContext(), R.drawable.next_nor)) : (null);
                    descriptionEndDrawable = (updateAvailable) ? (AppCompatResources.getDrawable(descriptionText.getContext(), R.drawable.next_nor)) : (null);
                    descriptionTextColor = getColorFromResource(descriptionText,
                            (updateAvailable) ? (R.color.storage_red_text) : (R.color.version_update_text_color));
                }
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            boolean loginViewModelIsBaseline = false;
            if (loginViewModel != null) {
                loginViewModelIsBaseline = loginViewModel.isBaseline();
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (loginViewModelIsBaseline) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // isBaseline true hides the divider (GONE, 8). False, or a null login model, leaves it
            // VISIBLE (0).
            dividerVisibility = (loginViewModelIsBaseline) ? (8) : (0);
        }
        // the subtitle is only read while an update is available
        if ((dirtyFlags & 0x4000L) != 0) {
            ObservableField<String> presenterSubtitleText = null;
            if (presenter != null) {
                presenterSubtitleText = presenter.getSubtitleText();
            }
            // Slot 0 is re-registered only in passes where the flag is true. When the flag is
            // false, the subtitle field is neither read nor re-registered.
            updateRegistration(0, presenterSubtitleText);
            if (presenterSubtitleText != null) {
                subtitleTextValue = presenterSubtitleText.get();
            }
        }
        if ((dirtyFlags & 0x55L) != 0) {
            // Example: with the flag true, the description shows the subtitle, which is null if
            // the presenter or its field is missing. With the flag false, it shows the
            // NoNewVersion string whatever the subtitle holds.
            descriptionTextValue = (updateAvailable) ? (subtitleTextValue) : (descriptionText.getResources().getString(R.string.NoNewVersion));
        }
        // The listeners never change, so they are attached only on a full refresh: closeButton
        // gets key 1, titleText key 2, hintText key 3 and valueText key 4.
        if ((dirtyFlags & 0x40L) != 0) {
            ClickBindingAdapter.setOnClick(this.closeButton, mCallback1);
            ClickBindingAdapter.setOnClick(this.titleText, mCallback2);
            ClickBindingAdapter.setOnClick(this.valueText, mCallback4);
            ClickBindingAdapter.setOnClick(this.hintText, mCallback3);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }
        // Mask 0x54 leaves out 0x1, so a subtitle change alone does not reapply the drawables or
        // the colour.
        if ((dirtyFlags & 0x54L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.descriptionText, descriptionEndDrawable);
            this.descriptionText.setTextColor(descriptionTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.footerText, versionEndDrawable);
        }
        if ((dirtyFlags & 0x55L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, descriptionTextValue);
        }
        // The footer text is written from the presenter's title field, only in passes that hit
        // mask 0x52.
        if ((dirtyFlags & 0x52L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, titleTextValue);
        }
    }
    // all bits set: everything is dirty until the first binding pass
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
