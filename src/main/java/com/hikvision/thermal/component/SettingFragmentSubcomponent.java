package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.SettingFragment;

import f.a.b_2;

/**
 * Subcomponent that injects one SettingFragment; the nested builder creates it per fragment
 * instance.
 */
public interface SettingFragmentSubcomponent extends b_2<SettingFragment> {

    interface Builder extends b_2.a<SettingFragment> {
    }
}
