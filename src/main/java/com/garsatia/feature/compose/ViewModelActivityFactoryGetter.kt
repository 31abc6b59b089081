/*
 * On each call, reads the ViewModel factory injected into the given activity, so it sees the value
 * set by injection.
 */
package com.garsatia.feature.compose

import androidx.lifecycle.ViewModelProvider

internal class ViewModelActivityFactoryGetter(private val activity: ViewModelActivity) : () -> ViewModelProvider.Factory? {
    override fun invoke(): ViewModelProvider.Factory? {
        return activity.viewModelFactory
    }
}
