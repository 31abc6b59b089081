/*
 * Accessors for the two objects shared across the app: the application state repository and the
 * preference store.
 */
package com.raltetia.roktsdk.internal.dagger.singleton

import com.raltetia.roktsdk.internal.util.PreferenceUtil
import com.raltetia.roktsdk.internal.widget.ApplicationStateRepository

interface GlobalSharedComponent {
    fun applicationStateRepository(): ApplicationStateRepository

    fun preferenceUtil(): PreferenceUtil
}
