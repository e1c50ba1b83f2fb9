package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.setting.StorageFragment;

import f.a.b_2;

/**
 * Subcomponent that injects one StorageFragment; the nested builder creates it per fragment
 * instance.
 */
public interface StorageFragmentSubcomponent extends b_2<StorageFragment> {

    interface Builder extends b_2.a<StorageFragment> {
    }

}
