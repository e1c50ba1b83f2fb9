package com.hikvision.thermal.presentation;

import androidx.lifecycle.j0;

/**
 * Sets MainActivity's view model factory field directly, so the field must stay non-private.
 */
public final class MainActivityMembersInjector {
    public static void injectViewModelFactory(MainActivity instance, j0.b_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
