package app.creative

/**
 * Line style of a drawn border.
 */
enum class ClipShape {
    Solid,
    Dashed,
}
