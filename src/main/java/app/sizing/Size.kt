package app.sizing

/**
 * A class for holding the width and height.
 * @property width: Width of a resource.
 * @property height: Height of a resource
 */
class Size(val width: Dimension, val height: Dimension) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Size) {
            return false
        }

        if (width != other.width) {
            return false
        }

        if (height != other.height) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // The standard 31-multiplier combine is order-sensitive, so swapped width and height
        // usually hash differently.
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    companion object {
        @JvmField
        val original = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
