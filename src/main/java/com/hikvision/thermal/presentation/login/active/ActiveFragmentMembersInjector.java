/*
 * Assigns the supplied ViewModelProvider.Factory directly to ActiveFragment's viewModelFactory
 * field through a static setter.
 */
package com.hikvision.thermal.presentation.login.active;

import androidx.lifecycle.ViewModelProvider;

public final class ActiveFragmentMembersInjector {
    public static void injectViewModelFactory(ActiveFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
