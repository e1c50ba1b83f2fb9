/*
 * The factory's create receives a FeedbackFragment instance and returns an injector; its inject
 * call fills that fragment's injected members.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.FeedbackFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one FeedbackFragment; the nested builder creates it per fragment
 * instance.
 */
public interface FeedbackFragmentComponent extends AndroidInjector<FeedbackFragment> {

    interface Builder extends AndroidInjector.Factory<FeedbackFragment> {
    }

}
