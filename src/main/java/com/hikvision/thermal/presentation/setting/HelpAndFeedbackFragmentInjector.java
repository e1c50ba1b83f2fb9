package com.hikvision.thermal.presentation.setting;

import androidx.lifecycle.j0;

public final class HelpAndFeedbackFragmentInjector {
    /**
     * Direct field write; it has to happen before the fragment uses viewModelFactory.
     */
    public static void injectViewModelFactory(HelpAndFeedbackFragment fragment, j0.b_2 viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
