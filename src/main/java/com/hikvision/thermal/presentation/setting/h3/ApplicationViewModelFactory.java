package com.hikvision.thermal.presentation.setting.h3;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationViewModelFactory implements Factory<SettingViewModel> {
    private final Provider<Application> applicationProvider;

    public ApplicationViewModelFactory(Provider<Application> provider) {
        applicationProvider = provider;
    }

    public static ApplicationViewModelFactory create(Provider<Application> provider) {
        return new ApplicationViewModelFactory(provider);
    }

    @Override
    public SettingViewModel get() {
        // A new SettingViewModel per call; the Application comes from the provider each time
        // rather than being held.
        return new SettingViewModel(applicationProvider.get());
    }
}
