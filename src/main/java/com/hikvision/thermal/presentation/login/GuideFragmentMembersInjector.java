package com.hikvision.thermal.presentation.login;

import androidx.lifecycle.j0;

import hik.common.yyrj.businesscommon.SadpDeviceStore;

/**
 * Sets GuideFragment's fields directly, so they must stay non-private and be injected before the
 * fragment reads them.
 */
public final class GuideFragmentMembersInjector {
    public static void injectViewModelFactory(GuideFragment instance, j0.b_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectBusinessCommon(GuideFragment instance, SadpDeviceStore businessCommon) {
        instance.sadpDeviceStore = businessCommon;
    }
}
