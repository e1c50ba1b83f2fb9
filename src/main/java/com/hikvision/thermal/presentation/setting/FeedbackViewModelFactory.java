package com.hikvision.thermal.presentation.setting;

import android.app.Application;

import f.b.d_2;

import i.a.a;

public final class FeedbackViewModelFactory implements d_2<FeedbackViewModel> {
    private final a<Application> applicationProvider;

    public FeedbackViewModelFactory(a<Application> provider) {
        applicationProvider = provider;
    }

    public static FeedbackViewModelFactory create(a<Application> provider) {
        return new FeedbackViewModelFactory(provider);
    }

    @Override
    public FeedbackViewModel get() {
        // A new FeedbackViewModel per call; the Application is read from the provider each time.
        return new FeedbackViewModel(applicationProvider.get());
    }
}
