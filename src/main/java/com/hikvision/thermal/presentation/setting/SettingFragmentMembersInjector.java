/*
 * Copies an injected ViewModelProvider.Factory into SettingFragment's viewModelFactory field; each
 * call overwrites the field without any check on the value.
 */
package com.hikvision.thermal.presentation.setting;

import androidx.lifecycle.ViewModelProvider;

public final class SettingFragmentMembersInjector {
    /**
     * Direct field write; it has to happen before the fragment uses viewModelFactory.
     */
    public static void injectViewModelFactory(SettingFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
