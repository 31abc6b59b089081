package app.creative

import a4.i_2
import a4.k_2
import g1.n1_2
import l1.g0_2
import app.collections.b_2
import o2.r0_2

/**
 * Most properties read their holder's value on each access rather than storing it, so they follow
 * later changes to the holder. The shadow, border, clip and opacity values and shadowOffset are
 * fixed at construction.
 */
public class BoxUiProperties(
  offsetHolder: n1_2.d_2,
  minHeightHolder: n1_2.d_2,
  minWidthHolder: n1_2.d_2,
  maxHeightHolder: n1_2.d_2,
  maxWidthHolder: n1_2.d_2,
  widthHolder: n1_2.d_2,
  heightHolder: n1_2.d_2,
  override val shadowColor: ThemeColorUiModel?,
  override val shadowSize: i_2?,
  override val opacity: Float?,
  private val shadowOffsetValue: k_2?,
  override val borderColor: ThemeColorUiModel?,
  override val cornerRadius: i_2?,
  override val borderWidth: b_2<Float>?,
  override val clipShape: ClipShape?,
  override val clipToBounds: Boolean?,
  blurRadiusHolder: n1_2.d_2,
  backgroundColorStateHolder: n1_2.d_2,
  paddingHolder: n1_2.d_2,
  marginHolder: n1_2.d_2,
  rotateZHolder: n1_2.d_2,
) : BoxStyleProperties {
  private val offsetHolder = offsetHolder
  /**
   * A null holder value passes the cast. A value of any other type throws ClassCastException on
   * access.
   */
  override val offset: k_2?
    get() = offsetHolder.value as k_2?

  override val shadowOffset: k_2?
    get() = shadowOffsetValue

  /**
   * Always null. Background color comes only through backgroundColorState.
   */
  override val backgroundColor: ThemeColorUiModel?
    get() = null

  /**
   * Always null, whatever was passed in.
   */
  override val backgroundImage: BackgroundImageUiModel?
    get() = null

  /**!**************** Box Properties Holders **************** !*/

  private val minHeightHolder = minHeightHolder
  override val minHeight: i_2?
    get() = minHeightHolder.value as i_2?

  private val minWidthHolder = minWidthHolder
  override val minWidth: i_2?
    get() = minWidthHolder.value as i_2?

  private val maxHeightHolder = maxHeightHolder
  override val maxHeight: i_2?
    get() = maxHeightHolder.value as i_2?

  private val maxWidthHolder = maxWidthHolder
  override val maxWidth: i_2?
    get() = maxWidthHolder.value as i_2?

  private val widthHolder = widthHolder
  /**
   * The cast is to a non-null type, so a null holder value throws on access.
   */
  override val width: ModifierSize
    get() = widthHolder.value as ModifierSize

  private val heightHolder = heightHolder
  /**
   * Non-null cast, so a null holder value throws.
   */
  override val height: HeightSpec
    get() = heightHolder.value as HeightSpec

  private val blurRadiusHolder = blurRadiusHolder
  override val blurRadius: Float?
    get() = blurRadiusHolder.value as Float?

  private val backgroundColorStateHolder = backgroundColorStateHolder
  override val backgroundColorState: r0_2?
    get() = backgroundColorStateHolder.value as r0_2?

  private val paddingHolder = paddingHolder
  /**
   * Non-null cast, so a null holder value throws on access, as for margin.
   */
  override val padding: g0_2
    get() = paddingHolder.value as g0_2

  private val marginHolder = marginHolder
  override val margin: g0_2
    get() = marginHolder.value as g0_2

  private val rotateZHolder = rotateZHolder
  override val rotateZ: Float?
    get() = rotateZHolder.value as Float?
}
