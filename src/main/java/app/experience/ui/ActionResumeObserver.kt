/*
 * On each resume, a pending URL effect gets onClose with its own id and is then cleared, so it is
 * closed only once.
 */
package app.experience.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.offers.UiEffect

class ActionResumeObserver(val pendingAction: MutableState<UiEffect.OpenUrlEffect?>) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        pendingAction.value?.let { action ->
            action.onClose(action.id)
            pendingAction.value = null
        }
    }
}
