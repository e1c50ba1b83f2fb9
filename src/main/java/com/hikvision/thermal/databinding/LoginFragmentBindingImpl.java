/*
 * Binds the fragment_main layout. mapBindings collects the root and the reinjoin view into a
 * two-slot array, the root's binding tag is cleared, and invalidateAll schedules a first pass.
 * That pass only clears the dirty flag, so hasPendingBindings then reports false until the next
 * invalidateAll. A view model reaches it through setVariable or setLoginViewModel.
 */
package com.hikvision.thermal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.login.BaselineViewModel;

/**
 * fragment_main's binding, as DataBinderMapperImpl names it. The layout binds no expression to
 * the view model, so setting it only stores it.
 */
public class LoginFragmentBindingImpl extends FragmentMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reinjoin, 1);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with the single
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public LoginFragmentBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private LoginFragmentBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 1 holds the view with id reinjoin, as sViewsWithIds numbers it, and the layout must
        // make it a LinearLayout or this cast throws. The 0 means no observable fields are
        // watched.
        super(component, root, 0, (LinearLayout) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 26 is loginViewModel's variable id, as in VersionBinding.
        if (26 != variableId) {
            // Any other id returns false, telling the caller this layout has no such variable.
            return false;
        }
        setLoginViewModel((BaselineViewModel) variable);
        return true;
    }

    @Override
    public void setLoginViewModel(BaselineViewModel loginViewModel) {
        mLoginViewModel = loginViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, and hasPendingBindings turns false after it.
            mDirtyFlags = 0;
        }
    }
}
