/*
 * Through AndroidInjector, create takes the GeneralFragment instance and returns an injector whose
 * inject call fills that fragment's members.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.GeneralFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one GeneralFragment; the nested builder creates it per fragment
 * instance.
 */
public interface GeneralFragmentComponent extends AndroidInjector<GeneralFragment> {

    interface Builder extends AndroidInjector.Factory<GeneralFragment> {
    }
}
