package core

/**
 * Colour mode the layout renderer draws in (com.raltetia.roktsdk.transformColorMode gives it from
 * the host's io.ColorMode).
 */
enum class ColorMode {
    LIGHT,
    DARK,
    SYSTEM,
}
