package com.hikvision.thermal.presentation.login.active;

import androidx.lifecycle.j0;

/**
 * Sets ActiveFragment's view model factory field directly, so the field must stay non-private.
 */
public final class ActiveFragmentMembersInjector {
    public static void injectViewModelFactory(ActiveFragment instance, j0.b_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
