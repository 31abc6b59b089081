/*
 * Implements TextStylingProperties for text whose style animates: textColor, fontFamily and
 * textTransform are fixed constructor values, while the other ten attributes are read from Compose
 * transition animation states. Each getter reads its holder's value when accessed, so reading it
 * inside composition follows the running transition and returns the current frame's value.
 * TextStylingUiProperties is the fixed-value counterpart with the same attribute set.
 */
package app.creative

import androidx.compose.animation.core.Transition
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

/**
 * Holders are star-projected, so nothing checks at compile time that, for example,
 * fontWeightHolder animates an Int?; a mismatched holder compiles and fails when its property is
 * read.
 */
public class TextStylingUiState(
  override val textColor:ThemeColorUiModel?,
   override val fontFamily: String?,
  override val textTransform: TextTransform?,
  fontWeightHolder: Transition<*>.TransitionAnimationState<*, *>,
  textColorStateHolder: Transition<*>.TransitionAnimationState<*, *>,
  fontSizeHolder : Transition<*>.TransitionAnimationState<*, *>,
  lineHeightHolder : Transition<*>.TransitionAnimationState<*, *>,
  horizontalTextAlignHolder : Transition<*>.TransitionAnimationState<*, *>,
  baselineTextAlignHolder : Transition<*>.TransitionAnimationState<*, *>,
  fontStyleHolder : Transition<*>.TransitionAnimationState<*, *>,
  letterSpacingHolder : Transition<*>.TransitionAnimationState<*, *>,
  textDecorationHolder :Transition<*>.TransitionAnimationState<*, *>,
  lineLimitHolder : Transition<*>.TransitionAnimationState<*, *>,
  ) : TextStylingProperties {

    private val fontWeightHolder = fontWeightHolder
    /**
     * The nullable cast passes a null value through as null, while a non-null value of another
     * type throws ClassCastException.
     */
    override val fontWeight: Int?
    get() = fontWeightHolder.value as Int?

    private val textColorStateHolder = textColorStateHolder
    /**
     * textColorState carries the animated Color, while textColor keeps the fixed theme model
     * passed in.
     */
    override val textColorState: Color?
    get() = textColorStateHolder.value as Color?

    private val fontSizeHolder = fontSizeHolder
    override val fontSize: Float?
    get() = fontSizeHolder.value as Float?

    private val lineHeightHolder = lineHeightHolder
    override val lineHeight: Float?
    get() = lineHeightHolder.value as Float?

    private val horizontalTextAlignHolder = horizontalTextAlignHolder
    override val horizontalTextAlign: TextAlign?
    get() = horizontalTextAlignHolder.value as TextAlign?

    private val baselineTextAlignHolder = baselineTextAlignHolder
    override val baselineTextAlign: BaselineShift?
    get() = baselineTextAlignHolder.value as BaselineShift?

    private val fontStyleHolder = fontStyleHolder
    override val fontStyle: FontStyle?
    get() = fontStyleHolder.value as FontStyle?

    private val letterSpacingHolder = letterSpacingHolder
    override val letterSpacing: Float?
    get() = letterSpacingHolder.value as Float?

    private val textDecorationHolder = textDecorationHolder
    override val textDecoration: TextDecoration?
    get() = textDecorationHolder.value as TextDecoration?

    private val lineLimitHolder = lineLimitHolder
    /**
     * Like every getter here, nothing is cached; each read goes back to the holder.
     */
    override val lineLimit: Int?
    get() = lineLimitHolder.value as Int?
}
