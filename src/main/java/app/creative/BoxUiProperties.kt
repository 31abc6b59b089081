/*
 * Implements BoxStyleProperties for a box whose layout, size, blur, background color, padding,
 * margin, rotation and offset animate through Compose transition states, while shadow, border,
 * corner, clip and opacity stay fixed from construction. Each animated getter reads its holder's
 * value on every access, so a composable reading it sees the transition's current frame and
 * recomposes as it runs. Values are cast to the expected type only when read, so a holder of the
 * wrong type fails at that read.
 */
package app.creative

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.PaddingValues
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.ui.graphics.Color

/**
 * Every holder must animate the type its getter casts to, such as Dp? for minHeightHolder or a
 * non-null ModifierSize for widthHolder; the star projections leave this unchecked at compile
 * time.
 */
public class BoxUiProperties(
  offsetHolder: Transition<*>.TransitionAnimationState<*, *>,
  minHeightHolder: Transition<*>.TransitionAnimationState<*, *>,
  minWidthHolder: Transition<*>.TransitionAnimationState<*, *>,
  maxHeightHolder: Transition<*>.TransitionAnimationState<*, *>,
  maxWidthHolder: Transition<*>.TransitionAnimationState<*, *>,
  widthHolder: Transition<*>.TransitionAnimationState<*, *>,
  heightHolder: Transition<*>.TransitionAnimationState<*, *>,
  override val shadowColor: ThemeColorUiModel?,
  override val shadowSize: Dp?,
  override val opacity: Float?,
  private val shadowOffsetValue: DpOffset?,
  override val borderColor: ThemeColorUiModel?,
  override val cornerRadius: Dp?,
  override val borderWidth: ImmutableList<Float>?,
  override val clipShape: ClipShape?,
  override val clipToBounds: Boolean?,
  blurRadiusHolder: Transition<*>.TransitionAnimationState<*, *>,
  backgroundColorStateHolder: Transition<*>.TransitionAnimationState<*, *>,
  paddingHolder: Transition<*>.TransitionAnimationState<*, *>,
  marginHolder: Transition<*>.TransitionAnimationState<*, *>,
  rotateZHolder: Transition<*>.TransitionAnimationState<*, *>,
) : BoxStyleProperties {
  private val offsetHolder = offsetHolder
  override val offset: DpOffset?
    get() = offsetHolder.value as DpOffset?

  override val shadowOffset: DpOffset?
    get() = shadowOffsetValue

  /**
   * Always null here; the animated background color is exposed through backgroundColorState.
   */
  override val backgroundColor: ThemeColorUiModel?
    get() = null

  /**
   * Always null, so this class never supplies a background image.
   */
  override val backgroundImage: BackgroundImageUiModel?
    get() = null

  /**!**************** Box Properties Holders **************** !*/

  private val minHeightHolder = minHeightHolder
  override val minHeight: Dp?
    get() = minHeightHolder.value as Dp?

  private val minWidthHolder = minWidthHolder
  override val minWidth: Dp?
    get() = minWidthHolder.value as Dp?

  private val maxHeightHolder = maxHeightHolder
  override val maxHeight: Dp?
    get() = maxHeightHolder.value as Dp?

  private val maxWidthHolder = maxWidthHolder
  override val maxWidth: Dp?
    get() = maxWidthHolder.value as Dp?

  private val widthHolder = widthHolder
  /**
   * Non-null cast: a null from widthHolder throws rather than yielding null, unlike the nullable
   * size getters.
   */
  override val width: ModifierSize
    get() = widthHolder.value as ModifierSize

  private val heightHolder = heightHolder
  override val height: HeightSpec
    get() = heightHolder.value as HeightSpec

  private val blurRadiusHolder = blurRadiusHolder
  override val blurRadius: Float?
    get() = blurRadiusHolder.value as Float?

  private val backgroundColorStateHolder = backgroundColorStateHolder
  override val backgroundColorState: Color?
    get() = backgroundColorStateHolder.value as Color?

  private val paddingHolder = paddingHolder
  /**
   * Padding and margin are non-null, so their holders must always hold a PaddingValues.
   */
  override val padding: PaddingValues
    get() = paddingHolder.value as PaddingValues

  private val marginHolder = marginHolder
  override val margin: PaddingValues
    get() = marginHolder.value as PaddingValues

  private val rotateZHolder = rotateZHolder
  override val rotateZ: Float?
    get() = rotateZHolder.value as Float?
}
