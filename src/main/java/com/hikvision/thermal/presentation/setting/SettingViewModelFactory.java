/*
 * Dagger factory that, despite its name, yields AboutViewModel instances. Each get() creates one
 * from the Application supplied by the provider, and create() wraps the constructor.
 */
package com.hikvision.thermal.presentation.setting;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingViewModelFactory implements Factory<AboutViewModel> {
    private final Provider<Application> applicationProvider;

    public SettingViewModelFactory(Provider<Application> provider) {
        applicationProvider = provider;
    }

    public static SettingViewModelFactory create(Provider<Application> provider) {
        return new SettingViewModelFactory(provider);
    }

    @Override
    public AboutViewModel get() {
        return new AboutViewModel(applicationProvider.get());
    }
}
