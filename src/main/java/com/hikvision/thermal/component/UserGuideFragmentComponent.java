/*
 * The factory's create receives a UserGuideFragment instance and returns an injector whose inject
 * call supplies that fragment's injected members.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.splashguide.UserGuideFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one UserGuideFragment; the nested builder creates it per fragment
 * instance.
 */
public interface UserGuideFragmentComponent extends AndroidInjector<UserGuideFragment> {

    interface Builder extends AndroidInjector.Factory<UserGuideFragment> {

    }
}
