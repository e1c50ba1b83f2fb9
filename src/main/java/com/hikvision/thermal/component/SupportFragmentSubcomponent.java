package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.SupportFragment;

import f.a.b_2;

/**
 * Subcomponent that injects one SupportFragment; the nested builder creates it per fragment
 * instance.
 */
public interface SupportFragmentSubcomponent extends b_2<SupportFragment> {

    interface Builder extends b_2.a<SupportFragment> {
    }
}
