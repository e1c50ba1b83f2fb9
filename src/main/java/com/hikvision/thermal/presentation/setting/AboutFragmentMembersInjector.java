/*
 * Static setters that copy injected values straight into AboutFragment's fields, one field per
 * call; no argument is checked, so a null is stored as given.
 */
package com.hikvision.thermal.presentation.setting;

import androidx.lifecycle.ViewModelProvider;

import com.hikvision.thermal.presentation.login.BaselineViewModel;

public final class AboutFragmentMembersInjector {
    /**
     * Despite the method name, this stores a BaselineViewModel into appTypeViewModel.
     */
    public static void injectNavigator(AboutFragment fragment, BaselineViewModel appTypeViewModel) {
        fragment.appTypeViewModel = appTypeViewModel;
    }

    public static void injectViewModelFactory(AboutFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
