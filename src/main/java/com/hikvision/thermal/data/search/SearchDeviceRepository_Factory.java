/*
 * Builds SearchDeviceRepository instances for Dagger by taking a worker Executor from the held
 * Provider and passing it to the repository constructor.
 */
package com.hikvision.thermal.data.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class SearchDeviceRepository_Factory implements Factory<SearchDeviceRepository> {
  private final Provider<Executor> workerExecutorProvider;

  public SearchDeviceRepository_Factory(Provider<Executor> workerExecutorProvider) {
    this.workerExecutorProvider = workerExecutorProvider;
  }

  @Override
  public SearchDeviceRepository get() {
    // Each call asks the provider again and constructs a new repository, because this factory
    // keeps no instance between calls.
    return newInstance(workerExecutorProvider.get());
  }

  public static SearchDeviceRepository_Factory create(Provider<Executor> workerExecutorProvider) {
    return new SearchDeviceRepository_Factory(workerExecutorProvider);
  }

  public static SearchDeviceRepository newInstance(Executor workerExecutor) {
    return new SearchDeviceRepository(workerExecutor);
  }
}
