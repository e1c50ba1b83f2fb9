/*
 * The factory's create receives the HelpAndFeedbackFragment instance and returns an injector;
 * calling inject on it supplies that fragment's injected members.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.HelpAndFeedbackFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one HelpAndFeedbackFragment; the nested builder creates it for each
 * fragment instance.
 */
public interface HelpAndFeedbackFragmentComponent extends AndroidInjector<HelpAndFeedbackFragment> {

    interface Builder extends AndroidInjector.Factory<HelpAndFeedbackFragment> {
    }
}
