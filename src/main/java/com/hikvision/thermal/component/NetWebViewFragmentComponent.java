/*
 * The factory's create takes a NetWebViewFragment instance and returns an injector whose inject
 * call supplies that fragment's members.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.NetWebViewFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one NetWebViewFragment; the nested builder creates it per fragment
 * instance.
 */
public interface NetWebViewFragmentComponent extends AndroidInjector<NetWebViewFragment> {

    interface Builder extends AndroidInjector.Factory<NetWebViewFragment> {
    }
}
