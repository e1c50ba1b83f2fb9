/*
 * Sets SearchAndLoginFragment's two dependency fields by direct assignment, with no checks. The
 * two methods touch separate fields, so they may run in either order, and those fields must be
 * visible from this package.
 */
package com.hikvision.thermal.presentation.searchandlogin;

import androidx.lifecycle.ViewModelProvider;

import hik.common.yyrj.businesscommon.SadpDeviceStore;

public final class SearchAndLoginFragmentMembersInjector {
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
    public static void injectViewModelFactory(SearchAndLoginFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
