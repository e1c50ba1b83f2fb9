package com.hikvision.thermal.presentation.login;

import androidx.lifecycle.j0;

import hik.common.yyrj.businesscommon.SadpDeviceStore;

/**
 * Sets ManualLoginFragment's fields directly, so they must stay non-private and be injected before
 * the fragment reads them.
 */
public final class ManualLoginFragmentMembersInjector {
    public static void injectViewModelFactory(ManualLoginFragment instance, j0.b_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectBusinessCommon(ManualLoginFragment instance, SadpDeviceStore businessCommon) {
        instance.sadpDeviceStore = businessCommon;
    }
}
