/*
 * Copies an injected ViewModelProvider.Factory into StorageFragment's viewModelFactory field,
 * which the fragment reads in onViewCreated to build StorageViewModel.
 */
package com.hikvision.thermal.presentation.setting;

import androidx.lifecycle.ViewModelProvider;

public final class StorageFragmentMembersInjector {
    /**
     * Direct field write; it has to happen before the fragment uses viewModelFactory.
     */
    public static void injectViewModelFactory(StorageFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
