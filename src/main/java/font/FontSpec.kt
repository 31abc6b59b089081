package font

import androidx.compose.ui.text.font.FontWeight

/**
 * One font file of a family, with the weight and style it is registered under.
 */
data class FontSpec(
    val fileName: String,
    val weight: FontWeight,
    val isItalics: Boolean,
)
