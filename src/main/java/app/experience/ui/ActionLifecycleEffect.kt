/*
 * Supplies the body of a Compose DisposableEffect: each call builds a resume observer over the
 * shared pending URL state and registers it on the owner's lifecycle.
 */
package app.experience.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.offers.UiEffect

class ActionLifecycleEffect(
    val lifecycleOwner: LifecycleOwner,
    val actionState: MutableState<UiEffect.OpenUrlEffect?>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        val observer = ActionResumeObserver(actionState)

        lifecycleOwner.lifecycle.addObserver(observer)

        // The result holds the same owner and observer instance that were just registered.
        return ActionLifecycleEffectResult(lifecycleOwner, observer)
    }

}
