/*
 * Concrete feedback item binding whose only job is to route three clicks to FeedbackViewModel. The
 * constructor maps five slots, creates one PositionClickListener per clickable view and calls
 * invalidateAll. The first executeBindings then attaches them through ClickBindingAdapter, and
 * later clicks arrive at onItemClick, which reads the current view model and calls the method for
 * that id. Nothing is observed, so the dirty flags only control that one-time wiring.
 */
package com.hikvision.thermal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.setting.FeedbackViewModel;
import com.hikvision.thermal.ui.click.PositionClickListener;

import hik.common.ui.uicommon.ClickBindingAdapter;

public class SettingItemBindingImpl extends SettingItemBaseBinding implements PositionClickListener.Callback2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the container is found by id, as slot 4 cast to FrameLayout for containerLayout;
        // slots 0 to 3 come from binding tags.
        sViewsWithIds.put(R.id.topBar, 4);
    }
    // views
    private final LinearLayout mRoot;
    // OnClickListeners
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Ids 1, 2 and 3 match the cases in onItemClick: 1 is backButton, 2 is firstButton, 3 is
     * secondButton.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Bit 0x1 is the view model variable and 0x2 is invalidateAll. Every bit starts set until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public SettingItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageButton) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (FrameLayout) bindings[4]
        );
        // Removes the binding tags that mapBindings located these views by.
        this.backButton.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered (field count 0), so no observable change can arrive.
        return false ;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 11 matches the id notified in setViewModel; other ids return false.
        if (11 == variableId) {
            setViewModel((FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        FeedbackViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // Clicks are ignored while no view model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // Example: a tap on firstButton fires mCallback2, so sourceId is 2 and
            // sendFeedbackEmail receives the tapped view. Unknown ids do nothing.
            switch (sourceId){
                case 1:
                     viewModel.goBack(callbackArg_0);
                    break;
                case 2:
                    viewModel.sendFeedbackEmail(callbackArg_0);
                    break;
                case 3:
                    viewModel.navigateToEnglishFeedback(callbackArg_0);
                    break;
            }

        }
    }
    @Override
    public void setViewModel(FeedbackViewModel ViewModel) {

        this.mViewModel = ViewModel;
        synchronized (this) {
            // Sets 0x1 and requests a rebind, but executeBindings acts only on 0x2, so that pass
            // just clears the flags. The listeners read mViewModel at click time, so the new model
            // takes effect without rewiring.
            mDirtyFlags |= 0x1L;
        }
        // 11 is the same variable id that setVariable accepts.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Wiring happens only after invalidateAll (bit 0x2), which the constructor calls, so the
        // listeners are attached on the first pass.
        if ((dirtyFlags & 0x2L) != 0) {
            ClickBindingAdapter.setOnClick(this.backButton, this.mCallback1);
            ClickBindingAdapter.setOnClick(this.firstButton, this.mCallback2);
            ClickBindingAdapter.setOnClick(this.secondButton, this.mCallback3);
        }
    }
}
