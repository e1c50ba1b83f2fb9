/*
 * Sets GuideFragment's dependencies by direct field assignment: the ViewModelProvider.Factory goes
 * into viewModelFactory and the SadpDeviceStore into settingConfig. The two setters are
 * independent and can be called in either order.
 */
package com.hikvision.thermal.presentation.login;

import androidx.lifecycle.ViewModelProvider;

import hik.common.yyrj.businesscommon.SadpDeviceStore;

public final class GuideFragmentMembersInjector {
    public static void injectViewModelFactory(GuideFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectBusinessCommon(GuideFragment instance, SadpDeviceStore businessCommon) {
        instance.settingConfig = businessCommon;
    }
}
