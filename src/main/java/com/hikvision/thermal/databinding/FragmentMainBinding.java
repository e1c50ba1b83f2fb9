/*
 * Abstract data-binding base for the home layout: it keeps the reinjoin row and the layout
 * variable's field, while a subclass implements setLoginViewModel.
 */
package com.hikvision.thermal.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.presentation.login.BaselineViewModel;

/**
 * Binding of fragment_main (home): the module card and the activity's BaselineViewModel.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {

    public final LinearLayout reinjoin;
    protected BaselineViewModel mLoginViewModel;

    protected FragmentMainBinding(Object component, View root, int localFieldCount, LinearLayout reinjoin) {
        super(component, root, localFieldCount);
        this.reinjoin = reinjoin;
    }

    public abstract void setLoginViewModel(BaselineViewModel loginViewModel);

    /**
     * Returns the stored field, which stays null until assigned, since this class never sets it.
     */
    public BaselineViewModel getLoginViewModel() {
        return mLoginViewModel;
    }
}
