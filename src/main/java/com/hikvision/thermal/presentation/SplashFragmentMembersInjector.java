/*
 * Sets SplashFragment's dependencies by direct field assignment: the ViewModelProvider.Factory
 * goes into viewModelFactory and the SadpDeviceStore into sadpDeviceStore. The two setters are
 * independent and can be called in either order.
 */
package com.hikvision.thermal.presentation;

import androidx.lifecycle.ViewModelProvider;

import hik.common.yyrj.businesscommon.SadpDeviceStore;

public final class SplashFragmentMembersInjector {
    public static void injectViewModelFactory(SplashFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectBusinessCommon(SplashFragment instance, SadpDeviceStore businessCommon) {
        instance.sadpDeviceStore = businessCommon;
    }
}
