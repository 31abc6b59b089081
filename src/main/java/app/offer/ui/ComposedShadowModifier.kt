/*
 * Adds a draw-behind shadow to a given modifier, built from an x/y offset in dp and a color.
 */
package app.offer.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

class ComposedShadowModifier(
    private val offsetX: Float,
    private val offsetY: Float,
    private val color: Color
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val density = LocalDensity.current
        val offsetXPx = with(density) { offsetX.dp.toPx() }
        val offsetYPx = with(density) { offsetY.dp.toPx() }
        // The draw block is rebuilt only when the pixel offsets or the color change, so a density
        // change also rebuilds it.
        val drawBlock = remember(offsetXPx, offsetYPx, color) {
            DrawBehindShadowLambda(
                spread = 0f,
                x = offsetX,
                y = offsetY,
                color = color.value.toLong(),
                blur = 0f,
                radius = 0f
            )
        }
        // The shadow is chained after whatever the incoming modifier already holds.
        return modifier.then(
            Modifier.drawBehind(drawBlock)
        )
    }
}
