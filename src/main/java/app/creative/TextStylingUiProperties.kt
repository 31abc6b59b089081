/*
 * Fixed text-style values implementing TextStylingProperties, each defaulting to null so a caller
 * passes only the attributes it sets.
 */
package app.creative

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

/**
 * Unlike TextStylingUiState, nothing here animates; data-class equality and copy cover all
 * thirteen attributes together.
 */
public data class TextStylingUiProperties(
  override val textColor: ThemeColorUiModel? = null,
  override val textColorState: Color? = null,
  override val fontSize: Float? = null,
  override val fontFamily: String? = null,
  override val fontWeight: Int? = null,
  override val lineHeight: Float? = null,
  override val horizontalTextAlign: TextAlign? = null,
  override val baselineTextAlign: BaselineShift? = null,
  override val fontStyle: FontStyle? = null,
  override val textTransform: TextTransform? = null,
  override val letterSpacing: Float? = null,
  override val textDecoration: TextDecoration? = null,
  override val lineLimit: Int? = null,
) : TextStylingProperties
