/*
 * Through AndroidInjector, create takes the MainFragment instance and returns an injector whose
 * inject call fills that fragment's members.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.MainFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one MainFragment; the nested builder creates it per fragment instance.
 */
public abstract interface MainFragmentComponent
        extends AndroidInjector<MainFragment> {

    interface Builder extends AndroidInjector.Factory<MainFragment> {
    }

}
