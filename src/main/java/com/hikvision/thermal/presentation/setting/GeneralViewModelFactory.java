/*
 * Dagger factory whose get() returns a new SettingViewModel built from an Application and a
 * SadpDeviceStore, both taken from providers at call time. The SadpDeviceStore comes from the
 * field named commonServiceProvider, and create() mirrors the two-argument constructor.
 */
package com.hikvision.thermal.presentation.setting;

import android.app.Application;

import dagger.internal.Factory;

import hik.common.yyrj.businesscommon.SadpDeviceStore;

import javax.inject.Provider;

public final class GeneralViewModelFactory implements Factory<SettingViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<SadpDeviceStore> commonServiceProvider;

    public GeneralViewModelFactory(Provider<Application> applicationProvider, Provider<SadpDeviceStore> commonServiceProvider) {
        this.applicationProvider = applicationProvider;
        this.commonServiceProvider = commonServiceProvider;
    }

    public static GeneralViewModelFactory create(Provider<Application> applicationProvider, Provider<SadpDeviceStore> commonServiceProvider) {
        return new GeneralViewModelFactory(applicationProvider, commonServiceProvider);
    }

    @Override
    public SettingViewModel get() {
        // The Application goes first and the store second, matching the SettingViewModel
        // constructor.
        return new SettingViewModel(applicationProvider.get(), commonServiceProvider.get());
    }
}
