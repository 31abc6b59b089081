/*
 * Resolves a square size from the screen's longer side, whatever the orientation.
 */
package app.sizing

import android.content.Context
import kotlin.math.max

/** A [SizeResolver] that computes the size of the screen. */
class ScreenSizeResolver(private val context: Context) : SizeResolver {
    override suspend fun size(): Size {
        val metrics = context.resources.displayMetrics
        // For example, 1080x2400 pixels gives Size(2400, 2400), the same in portrait and
        // landscape.
        val size = Dimension.Pixels(max(metrics.widthPixels, metrics.heightPixels))
        return Size(size, size)
    }

    override fun equals(other: Any?) = this === other ||
        other is ScreenSizeResolver &&
        context == other.context

    override fun hashCode() = context.hashCode()
}
