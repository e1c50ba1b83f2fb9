package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.searchandlogin.SearchAndLoginFragment;

import f.a.b_2;

/**
 * Subcomponent that injects one SearchAndLoginFragment; the nested builder creates it for each
 * fragment instance.
 */
public interface SearchAndLoginFragmentSubcomponent extends b_2<SearchAndLoginFragment> {

    interface Builder extends b_2.a<SearchAndLoginFragment> {
    }

}
