/*
 * Supplies ViewModel CreationExtras: the given provider's result when a provider is set, otherwise
 * the activity's default creation extras.
 */
package com.garsatia.feature.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelActivityExtrasProvider(
    private val creationExtrasProvider: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras? {
    override fun invoke(): CreationExtras? {
        return creationExtrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
