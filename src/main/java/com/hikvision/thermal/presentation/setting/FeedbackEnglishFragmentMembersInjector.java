/*
 * Copies an injected ViewModelProvider.Factory into FeedbackEnglishFragment's viewModelFactory
 * field; nothing is checked, so a null factory is stored as given.
 */
package com.hikvision.thermal.presentation.setting;

import androidx.lifecycle.ViewModelProvider;

public final class FeedbackEnglishFragmentMembersInjector {
    /**
     * Direct field write; it has to happen before the fragment uses viewModelFactory.
     */
    public static void injectViewModelFactory(FeedbackEnglishFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
