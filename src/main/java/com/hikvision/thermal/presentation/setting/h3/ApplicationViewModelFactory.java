package com.hikvision.thermal.presentation.setting.h3;

import android.app.Application;

import f.b.d_2;

public final class ApplicationViewModelFactory implements d_2<ApplicationViewModel> {
    private final i.a.a<Application> applicationProvider;

    public ApplicationViewModelFactory(i.a.a<Application> provider) {
        applicationProvider = provider;
    }

    public static ApplicationViewModelFactory create(i.a.a<Application> provider) {
        return new ApplicationViewModelFactory(provider);
    }

    @Override
    public ApplicationViewModel get() {
        // A new ApplicationViewModel per call; the Application comes from the provider each time
        // rather than being held.
        return new ApplicationViewModel(applicationProvider.get());
    }
}
