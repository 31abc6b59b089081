/*
 * Plays two roles around one wrapped object. As an activity result callback it refreshes the
 * CoamActivity view model for every result code, OK or not. As a Firebase ComponentFactory it
 * returns the wrapped object itself.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentContainer

internal class CoamResultAndFlowCollector(private val host: Any) : ActivityResultCallback<ActivityResult>, ComponentFactory<Any> {
    override fun onActivityResult(result: ActivityResult) {
        (host as CoamActivity).viewModel.refresh()
    }

    // Hands out the wrapped instance unchanged
    override fun create(container: ComponentContainer): Any = host
}
