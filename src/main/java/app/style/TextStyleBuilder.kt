/*
 * Builds network TextStylingProperties from the text field of an InLineTextStyle by copying nine
 * of its fields one to one.
 */
package app.style

import network.model.InLineTextStyle
import network.model.TextStylingProperties

val TextStyleBuilder: (InLineTextStyle) -> TextStylingProperties = {
    it.text.run {
        // lineHeight, horizontalTextAlign and lineLimit are not set from the inline text here.
        TextStylingProperties(
            textColor = textColor,
            fontSize = fontSize,
            fontFamily = fontFamily,
            fontWeight = fontWeight,
            baselineTextAlign = baselineTextAlign,
            fontStyle = fontStyle,
            textTransform = textTransform,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration
        )
    }
}
