/*
 * The factory's create receives a SplashFragment instance and returns an injector whose inject
 * call supplies that fragment's injected members.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.SplashFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one SplashFragment; the nested builder creates it per fragment
 * instance.
 */
public abstract interface SplashFragmentComponent
        extends AndroidInjector<SplashFragment> {

    interface Builder extends AndroidInjector.Factory<SplashFragment> {

    }

}
