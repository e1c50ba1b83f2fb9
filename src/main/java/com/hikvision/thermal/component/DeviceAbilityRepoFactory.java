/*
 * Builds a DeviceAbilityRepo from AppModule, giving it an Executor taken from an injected
 * Provider. The constructor only stores the module and provider. Each get pulls an executor from
 * the provider and passes it with the module to the static provideDeviceAbilityRepo, which asks
 * the module for the repository and rejects a null result.
 */
package com.hikvision.thermal.component;

import hik.common.yyrj.businesscommon.login.deviceability.DeviceAbilityRepo;

import java.util.concurrent.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 *
 * 〈能力集依赖注入〉
 *
 */
public final class DeviceAbilityRepoFactory implements Factory<DeviceAbilityRepo> {
    private final AppModule module;

    private final Provider<Executor> executorProvider;

    public DeviceAbilityRepoFactory(AppModule module, Provider<Executor> executorProvider) {
        this.module = module;
        this.executorProvider = executorProvider;
    }

    public static DeviceAbilityRepoFactory create(AppModule module, Provider<Executor> executorProvider) {
        return new DeviceAbilityRepoFactory(module, executorProvider);
    }

    public static DeviceAbilityRepo provideDeviceAbilityRepo(AppModule module, Executor executor) {
        return Preconditions.checkNotNull(module.provideDeviceAbilityRepo(executor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DeviceAbilityRepo get() {
        // The executor is fetched when get runs, not at construction, so the provider is consulted
        // again on every call.
        return provideDeviceAbilityRepo(module, executorProvider.get());
    }
}
