/*
 * Serializable font description: name, URL, style, weight and an optional PostScript name.
 */
package app.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When these fields are missing from the input, style decodes as Normal and weight as the string
 * "0", while an explicit null style stays null.
 */
@Serializable
@SerialName("com.raltetia.network.api.NetworkFontItem")
data class NetworkFontItem(
    val fontName: String,
    val fontUrl: String,
    val fontStyle: NetworkFontItemStyle? = NetworkFontItemStyle.Normal,
    val fontWeight: String = "0",
    val fontPostScriptName: String? = null,
)
