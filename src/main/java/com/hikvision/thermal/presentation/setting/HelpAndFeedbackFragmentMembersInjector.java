/*
 * Copies an injected ViewModelProvider.Factory into HelpAndFeedbackFragment's viewModelFactory
 * field; each call simply overwrites whatever factory was set before.
 */
package com.hikvision.thermal.presentation.setting;

import androidx.lifecycle.ViewModelProvider;

public final class HelpAndFeedbackFragmentMembersInjector {
    /**
     * Direct field write; it has to happen before the fragment uses viewModelFactory.
     */
    public static void injectViewModelFactory(HelpAndFeedbackFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
