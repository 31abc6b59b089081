/*
 * Layout callback that ignores the given coordinates and sets the boolean state to true each call.
 */
package app.experience.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class SetVisibleTrueOnResult(
    private val visibleState: MutableState<Boolean>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(it: LayoutCoordinates) {
        visibleState.value = true
    }
}
