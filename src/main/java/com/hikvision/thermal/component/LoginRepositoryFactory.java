/*
 * Builds a LoginRepository from AppModule, using an Executor drawn from an injected Provider. The
 * constructor only stores the module and provider. The repository is produced in get, which
 * fetches the executor and delegates to the static provideLoginRepository, where a null from the
 * module is rejected.
 */
package com.hikvision.thermal.component;

import hik.common.yyrj.businesscommon.login.LoginRepository;

import java.util.concurrent.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 *
 * 〈登录仓库依赖注入〉
 *
 */
public final class LoginRepositoryFactory implements Factory<LoginRepository> {
    private final AppModule module;

    private final Provider<Executor> executorProvider;

    public LoginRepositoryFactory(AppModule module, Provider<Executor> executorProvider) {
        this.module = module;
        this.executorProvider = executorProvider;
    }

    public static LoginRepositoryFactory create(AppModule module, Provider<Executor> executorProvider) {
        return new LoginRepositoryFactory(module, executorProvider);
    }

    public static LoginRepository provideLoginRepository(AppModule module, Executor executor) {
        // checkNotNull throws NullPointerException with this message rather than let a null
        // repository through.
        return Preconditions.checkNotNull(module.provideLoginRepository(executor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LoginRepository get() {
        return provideLoginRepository(module, executorProvider.get());
    }
}
