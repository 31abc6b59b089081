package app.creative

/**
 * Width of a box: a fixed size in dp, a fraction of the parent, filling the parent, or wrapping
 * the content.
 */
sealed class ModifierSize {
    data class Pixels(val value: Float) : ModifierSize()
    data class Fraction(val value: Float) : ModifierSize()
    object Fill : ModifierSize()
    object Wrap : ModifierSize()
}
