package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.MainFragment;

import f.a.b_2;

/**
 * Subcomponent that injects one MainFragment; the nested builder creates it per fragment instance.
 */
public abstract interface MainFragmentSubcomponent
        extends b_2<MainFragment> {

    interface Builder extends b_2.a<MainFragment> {
    }

}
