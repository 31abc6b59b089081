package app.text

/**
 * One custom font listed by the init response: where to download it (fontId is the file URL), its
 * names, family, weight (a number as text, e.g. "400") and style.
 */
data class FontDescriptor(
    val fontId: String,
    val fontName: String,
    val postScriptName: String?,
    val familyName: String,
    val fontWeight: String,
    val style: FontStyle,
)
