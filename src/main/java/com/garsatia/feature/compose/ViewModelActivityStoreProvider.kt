/*
 * Returns the activity's ViewModelStore, so ViewModels kept there survive configuration changes
 * and are cleared when the activity finishes.
 */
package com.garsatia.feature.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Provides the [ViewModelStore] of the [ComponentActivity].
 */
internal class ViewModelActivityStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore? {
    override fun invoke(): ViewModelStore? {
        return activity.viewModelStore
    }
}
