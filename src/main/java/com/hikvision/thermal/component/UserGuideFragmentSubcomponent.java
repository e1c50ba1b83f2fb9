package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.splashguide.UserGuideFragment;

import f.a.b_2;

/**
 * Subcomponent that injects one UserGuideFragment; the nested builder creates it per fragment
 * instance.
 */
public interface UserGuideFragmentSubcomponent extends b_2<UserGuideFragment> {

    interface Builder extends b_2.a<UserGuideFragment> {

    }
}
