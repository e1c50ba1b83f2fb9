/*
 * Declares the member injector for MainActivity and its nested Builder, a factory producing such
 * injectors.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.MainActivity;

import dagger.android.AndroidInjector;

/**
 * 〈Activity依赖注入〉
 *
 */
public interface MainActivityInjector extends AndroidInjector<MainActivity> {
    interface Builder extends AndroidInjector.Factory<MainActivity> {

    }
}
