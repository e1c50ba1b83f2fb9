package com.hikvision.thermal.presentation.searchandlogin;

import f.b.d_2;

import hik.common.yyrj.businesscommon.login.LoginRepository;

import i.a.a;

public final class LoginViewModelFactory implements d_2<ActiveDeviceViewModel> {
    private final a<LoginRepository> loginRepositoryProvider;

    public LoginViewModelFactory(a<LoginRepository> provider) {
        loginRepositoryProvider = provider;
    }

    public static LoginViewModelFactory create(a<LoginRepository> provider) {
        return new LoginViewModelFactory(provider);
    }

    @Override
    public ActiveDeviceViewModel get() {
        // Produces an ActiveDeviceViewModel. The repository is fetched from the provider on each
        // call rather than once at construction.
        return new ActiveDeviceViewModel(loginRepositoryProvider.get());
    }
}
