/*
 * Dagger factory with no dependencies: a single static instance, reached through getInstance(),
 * hands out a new StorageViewModel on every get().
 */
package com.hikvision.thermal.presentation.setting;

import dagger.internal.Factory;

public final class StorageViewModelFactory implements Factory<StorageViewModel> {
    private static final StorageViewModelFactory instance = new StorageViewModelFactory();

    public static StorageViewModelFactory getInstance() {
        return instance;
    }

    @Override
    public StorageViewModel get() {
        return new StorageViewModel();
    }
}
