/*
 * Holds the four edges of a Rect as Ints read once at construction, with value equality and
 * hashing over them.
 */
package app.window.bounds

import android.graphics.Rect

class WindowBounds(rect: Rect) {
    val left: Int = rect.left
    val top: Int = rect.top
    val right: Int = rect.right
    val bottom: Int = rect.bottom

    override fun toString(): String {
        return (WindowBounds::class.java.simpleName + " { [" + left + ',' + top + ',' + right
                + ',' + bottom + "] }")
    }

    /**
     * Folds the edges with multiplier 31; for example, edges 1, 2, 3, 4 give ((1*31+2)*31+3)*31+4
     * = 31810.
     */
    override fun hashCode(): Int {
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other yields a null javaClass and returns false here, so the !! below never
        // throws.
        if (other?.javaClass != WindowBounds::class.java) return false

        val bounds = other as WindowBounds?
        if (left != bounds!!.left) return false
        if (top != bounds.top) return false
        if (right != bounds.right) return false
        if (bottom != bounds.bottom) return false

        return true
    }
}
