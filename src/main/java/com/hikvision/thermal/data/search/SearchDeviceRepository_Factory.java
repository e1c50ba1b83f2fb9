package com.hikvision.thermal.data.search;

import f.b.d_2;

import i.a.a;

import java.util.concurrent.Executor;

/**
 * Factory for SearchDeviceRepository; each get() builds a new repository rather than reusing one.
 */
public final class SearchDeviceRepository_Factory implements d_2<SearchDeviceRepository> {
  private final a<Executor> workerExecutorProvider;

  public SearchDeviceRepository_Factory(a<Executor> workerExecutorProvider) {
    this.workerExecutorProvider = workerExecutorProvider;
  }

  @Override
  public SearchDeviceRepository get() {
    // The executor is fetched from the provider on every call, so each repository gets whatever
    // instance the provider hands out at that moment.
    return newInstance(workerExecutorProvider.get());
  }

  public static SearchDeviceRepository_Factory create(a<Executor> workerExecutorProvider) {
    return new SearchDeviceRepository_Factory(workerExecutorProvider);
  }

  /**
   * Static entry point, so a repository can be built from an executor already in hand without a
   * provider.
   */
  public static SearchDeviceRepository newInstance(Executor workerExecutor) {
    return new SearchDeviceRepository(workerExecutor);
  }
}
