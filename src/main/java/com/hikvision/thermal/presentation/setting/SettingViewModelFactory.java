package com.hikvision.thermal.presentation.setting;

import android.app.Application;

import f.b.d_2;

import i.a.a;

public final class SettingViewModelFactory implements d_2<AboutViewModel> {
    private final a<Application> applicationProvider;

    public SettingViewModelFactory(a<Application> provider) {
        applicationProvider = provider;
    }

    public static SettingViewModelFactory create(a<Application> provider) {
        return new SettingViewModelFactory(provider);
    }

    @Override
    public AboutViewModel get() {
        // Produces an AboutViewModel. The Application is read from the provider on every call,
        // never kept here.
        return new AboutViewModel(applicationProvider.get());
    }
}
