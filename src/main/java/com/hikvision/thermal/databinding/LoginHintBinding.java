/*
 * Binds a BaselineViewModel's isBaseline flag to a login hint screen. In baseline mode it shows
 * the scroll content and hint text with one button background; otherwise it hides those, shows the
 * button row and uses another background. It also picks one of two strings for the tip text. A
 * dirty mask records what changed: setViewModel and property callbacks from the registered model
 * set bits and request a rebind, and executeBindings takes and clears the mask under the lock,
 * then refreshes only the view groups whose bits are set.
 */
package com.hikvision.thermal.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.login.BaselineViewModel;

public class LoginHintBinding extends LoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 6 to 9; slots 0 to 5 are filled with views found through their
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout mboundView0;
    private final AppCompatTextView tipText;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.topBar, 6);
        sparseIntArray.put(R.id.backButton, 7);
        sparseIntArray.put(R.id.jumpTip, 8);
        sparseIntArray.put(R.id.textView, 9);
    }

    public LoginHintBinding(DataBindingComponent component, View root) {
        // Ten slots cover indices 0 through 9, the highest being the last id-mapped view.
        this(component, root, ViewDataBinding.mapBindings(component, root, 10, sIncludes, sViewsWithIds));
    }

    private LoginHintBinding(DataBindingComponent component, View root, Object[] view) {
        // Slot 7 (backButton) becomes logoImage, slot 8 titleText, slot 9 subtitleText and slot 6
        // container; the 1 reserves a single observable slot, used for the view model.
        super(component, root, 1, (ImageView) view[7], (Button) view[3], (ScrollView) view[4], (TextView) view[8], (TextView) view[9], (TextView) view[2], (FrameLayout) view[6], (LinearLayout) view[5]);
        this.mDirtyFlags = -1;
        // Clears the tags mapBindings used to locate these views.
        this.loginButton.setTag((Object) null);
        this.scrollView.setTag((Object) null);
        RelativeLayout relativeLayout = (RelativeLayout) view[0];
        this.mboundView0 = relativeLayout;
        relativeLayout.setTag((Object) null);
        AppCompatTextView appCompatTextView = (AppCompatTextView) view[1];
        this.tipText = appCompatTextView;
        appCompatTextView.setTag((Object) null);
        this.hintText.setTag((Object) null);
        this.buttonLayout.setTag((Object) null);
        setRootTag(root);
        // Replaces the initial -1 with bit 8, which lies in both refresh masks, so the first pass
        // refreshes every bound view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between any change and the next executeBindings, since only that method zeroes
            // the mask.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in both the tip mask 11 and the button mask 13, so a full invalidation
            // refreshes both groups.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    private boolean onChangeViewModel(BaselineViewModel viewModel, int fieldId) {
        // fieldId 0 means all properties changed and marks bit 1; fieldId 3 marks bits 2 and 4,
        // which together reach both masks; any other property is ignored and false is returned.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 3) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 6;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the view model, is observed, so any other slot is not handled here.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((BaselineViewModel) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 27 is the only variable id this binding accepts; others return false so the caller knows
        // it was not consumed.
        if (27 != variableId) {
            return false;
        }
        setViewModel((BaselineViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(BaselineViewModel BaselineViewModel) {
        // Registers the model in slot 0 so its property changes reach onFieldChange; bit 1 then
        // makes both view groups refresh.
        updateRegistration(0, BaselineViewModel);
        super.viewModel = BaselineViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means a change made during the refresh sets bits
            // again for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BaselineViewModel viewModel = super.viewModel;
        Drawable confirmBtnBg = null;
        int contentVisibility = 0;
        String string;
        int textColor;
        int buttonLayoutVisibility;
        // 15 is bits 1, 2, 4 and 8 together, every bit this class ever sets.
        if ((dirtyFlags & 15) != 0) {
            long tipFlags = dirtyFlags & 11;
            if (tipFlags != 0) {
                boolean isBaseline;
                // A null model is treated as not baseline.
                if (viewModel != null) {
                    isBaseline = viewModel.isBaseline();
                } else {
                    isBaseline = false;
                }
                if (tipFlags != 0) {
                    if (isBaseline) {
                        dirtyFlags = dirtyFlags | 512 | 8192;
                    } else {
                        dirtyFlags = dirtyFlags | 256 | 4096;
                    }
                }
                // Example: isBaseline true picks DeviceConnectionWizard, false picks
                // ConnectedDevices; the color is black in both cases.
                string = this.tipText.getResources().getString(isBaseline ? R.string.DeviceConnectionWizard : R.string.ConnectedDevices);
                textColor = ViewDataBinding.getColorFromResource(this.tipText, R.color.black);
            } else {
                string = null;
                textColor = 0;
            }
            long buttonFlags = dirtyFlags & 13;
            if (buttonFlags != 0) {
                boolean isBaseline;
                if (viewModel != null) {
                    isBaseline = viewModel.isBaseline();
                } else {
                    isBaseline = false;
                }
                if (buttonFlags != 0) {
                    if (isBaseline) {
                        dirtyFlags = dirtyFlags | 32 | 128 | 2048;
                    } else {
                        dirtyFlags = dirtyFlags | 16 | 64 | 1024;
                    }
                }
                confirmBtnBg = AppCompatResources.getDrawable(this.loginButton.getContext(), isBaseline ? R.drawable.confirm_bg_selected : R.drawable.confirm_bg_selected_tvision);
                // Example: isBaseline true gives buttonLayout GONE (8) and leaves
                // contentVisibility VISIBLE (0); false gives buttonLayout VISIBLE and
                // contentVisibility GONE, hiding the scroll view and hint text.
                buttonLayoutVisibility = isBaseline ? 8 : 0;
                if (!isBaseline) {
                    contentVisibility = 8;
                }
            } else {
                buttonLayoutVisibility = 0;
            }
        } else {
            string = null;
            textColor = 0;
            buttonLayoutVisibility = 0;
        }
        // Uses the same mask 13 as the computation above, so the default values set earlier are
        // never applied on their own.
        if ((dirtyFlags & 13) != 0) {
            ViewBindingAdapter.setBackground(this.loginButton, confirmBtnBg);
            this.scrollView.setVisibility(contentVisibility);
            this.hintText.setVisibility(contentVisibility);
            this.buttonLayout.setVisibility(buttonLayoutVisibility);
        }
        // Mask 11 mirrors the tip computation, so the tip text view is touched only when its
        // string and color were computed.
        if ((dirtyFlags & 11) != 0) {
            this.tipText.setTextColor(textColor);
            TextViewBindingAdapter.setText(this.tipText, string);
        }
    }
}
