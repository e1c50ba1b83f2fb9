package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.GeneralFragment;

import f.a.b_2;

/**
 * Subcomponent that injects one GeneralFragment; the nested builder creates it per fragment
 * instance.
 */
public interface GeneralFragmentSubcomponent extends b_2<GeneralFragment> {

    interface Builder extends b_2.a<GeneralFragment> {
    }
}
