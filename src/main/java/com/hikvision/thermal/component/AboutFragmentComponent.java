/*
 * Declares the AboutFragment injector and the nested factory type that ThermalAppComponent's
 * activity subcomponent implements.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.AboutFragment;

import dagger.android.AndroidInjector;

public interface AboutFragmentComponent extends AndroidInjector<AboutFragment> {
    interface AboutFragmentComponentFactory extends AndroidInjector.Factory<AboutFragment> {}
}
