/*
 * Assigns the supplied ViewModelProvider.Factory directly to MainActivity's viewModelFactory field
 * through a static setter.
 */
package com.hikvision.thermal.presentation;

import androidx.lifecycle.ViewModelProvider;

public final class MainActivityMembersInjector {
    public static void injectViewModelFactory(MainActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
