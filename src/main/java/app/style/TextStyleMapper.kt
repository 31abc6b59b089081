/*
 * Turns per-state network text styles into UI state blocks, and turns single network text
 * properties into values ready for Compose. mapStyleList first runs each block through the
 * caller's transform to get text properties. It then builds one StateBlock per input entry by
 * passing that entry's default and pressed properties to toTextStyleData. toTextStyleData copies
 * numeric and string fields unchanged and translates each enum into its Compose or app.creative
 * counterpart, keeping null as null.
 */
package app.style

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import app.creative.StateBlock
import app.creative.TextStylingUiProperties
import app.creative.ThemeColorUiModel
import network.model.BasicStateStylingBlock
import network.model.FontBaselineAlignment
import network.model.FontJustification
import network.model.FontStyle
import network.model.FontWeight
import network.model.TextDecoration
import network.model.TextStylingProperties
import network.model.TextTransform
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign

/**
 * Maps each state styling block through [transformTextStyle] and converts its
 * default and pressed text styling properties into UI properties.
 * Returns null when [styles] is null or empty.
 */
fun <T : BasicStateStylingBlock<*>> mapStyleList(
    styles: ImmutableList<T>?,
    transformTextStyle: (T) -> BasicStateStylingBlock<TextStylingProperties>
): ImmutableList<StateBlock<TextStylingUiProperties>>? {
    // Will be used for shorter index access
    val styleList = styles?.map { transformTextStyle(it) }?.toPersistentList()
    // An empty input list gives null, the same as a null input, rather than an empty list.
    return if (styles != null && styles.isNotEmpty()) {
        // styleList has the same size as styles, so every index from 0 to size minus 1 finds an
        // entry; two input blocks give two StateBlocks in input order.
        IntRange(0, styles.size - 1).map {
            // A block whose defaultValue or pressed is null gets TextStylingUiProperties() for
            // that state through the null branch of toTextStyleData.
            StateBlock(
                default = toTextStyleData(styleList?.getOrNull(it)?.defaultValue),
                pressed = toTextStyleData(styleList?.getOrNull(it)?.pressed)
            )
        }.toPersistentList()
    } else {
        null
    }
}

/**
 * Converts network text styling properties into UI text styling properties.
 * A null input gives the default UI properties.
 */
@Suppress("CyclomaticComplexMethod")
fun toTextStyleData(coreProperties: TextStylingProperties?): TextStylingUiProperties {
    return when (coreProperties) {
        // Null input gives a default-constructed TextStylingUiProperties, so each state still
        // receives an object.
        null -> TextStylingUiProperties()
        else -> TextStylingUiProperties(
            textColor = coreProperties.textColor?.let {
                // Both the light and dark variants are carried over; a missing textColor stays
                // null.
                ThemeColorUiModel(light = it.light, dark = it.dark)
            },
            fontSize = coreProperties.fontSize,
            fontFamily = coreProperties.fontFamily,
            fontWeight = coreProperties.fontWeight.let {
                // Maps each weight enum to its numeric Compose weight, so W700 becomes 700; the
                // when has no else branch, so a new FontWeight constant fails to compile until it
                // is added here.
                when (it) {
                    FontWeight.W100 -> androidx.compose.ui.text.font.FontWeight.W100.weight
                    FontWeight.W200 -> androidx.compose.ui.text.font.FontWeight.W200.weight
                    FontWeight.W300 -> androidx.compose.ui.text.font.FontWeight.W300.weight
                    FontWeight.W400 -> androidx.compose.ui.text.font.FontWeight.W400.weight
                    FontWeight.W500 -> androidx.compose.ui.text.font.FontWeight.W500.weight
                    FontWeight.W600 -> androidx.compose.ui.text.font.FontWeight.W600.weight
                    FontWeight.W700 -> androidx.compose.ui.text.font.FontWeight.W700.weight
                    FontWeight.W800 -> androidx.compose.ui.text.font.FontWeight.W800.weight
                    FontWeight.W900 -> androidx.compose.ui.text.font.FontWeight.W900.weight
                    null -> null
                }
            },
            lineHeight = coreProperties.lineHeight,
            // Text alignment ids
            horizontalTextAlign = coreProperties.horizontalTextAlign.let {
                // Start and End follow the layout direction, while Left and Right are fixed sides.
                when (it) {
                    FontJustification.Left -> TextAlign.Left
                    FontJustification.Right -> TextAlign.Right
                    FontJustification.Center -> TextAlign.Center
                    FontJustification.Justify -> TextAlign.Justify
                    FontJustification.Start -> TextAlign.Start
                    FontJustification.End -> TextAlign.End
                    null -> null
                }
            },
            baselineTextAlign = coreProperties.baselineTextAlign.let {
                when (it) {
                    // The shift is a fraction of the font's ascent: 0.5 raises Super text, -0.5
                    // lowers Sub text, and 0 leaves Baseline text in place.
                    FontBaselineAlignment.Super -> BaselineShift(0.5f)
                    FontBaselineAlignment.Sub -> BaselineShift(-0.5f)
                    FontBaselineAlignment.Baseline -> BaselineShift(0f)
                    null -> null
                }
            },
            fontStyle = coreProperties.fontStyle.let {
                when (it) {
                    // Compose FontStyle values 0 and 1 match its Normal and Italic constants.
                    FontStyle.Normal -> androidx.compose.ui.text.font.FontStyle(0)
                    FontStyle.Italic -> androidx.compose.ui.text.font.FontStyle(1)
                    null -> null
                }
            },
            textTransform = coreProperties.textTransform.let {
                when (it) {
                    // Each value maps to the app.creative.TextTransform of the same name.
                    TextTransform.Capitalize -> app.creative.TextTransform.Capitalize
                    TextTransform.Uppercase -> app.creative.TextTransform.Uppercase
                    TextTransform.Lowercase -> app.creative.TextTransform.Lowercase
                    TextTransform.None -> app.creative.TextTransform.None
                    null -> null
                }
            },
            letterSpacing = coreProperties.letterSpacing,
            textDecoration = coreProperties.textDecoration.let {
                when (it) {
                    TextDecoration.Underline -> androidx.compose.ui.text.style.TextDecoration.Underline
                    // StrikeThrough is the only value whose name changes; it becomes Compose
                    // LineThrough.
                    TextDecoration.StrikeThrough -> androidx.compose.ui.text.style.TextDecoration.LineThrough
                    TextDecoration.None -> androidx.compose.ui.text.style.TextDecoration.None
                    null -> null
                }
            },
            lineLimit = coreProperties.lineLimit
        )
    }
}
