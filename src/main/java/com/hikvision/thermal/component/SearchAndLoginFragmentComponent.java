/*
 * Through AndroidInjector, create receives the SearchAndLoginFragment instance and returns an
 * injector; its inject call fills that fragment's injected members.
 */
package com.hikvision.thermal.component;

import com.hikvision.thermal.presentation.searchandlogin.SearchAndLoginFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one SearchAndLoginFragment; the nested builder creates it for each
 * fragment instance.
 */
public interface SearchAndLoginFragmentComponent extends AndroidInjector<SearchAndLoginFragment> {

    interface Builder extends AndroidInjector.Factory<SearchAndLoginFragment> {
    }

}
