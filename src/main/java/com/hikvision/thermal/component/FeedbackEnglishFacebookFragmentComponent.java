/*
 * The factory's create receives the FeedbackEnglishFacebookFragment instance and returns an
 * injector; calling inject on it fills that fragment's injected members.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.FeedbackEnglishFacebookFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one FeedbackEnglishFacebookFragment; the nested builder creates it for
 * each fragment instance.
 */
public interface FeedbackEnglishFacebookFragmentComponent
        extends AndroidInjector<FeedbackEnglishFacebookFragment> {

    interface Builder extends AndroidInjector.Factory<FeedbackEnglishFacebookFragment> {
    }
}
