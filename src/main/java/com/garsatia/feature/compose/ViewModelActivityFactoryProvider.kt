/*
 * Reads the activity's default factory on each invoke rather than capturing it when this provider
 * is constructed.
 */
package com.garsatia.feature.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Provides the default [ViewModelProvider.Factory] of the [ComponentActivity].
 */
internal class ViewModelActivityFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory? {
    /**
     * With the activity at its default, this is typically a SavedStateViewModelFactory.
     */
    override fun invoke(): ViewModelProvider.Factory? {
        return activity.defaultViewModelProviderFactory
    }
}
