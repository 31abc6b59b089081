package app.creative

import g1.n1_2
import o2.r0_2
import s3.z_2
import z3.a_2
import z3.h_2
import z3.i_2

/**
 * Text color, font family and text transform are fixed at construction. Every other property is
 * read from its holder on each access, so it reflects the holder's current value.
 */
public class TextStylingUiState(
  override val textColor:ThemeColorUiModel?,
   override val fontFamily: String?,
  override val textTransform: TextTransform?,
  fontWeightHolder: n1_2.d_2,
  textColorStateHolder: n1_2.d_2,
  fontSizeHolder : n1_2.d_2,
  lineHeightHolder : n1_2.d_2,
  horizontalTextAlignHolder : n1_2.d_2,
  baselineTextAlignHolder : n1_2.d_2,
  fontStyleHolder : n1_2.d_2,
  letterSpacingHolder : n1_2.d_2,
  textDecorationHolder :n1_2.d_2,
  lineLimitHolder : n1_2.d_2,
  ) : TextStylingProperties {

    private val fontWeightHolder = fontWeightHolder
    /**
     * A null holder value passes the cast. A value of another type, such as a Long or Float here,
     * throws ClassCastException on access.
     */
    override val fontWeight: Int?
    get() = fontWeightHolder.value as Int?

    private val textColorStateHolder = textColorStateHolder
    override val textColorState: r0_2?
    get() = textColorStateHolder.value as r0_2?

    private val fontSizeHolder = fontSizeHolder
    override val fontSize: Float?
    get() = fontSizeHolder.value as Float?

    private val lineHeightHolder = lineHeightHolder
    override val lineHeight: Float?
    get() = lineHeightHolder.value as Float?

    private val horizontalTextAlignHolder = horizontalTextAlignHolder
    override val horizontalTextAlign: h_2?
    get() = horizontalTextAlignHolder.value as h_2?

    private val baselineTextAlignHolder = baselineTextAlignHolder
    override val baselineTextAlign: a_2?
    get() = baselineTextAlignHolder.value as a_2?

    private val fontStyleHolder = fontStyleHolder
    override val fontStyle: z_2?
    get() = fontStyleHolder.value as z_2?

    private val letterSpacingHolder = letterSpacingHolder
    override val letterSpacing: Float?
    get() = letterSpacingHolder.value as Float?

    private val textDecorationHolder = textDecorationHolder
    override val textDecoration: i_2?
    get() = textDecorationHolder.value as i_2?

    private val lineLimitHolder = lineLimitHolder
    override val lineLimit: Int?
    get() = lineLimitHolder.value as Int?
}
