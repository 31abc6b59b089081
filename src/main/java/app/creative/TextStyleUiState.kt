/*
 * Text to display together with its Compose text style, text transform and line limit.
 */
package app.creative

import androidx.compose.ui.text.TextStyle as ParagraphStyleHolder

public data class TextStyleUiState(
    val textStyle: ParagraphStyleHolder,
    val value: String,
    val textTransform: TextTransform,
    val lineLimit: Int
)
