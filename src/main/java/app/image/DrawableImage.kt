package app.image

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import util.DrawableSizes

class DrawableImage(
    val drawable: Drawable
) : ImageSource {

    override val size: Long
        get() {
            val sizeable = drawable as? Sizeable

            return when {
                // A Sizeable drawable reports its own size. Others are estimated at 4 bytes per
                // pixel, so 10 x 20 gives 800.
                sizeable != null -> sizeable.size
                else -> DrawableSizes.getWidth(drawable) * 4L * DrawableSizes.getHeight(drawable)
            }.coerceAtLeast(0)
        }
    override val width: Int
        get() = DrawableSizes.getWidth(drawable)

    override val height: Int
        get() = DrawableSizes.getHeight(drawable)

    override val isShareable: Boolean
        get() = false

    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is DrawableImage && drawable == other.drawable
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + isShareable.hashCode()
        return result
    }

    override fun toString(): String {
        return "DrawableImage(drawable=$drawable, shareable=$isShareable)"
    }

    /** A [Drawable] that can report its [size]. */
    interface Sizeable {
        val size: Long
    }
}
