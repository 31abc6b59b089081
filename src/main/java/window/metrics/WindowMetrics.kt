package window.metrics

import android.graphics.Rect
import app.window.bounds.WindowBounds

/**
 * WindowMetrics class representing the metrics of a window in an Android application.
 * It encapsulates the bounds of the window and provides a method to retrieve them.
 *
 * @param bounds The bounds of the window represented by a [Rect].
 */
class WindowMetrics(
    bounds: Rect
) {
    /**
     * Equality and hashing delegate to this wrapper rather than to the mutable Rect passed in.
     */
    private val bounds = WindowBounds(bounds)

    /**
     * Builds a new Rect on each call, so callers changing it cannot alter these metrics.
     */
    fun getBounds() = Rect(bounds.left, bounds.top, bounds.right, bounds.bottom)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WindowMetrics

        return bounds == other.bounds
    }

    override fun hashCode(): Int {
        return bounds.hashCode()
    }

    override fun toString(): String {
        return "WindowMetrics { bounds: ${getBounds()} }"
    }
}
