package io

/**
 * Colour mode the host asks for; SYSTEM follows the device's night mode.
 */
enum class ColorMode {
    LIGHT,
    DARK,
    SYSTEM,
}
