/*
 * Dagger factory for DeviceLoginViewModel that keeps three providers. On each get() it pulls a
 * LoginRepository, a DeviceAbilityRepo and a SadpDeviceStore from them and passes them to a new
 * view model. Nothing is cached, so every call returns a distinct instance.
 */
package com.hikvision.thermal.presentation.searchandlogin;

import dagger.internal.Factory;

import hik.common.yyrj.businesscommon.login.LoginRepository;
import hik.common.yyrj.businesscommon.login.deviceability.DeviceAbilityRepo;
import hik.common.yyrj.businesscommon.SadpDeviceStore;

import javax.inject.Provider;

public final class SearchAndLoginViewModelFactory implements Factory<DeviceLoginViewModel> {
    private final Provider<LoginRepository> loginRepositoryProvider;
    private final Provider<DeviceAbilityRepo> deviceAbilityRepoProvider;
    /**
     * Despite its name, this provider supplies the SadpDeviceStore.
     */
    private final Provider<SadpDeviceStore> commonServiceProvider;

    public SearchAndLoginViewModelFactory(Provider<LoginRepository> loginRepositoryProvider, Provider<DeviceAbilityRepo> deviceAbilityRepoProvider, Provider<SadpDeviceStore> commonServiceProvider) {
        this.loginRepositoryProvider = loginRepositoryProvider;
        this.deviceAbilityRepoProvider = deviceAbilityRepoProvider;
        this.commonServiceProvider = commonServiceProvider;
    }

    public static SearchAndLoginViewModelFactory create(Provider<LoginRepository> loginRepositoryProvider, Provider<DeviceAbilityRepo> deviceAbilityRepoProvider, Provider<SadpDeviceStore> commonServiceProvider) {
        return new SearchAndLoginViewModelFactory(loginRepositoryProvider, deviceAbilityRepoProvider, commonServiceProvider);
    }

    @Override
    public DeviceLoginViewModel get() {
        // Argument order must match the DeviceLoginViewModel constructor. Whether the three
        // dependencies are shared between calls depends on how their providers are bound.
        return new DeviceLoginViewModel(loginRepositoryProvider.get(), deviceAbilityRepoProvider.get(), commonServiceProvider.get());
    }
}
