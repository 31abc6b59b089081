package app.experience.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.challenge.AnimationState
import app.offers.LayoutViewModel
import app.offers.UiEffect
import kotlinx.coroutines.CoroutineScope

internal class BannerEventCollector(
    private val model: LayoutViewModel,
    private val context: Context,
    private val onAction: ManagedActivityResultLauncher<UiEffect.OpenUrlWithErrorEffect, () -> Unit>,
    private val visibility: MutableState<AnimationState>,
    private val onExit: MutableState<() -> Unit>,
    private val pendingAction: MutableState<UiEffect.OpenUrlEffect?>
) {
    /**
     * Suspends for as long as model.effects keeps emitting. Each effect gets a fresh ActionHandler
     * built from the same shared states.
     */
    suspend fun collect(scope: CoroutineScope) {
        model.effects.collect { effect ->
            val handler = ActionHandler(context, onAction, visibility, onExit, pendingAction)
            handler.handle(effect)
        }
    }

    private class ActionHandler(
        private val context: Context,
        private val onAction: ManagedActivityResultLauncher<UiEffect.OpenUrlWithErrorEffect, () -> Unit>,
        private val visibility: MutableState<AnimationState>,
        private val onExit: MutableState<() -> Unit>,
        private val pendingAction: MutableState<UiEffect.OpenUrlEffect?>
    ) {
        fun handle(effect: UiEffect) {
            when (effect) {
                is UiEffect.OnCloseEffect -> {
                    // Start the hide animation and keep the exit callback for when it ends.
                    visibility.value = AnimationState.Hide
                    onExit.value = effect.onClose
                }
                is UiEffect.OpenUrlEffect -> {
                    // This is set before the launch so that ErrorCallback has something to clear
                    // if the launch throws. After a successful launch it stays set, so onClose
                    // runs once, when the host is resumed.
                    pendingAction.value = effect

                    val onError = ErrorCallback(effect, pendingAction)

                    try {
                        val link = effect.url
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        // If no activity can handle the URL, the exception goes to onError.
                        ContextCompat.startActivity(context, intent, null)
                    } catch (t: Exception) {
                        onError(t)
                    }
                }
                is UiEffect.OpenUrlWithErrorEffect -> {
                    // This URL goes through the activity-result launcher instead of startActivity,
                    // so its contract produces the result callback.
                    onAction.launch(effect)
                }
            }
        }

        private class ErrorCallback(
            private val action: UiEffect.OpenUrlEffect,
            private val pendingAction: MutableState<UiEffect.OpenUrlEffect?>
        ) : Function1<Throwable, Unit> {
            /**
             * Clears the pending action first, then reports the failure with the same effect id.
             */
            override fun invoke(throwable: Throwable) {
                // Revert pending action mutable.
                pendingAction.value = null
                action.onError(action.id, throwable)
            }
        }
    }
}
