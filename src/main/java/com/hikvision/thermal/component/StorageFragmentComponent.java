/*
 * Through AndroidInjector, create takes the StorageFragment instance and returns an injector whose
 * inject call fills that fragment's members.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.StorageFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one StorageFragment; the nested builder creates it per fragment
 * instance.
 */
public interface StorageFragmentComponent extends AndroidInjector<StorageFragment> {

    interface Builder extends AndroidInjector.Factory<StorageFragment> {
    }

}
