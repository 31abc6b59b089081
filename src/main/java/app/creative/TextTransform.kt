package app.creative

/**
 * Case change the renderer applies to a text.
 */
enum class TextTransform {
    Capitalize,
    Uppercase,
    Lowercase,
    None,
}
