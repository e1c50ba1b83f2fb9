package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.NetWebViewFragment;

import f.a.b_2;

/**
 * Subcomponent that injects one NetWebViewFragment; the nested builder creates it per fragment
 * instance.
 */
public interface NetWebViewFragmentSubcomponent extends b_2<NetWebViewFragment> {

    interface Builder extends b_2.a<NetWebViewFragment> {
    }
}
