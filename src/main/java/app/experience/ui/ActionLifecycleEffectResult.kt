package app.experience.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Removes the observer added by ActionLifecycleEffect when the effect leaves composition.
 */
class ActionLifecycleEffectResult(
    val lifecycleOwner: LifecycleOwner,
    val observer: DefaultLifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
