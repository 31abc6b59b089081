/*
 * Supplies AppViewModelFactory instances by reading the ViewModel provider map from the held
 * provider on each get call. Because nothing is cached, each get builds a new factory.
 */
package com.garsatia.feature.di.modules;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

public final class AppViewModelFactory_Factory implements Provider {
    public final Provider viewModels;

    public AppViewModelFactory_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> provider) {
        this.viewModels = provider;
    }

    public static AppViewModelFactory_Factory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> provider) {
        return new AppViewModelFactory_Factory(provider);
    }

    public static AppViewModelFactory newInstance(Map<Class<? extends ViewModel>, Provider<ViewModel>> map) {
        return new AppViewModelFactory(map);
    }

    @Override
    public AppViewModelFactory get() {
        // The provider field is raw, so its result is cast to Map unchecked; a provider returning
        // another type fails only when it is used.
        return newInstance((Map) this.viewModels.get());
    }
}
