package com.hikvision.thermal.presentation.searchandlogin;

import com.hikvision.thermal.data.search.SearchDeviceRepository;

import f.b.d_2;

import i.a.a;

public final class SearchDeviceViewModelFactory implements d_2<SearchViewModel> {
    private final a<SearchDeviceRepository> searchDeviceRepositoryProvider;

    public SearchDeviceViewModelFactory(a<SearchDeviceRepository> provider) {
        searchDeviceRepositoryProvider = provider;
    }

    public static SearchDeviceViewModelFactory create(a<SearchDeviceRepository> provider) {
        return new SearchDeviceViewModelFactory(provider);
    }

    @Override
    public SearchViewModel get() {
        // Every call builds a new SearchViewModel and asks the provider for the repository again,
        // so nothing is cached in this factory.
        return new SearchViewModel(searchDeviceRepositoryProvider.get());
    }
}
