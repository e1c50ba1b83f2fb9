/*
 * The factory's create takes the FeedbackEnglishFragment instance and returns an injector whose
 * inject call supplies that fragment's injected members.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.FeedbackEnglishFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one FeedbackEnglishFragment; the nested builder creates it for each
 * fragment instance.
 */
public interface FeedbackEnglishFragmentComponent extends AndroidInjector<FeedbackEnglishFragment> {

    interface Builder extends AndroidInjector.Factory<FeedbackEnglishFragment> {
    }
}
