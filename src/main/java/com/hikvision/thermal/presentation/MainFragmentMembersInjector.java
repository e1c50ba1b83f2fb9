/*
 * Sets MainFragment's dependencies by direct field assignment: the ViewModelProvider.Factory goes
 * into viewModelFactory and the SadpDeviceStore into settingConfig. The two setters are
 * independent and can be called in either order.
 */
package com.hikvision.thermal.presentation;

import androidx.lifecycle.ViewModelProvider;

import hik.common.yyrj.businesscommon.SadpDeviceStore;

public final class MainFragmentMembersInjector {
    public static void injectViewModelFactory(MainFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectBusinessCommon(MainFragment instance, SadpDeviceStore businessCommon) {
        instance.settingConfig = businessCommon;
    }
}
