package com.hikvision.thermal.presentation.setting.resource;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingResourceViewModelFactory implements Factory<SettingResourceViewModel> {
    private final Provider<Application> applicationProvider;

    public SettingResourceViewModelFactory(Provider<Application> provider) {
        applicationProvider = provider;
    }

    public static SettingResourceViewModelFactory create(Provider<Application> provider) {
        return new SettingResourceViewModelFactory(provider);
    }

    @Override
    public SettingResourceViewModel get() {
        return new SettingResourceViewModel(applicationProvider.get());
    }
}
