/*
 * Creates ViewModels from a Dagger-built map of classes to providers, so the lifecycle
 * ViewModelProvider can build injected instances.
 */
package com.garsatia.feature.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import javax.inject.Inject
import javax.inject.Provider

@Suppress("UNCHECKED_CAST")
internal class AppViewModelFactory @Inject constructor(
    @JvmField val viewModels: @JvmSuppressWildcards Map<Class<out ViewModel?>, Provider<ViewModel?>>,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key wins; otherwise the first entry whose key is a subtype of the request is
        // used. Asking for ViewModel itself matches whichever entry comes first in the map.
        val viewModelProvider = viewModels[modelClass]
            ?: viewModels.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
        requireNotNull(viewModelProvider) { "unknown model class $modelClass" }
        try {
            return viewModelProvider.get() as T
        } catch (e: Exception) {
            // Any exception from the provider is wrapped in a RuntimeException.
            throw RuntimeException(e)
        }
    }

    /**
     * The lifecycle default falls back to the one-argument create above.
     */
    override fun <T : ViewModel> create(viewModelClass: Class<T>, extras: CreationExtras): T {
        return super.create(viewModelClass, extras)
    }
}
