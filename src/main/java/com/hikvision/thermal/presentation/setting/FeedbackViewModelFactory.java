/*
 * Dagger factory for FeedbackViewModel. Each get() constructs a new view model from the
 * Application the provider returns, and create() is a static shortcut for the constructor.
 */
package com.hikvision.thermal.presentation.setting;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackViewModelFactory implements Factory<FeedbackViewModel> {
    private final Provider<Application> applicationProvider;

    public FeedbackViewModelFactory(Provider<Application> provider) {
        applicationProvider = provider;
    }

    public static FeedbackViewModelFactory create(Provider<Application> provider) {
        return new FeedbackViewModelFactory(provider);
    }

    @Override
    public FeedbackViewModel get() {
        return new FeedbackViewModel(applicationProvider.get());
    }
}
