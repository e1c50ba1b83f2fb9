/*
 * Creates a ThermalViewModelFactory from a map that keys ViewModel classes to Providers of their
 * instances. The map sits behind a Provider and is only resolved when get runs. Unlike the other
 * factories here, no module or null check is involved.
 */
package com.hikvision.thermal.component;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 *
 * 〈ViewModelFactory依赖注入〉
 *
 */
public final class ViewModelFactoryFactory implements Factory<ThermalViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders;

    public ViewModelFactoryFactory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders) {
        this.viewModelProviders = viewModelProviders;
    }

    public static ViewModelFactoryFactory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders) {
        return new ViewModelFactoryFactory(viewModelProviders);
    }

    @Override
    public ThermalViewModelFactory get() {
        // Each call wraps whatever map the provider returns at that moment in a new
        // ThermalViewModelFactory.
        return new ThermalViewModelFactory(viewModelProviders.get());
    }
}
