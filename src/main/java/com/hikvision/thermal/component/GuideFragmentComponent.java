/*
 * Through AndroidInjector, create takes the GuideFragment instance and returns an injector whose
 * inject call fills that fragment's members.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.login.GuideFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one GuideFragment; the nested builder creates it per fragment
 * instance.
 */
public interface GuideFragmentComponent extends AndroidInjector<GuideFragment> {

    interface Builder extends AndroidInjector.Factory<GuideFragment> {

    }
}
