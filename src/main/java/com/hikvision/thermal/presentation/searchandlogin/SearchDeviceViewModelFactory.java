/*
 * Dagger factory that builds a new SearchViewModel on every get(), passing it the
 * SearchDeviceRepository obtained from its provider at that call; create() simply wraps the
 * constructor.
 */
package com.hikvision.thermal.presentation.searchandlogin;

import com.hikvision.thermal.data.search.SearchDeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchDeviceViewModelFactory implements Factory<SearchViewModel> {
    private final Provider<SearchDeviceRepository> searchDeviceRepositoryProvider;

    public SearchDeviceViewModelFactory(Provider<SearchDeviceRepository> provider) {
        searchDeviceRepositoryProvider = provider;
    }

    public static SearchDeviceViewModelFactory create(Provider<SearchDeviceRepository> provider) {
        return new SearchDeviceViewModelFactory(provider);
    }

    @Override
    public SearchViewModel get() {
        // The repository is looked up on each call, and the factory itself never stores it.
        return new SearchViewModel(searchDeviceRepositoryProvider.get());
    }
}
