package com.hikvision.thermal.presentation.setting;

import androidx.lifecycle.j0;

import com.hikvision.thermal.presentation.login.BaselineViewModel;

public final class AboutFragmentInjector {
    /**
     * Despite the method name, this stores a BaselineViewModel into appTypeViewModel.
     */
    public static void injectNavigator(AboutFragment fragment, BaselineViewModel appTypeViewModel) {
        fragment.appTypeViewModel = appTypeViewModel;
    }

    public static void injectViewModelFactory(AboutFragment fragment, j0.b_2 viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
