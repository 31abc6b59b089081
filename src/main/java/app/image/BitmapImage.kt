/*
 * Wraps a Bitmap as a coil Image that reports its dimensions and byte size, draws the bitmap at
 * the canvas origin, and marks itself shareable. Equality and hashing follow the wrapped bitmap.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Canvas
import coil3.Image

class BitmapImage(
    val bitmap: Bitmap
) : Image {

    override val size: Long
        get() {
            // Throws IllegalStateException for a recycled bitmap instead of reporting a size.
            check(!bitmap.isRecycled) {
                "Cannot obtain size for recycled bitmap: $bitmap " +
                    "[${bitmap.width} x ${bitmap.height}] + ${bitmap.config}"
            }

            return try {
                bitmap.allocationByteCount.toLong()
            } catch (e: Exception) {
                // Fallback estimate from config: a 100 x 50 RGB_565 bitmap gives 2 * 100 * 50 =
                // 10000 bytes; configs not listed, including a null config, count 4 bytes per
                // pixel.
                val bytesPerPixel = when (bitmap.config) {
                    Bitmap.Config.ALPHA_8 -> 1
                    Bitmap.Config.RGB_565 -> 2
                    Bitmap.Config.ARGB_4444 -> 2
                    Bitmap.Config.RGBA_F16 -> 8
                    else -> 4
                }
                (bytesPerPixel * bitmap.width * bitmap.height).toLong()
            }
        }
    override val width: Int
        get() = bitmap.width

    override val height: Int
        get() = bitmap.height

    override val shareable: Boolean
        get() = true

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, 0f, 0f, null /* paint */)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is BitmapImage && bitmap == other.bitmap
    }

    override fun hashCode(): Int {
        var result = bitmap.hashCode()
        // shareable is always true, so the hash varies only with the bitmap, consistent with
        // equals.
        result = 31 * result + shareable.hashCode()
        return result
    }

    override fun toString(): String {
        return "BitmapImage(bitmap=$bitmap, shareable=$shareable)"
    }
}
