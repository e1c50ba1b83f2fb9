package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.login.GuideFragment;

import f.a.b_2;

/**
 * Subcomponent that injects one GuideFragment; the nested builder creates it per fragment
 * instance.
 */
public interface GuideFragmentSubcomponent extends b_2<GuideFragment> {

    interface Builder extends b_2.a<GuideFragment> {

    }
}
