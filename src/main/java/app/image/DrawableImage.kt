/*
 * Wraps a Drawable as a coil Image that draws the drawable onto the canvas and is never shareable.
 * Equality follows the wrapped drawable.
 */
package app.image

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import coil3.Image
import coil3.util.height
import coil3.util.width

class DrawableImage(
    val drawable: Drawable
) : Image {

    override val size: Long
        get() {
            // A drawable implementing Sizeable reports its own size; otherwise 4 bytes per pixel
            // are assumed, so 20 x 10 gives 800, and a negative product such as from width -1
            // clamps to 0.
            val sizeable = drawable as? Sizeable

            return when {
                sizeable != null -> sizeable.size
                else -> drawable.width * 4L * drawable.height
            }.coerceAtLeast(0)
        }
    override val width: Int
        get() = drawable.width

    override val height: Int
        get() = drawable.height

    override val shareable: Boolean
        get() = false

    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is DrawableImage && drawable == other.drawable
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + shareable.hashCode()
        return result
    }

    override fun toString(): String {
        return "DrawableImage(drawable=$drawable, shareable=$shareable)"
    }

    /** A [Drawable] that can report its [size]. */
    interface Sizeable {
        val size: Long
    }
}
