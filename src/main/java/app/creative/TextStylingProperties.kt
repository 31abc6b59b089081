/*
 * Only declares nullable style values, from colour and font through alignment, case, spacing,
 * decoration and line limit. It holds no logic, so implementers supply each value.
 */
package app.creative

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

/**
 * Text style read by the text style builder; every property may be unset (null).
 */
interface TextStylingProperties {
    /**
     * Two colour properties sit side by side: a theme colour model and a Compose Color. Nothing
     * here decides which one applies when both are set.
     */
    val textColor: ThemeColorUiModel?
    val textColorState: Color?
    val fontSize: Float?
    val fontFamily: String?
    val fontWeight: Int?
    val lineHeight: Float?
    val horizontalTextAlign: TextAlign?
    val baselineTextAlign: BaselineShift?
    val fontStyle: FontStyle?
    val textTransform: TextTransform?
    val letterSpacing: Float?
    val textDecoration: TextDecoration?
    val lineLimit: Int?
}
