package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.SplashFragment;

import f.a.b_2;

/**
 * Subcomponent that injects one SplashFragment; the nested builder creates it per fragment
 * instance.
 */
public abstract interface SplashFragmentSubcomponent
        extends b_2<SplashFragment> {

    interface Builder extends b_2.a<SplashFragment> {

    }

}
