/*
 * Callable that sets the given boolean state to true each time it runs.
 */
package app.experience.ui

import androidx.compose.runtime.MutableState

internal class SetVisibleTrue(
    private val visibleState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        visibleState.value = true
    }
}
