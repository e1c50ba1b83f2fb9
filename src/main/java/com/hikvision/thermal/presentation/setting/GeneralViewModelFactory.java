package com.hikvision.thermal.presentation.setting;

import android.app.Application;

import f.b.d_2;

import hik.common.yyrj.businesscommon.SadpDeviceStore;

import i.a.a;

public final class GeneralViewModelFactory implements d_2<SettingViewModel> {
    private final a<Application> applicationProvider;
    private final a<SadpDeviceStore> commonServiceProvider;

    public GeneralViewModelFactory(a<Application> applicationProvider, a<SadpDeviceStore> commonServiceProvider) {
        this.applicationProvider = applicationProvider;
        this.commonServiceProvider = commonServiceProvider;
    }

    public static GeneralViewModelFactory create(a<Application> applicationProvider, a<SadpDeviceStore> commonServiceProvider) {
        return new GeneralViewModelFactory(applicationProvider, commonServiceProvider);
    }

    @Override
    public SettingViewModel get() {
        // Builds a SettingViewModel from the Application and then the SadpDeviceStore, in
        // constructor order, and reads both providers on each call.
        return new SettingViewModel(applicationProvider.get(), commonServiceProvider.get());
    }
}
