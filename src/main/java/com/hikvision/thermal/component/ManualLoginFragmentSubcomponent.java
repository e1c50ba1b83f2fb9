package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.login.ManualLoginFragment;

import f.a.b_2;

/**
 * Subcomponent that injects one ManualLoginFragment; the nested builder creates it per fragment
 * instance.
 */
public interface ManualLoginFragmentSubcomponent extends b_2<ManualLoginFragment> {

    interface Builder extends b_2.a<ManualLoginFragment> {

    }
}
