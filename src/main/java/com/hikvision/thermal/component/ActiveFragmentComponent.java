/*
 * Through AndroidInjector, the factory's create takes the ActiveFragment instance and returns an
 * injector whose inject call fills that fragment's members.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.login.active.ActiveFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one ActiveFragment; the nested builder creates it per fragment
 * instance.
 */
public interface ActiveFragmentComponent extends AndroidInjector<ActiveFragment> {

    interface Builder extends AndroidInjector.Factory<ActiveFragment> {
    }
}
