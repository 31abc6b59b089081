// Stand-in for the legacy placement engine's shared component contract (the engine is not in the tree): the objects a widget component takes from it; called members only.
package com.raltetia.roktsdk.internal.dagger.singleton

import com.raltetia.roktsdk.internal.util.PreferenceUtil
import com.raltetia.roktsdk.internal.widget.ApplicationStateRepository

interface GlobalSharedComponent {
    fun applicationStateRepository(): ApplicationStateRepository

    fun preferenceUtil(): PreferenceUtil
}
