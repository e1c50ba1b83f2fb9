/*
 * Supplies the worker Executor from AppModule.provideWorkerExecutor. Both get and the static
 * provideExecutor go through the same null check.
 */
package com.hikvision.thermal.component;

import java.util.concurrent.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExecutorFactory implements Factory<Executor> {
    private final AppModule module;

    public ExecutorFactory(AppModule module) {
        this.module = module;
    }

    public static ExecutorFactory create(AppModule module) {
        return new ExecutorFactory(module);
    }

    public static Executor provideExecutor(AppModule module) {
        // A null executor from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideWorkerExecutor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Executor get() {
        // Nothing is cached here, so each get asks the module again.
        return provideExecutor(module);
    }
}
