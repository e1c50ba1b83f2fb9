package com.hikvision.thermal.presentation.searchandlogin;

import f.b.d_2;

import hik.common.yyrj.businesscommon.login.LoginRepository;
import hik.common.yyrj.businesscommon.login.deviceability.DeviceAbilityRepo;
import hik.common.yyrj.businesscommon.SadpDeviceStore;

import i.a.a;

/**
 * Holds three providers and reads none of them until get(), so building the factory never creates
 * a repository or store.
 */
public final class SearchAndLoginViewModelFactory implements d_2<DeviceLoginViewModel> {
    private final a<LoginRepository> loginRepositoryProvider;
    private final a<DeviceAbilityRepo> deviceAbilityRepoProvider;
    private final a<SadpDeviceStore> commonServiceProvider;

    public SearchAndLoginViewModelFactory(a<LoginRepository> loginRepositoryProvider, a<DeviceAbilityRepo> deviceAbilityRepoProvider, a<SadpDeviceStore> commonServiceProvider) {
        this.loginRepositoryProvider = loginRepositoryProvider;
        this.deviceAbilityRepoProvider = deviceAbilityRepoProvider;
        this.commonServiceProvider = commonServiceProvider;
    }

    public static SearchAndLoginViewModelFactory create(a<LoginRepository> loginRepositoryProvider, a<DeviceAbilityRepo> deviceAbilityRepoProvider, a<SadpDeviceStore> commonServiceProvider) {
        return new SearchAndLoginViewModelFactory(loginRepositoryProvider, deviceAbilityRepoProvider, commonServiceProvider);
    }

    @Override
    public DeviceLoginViewModel get() {
        // Argument order follows the constructor: login repository, ability repo, then
        // SadpDeviceStore. Every call reads all three providers again.
        return new DeviceLoginViewModel(loginRepositoryProvider.get(), deviceAbilityRepoProvider.get(), commonServiceProvider.get());
    }
}
