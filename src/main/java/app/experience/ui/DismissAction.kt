/*
 * Ends the content's display: clears visibleState first, then runs whatever exit callback is
 * currently stored.
 */
package app.experience.ui

import androidx.compose.runtime.MutableState

internal class DismissAction(
    private val visibleState: MutableState<Boolean>,
    private val onExit: MutableState<() -> Unit>
) : Function0<Unit> {
    override fun invoke() {
        visibleState.value = false
        onExit.value.invoke()
    }
}
