/*
 * Through AndroidInjector, create takes the SettingFragment instance and returns an injector whose
 * inject call fills that fragment's members.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.SettingFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one SettingFragment; the nested builder creates it per fragment
 * instance.
 */
public interface SettingFragmentComponent extends AndroidInjector<SettingFragment> {

    interface Builder extends AndroidInjector.Factory<SettingFragment> {
    }
}
