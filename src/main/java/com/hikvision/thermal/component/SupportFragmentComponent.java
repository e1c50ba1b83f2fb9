/*
 * Through AndroidInjector, create takes the SupportFragment instance and returns an injector whose
 * inject call fills that fragment's members.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.SupportFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one SupportFragment; the nested builder creates it per fragment
 * instance.
 */
public interface SupportFragmentComponent extends AndroidInjector<SupportFragment> {

    interface Builder extends AndroidInjector.Factory<SupportFragment> {
    }
}
