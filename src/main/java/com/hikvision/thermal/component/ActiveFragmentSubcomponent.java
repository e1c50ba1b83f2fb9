package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.login.active.ActiveFragment;

import f.a.b_2;

/**
 * Subcomponent that injects one ActiveFragment; the nested builder creates it per fragment
 * instance.
 */
public interface ActiveFragmentSubcomponent extends b_2<ActiveFragment> {

    interface Builder extends b_2.a<ActiveFragment> {
    }
}
