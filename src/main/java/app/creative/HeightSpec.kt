package app.creative

/**
 * Height of a box: a fixed size in dp, a fraction of the parent, filling the parent, or wrapping
 * the content.
 */
sealed class HeightSpec {
    data class Pixels(val value: Float) : HeightSpec()
    data class Fraction(val value: Float) : HeightSpec()
    object Fill : HeightSpec()
    object Wrap : HeightSpec()
}
