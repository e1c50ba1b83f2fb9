/*
 * The factory's create receives a ManualLoginFragment instance and returns an injector whose
 * inject call fills that fragment's members.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.login.ManualLoginFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one ManualLoginFragment; the nested builder creates it per fragment
 * instance.
 */
public interface ManualLoginFragmentComponent extends AndroidInjector<ManualLoginFragment> {

    interface Builder extends AndroidInjector.Factory<ManualLoginFragment> {

    }
}
