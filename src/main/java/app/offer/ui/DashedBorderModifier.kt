/*
 * Adds a border-drawing step to a modifier. Corner radii and width are converted from dp to pixels
 * at the current density, and a path effect is chosen from the style. All of these are handed to a
 * RoundedBorderDrawer through drawWithCache.
 */
package app.offer.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.collections.ImmutableList
import app.creative.ClipShape

class DashedBorderModifier(
    private val intervals: ImmutableList<Number>,
    private val borderStyle: ClipShape,
    val width: Float,
    private val color: Long,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val density = LocalDensity.current
        // Each interval is read as dp and turned into pixels, so 4 at density 2.0 becomes 8f;
        // these values become the corner radii.
        val intervalsPx = intervals.map {
            with(density) { it.toFloat().dp.toPx() }
        }
        val widthPx = with(density) { width.dp.toPx() }

        // Only Dashed gets an effect: a fixed pattern of 10px on and 10px off, not taken from
        // intervals. Every other style passes null.
        val pathEffect = if (borderStyle == ClipShape.Dashed) {
            PathEffect.dashPathEffect(
                floatArrayOf(10f, 10f),
                0f,
            )
        } else {
            null
        }
        return modifier.then(
            Modifier.drawWithCache {
                onDrawWithContent(
                    RoundedBorderDrawer(
                        cornerRadii = ArrayList(intervalsPx),
                        inset = widthPx,
                        brush = pathEffect,
                        color = Color(color.toULong()),
                    ),
                )
            },
        )
    }
}
