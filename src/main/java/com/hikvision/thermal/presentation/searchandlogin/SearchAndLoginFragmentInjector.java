package com.hikvision.thermal.presentation.searchandlogin;

import androidx.lifecycle.j0;

import hik.common.yyrj.businesscommon.SadpDeviceStore;

public final class SearchAndLoginFragmentInjector {
    /**
     * Plain field assignment. It must run before the fragment first reads settingConfig, and a
     * null argument is stored as given.
     */
    public static void injectCommonService(SearchAndLoginFragment fragment, SadpDeviceStore settingConfig) {
        fragment.settingConfig = settingConfig;
    }

    /**
     * Overwrites any factory already set; the fragment keeps whichever one was injected last.
     */
    public static void injectViewModelFactory(SearchAndLoginFragment fragment, j0.b_2 viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
