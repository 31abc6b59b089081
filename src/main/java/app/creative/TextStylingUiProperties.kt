package app.creative

import o2.r0_2
import s3.z_2
import z3.a_2
import z3.h_2
import z3.i_2

/**
 * Immutable form of TextStylingProperties. Every field defaults to null, so a no-argument instance
 * leaves every text styling property null.
 */
public data class TextStylingUiProperties(
  override val textColor: ThemeColorUiModel? = null,
  override val textColorState: r0_2? = null,
  override val fontSize: Float? = null,
  override val fontFamily: String? = null,
  override val fontWeight: Int? = null,
  override val lineHeight: Float? = null,
  override val horizontalTextAlign: h_2? = null,
  override val baselineTextAlign: a_2? = null,
  override val fontStyle: z_2? = null,
  override val textTransform: TextTransform? = null,
  override val letterSpacing: Float? = null,
  override val textDecoration: i_2? = null,
  override val lineLimit: Int? = null,
) : TextStylingProperties
