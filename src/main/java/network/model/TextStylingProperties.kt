package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Text block of a style: the inline text properties plus line height, horizontal alignment and a
 * line limit. Every property defaults to null, so absent keys decode as null.
 */
@Serializable
@SerialName("com.raltetia.network.model.TextStylingProperties")
data class TextStylingProperties(
    val textColor: ThemeColor? = null,
    val fontSize: Float? = null,
    val fontFamily: String? = null,
    val fontWeight: FontWeight? = null,
    val lineHeight: Float? = null,
    val horizontalTextAlign: FontJustification? = null,
    val baselineTextAlign: FontBaselineAlignment? = null,
    val fontStyle: FontStyle? = null,
    val textTransform: TextTransform? = null,
    val letterSpacing: Float? = null,
    val textDecoration: TextDecoration? = null,
    val lineLimit: Int? = null,
)
