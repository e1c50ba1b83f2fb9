/*
 * Dagger factory for ActiveDeviceViewModel. Each get() builds a new instance around whatever
 * LoginRepository the held provider returns at that moment, and the static create() is equivalent
 * to the constructor.
 */
package com.hikvision.thermal.presentation.searchandlogin;

import dagger.internal.Factory;

import hik.common.yyrj.businesscommon.login.LoginRepository;

import javax.inject.Provider;

public final class LoginViewModelFactory implements Factory<ActiveDeviceViewModel> {
    private final Provider<LoginRepository> loginRepositoryProvider;

    public LoginViewModelFactory(Provider<LoginRepository> provider) {
        loginRepositoryProvider = provider;
    }

    public static LoginViewModelFactory create(Provider<LoginRepository> provider) {
        return new LoginViewModelFactory(provider);
    }

    @Override
    public ActiveDeviceViewModel get() {
        // Nothing is cached, so two get() calls yield two view models.
        return new ActiveDeviceViewModel(loginRepositoryProvider.get());
    }
}
