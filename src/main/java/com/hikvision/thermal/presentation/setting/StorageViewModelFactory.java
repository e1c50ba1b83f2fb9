package com.hikvision.thermal.presentation.setting;

import f.b.d_2;

public final class StorageViewModelFactory implements d_2<StorageViewModel> {
    /**
     * One shared instance is enough because StorageViewModel takes no dependencies, yet get()
     * still returns a new view model each time.
     */
    private static final StorageViewModelFactory instance = new StorageViewModelFactory();

    public static StorageViewModelFactory getInstance() {
        return instance;
    }

    @Override
    public StorageViewModel get() {
        return new StorageViewModel();
    }
}
