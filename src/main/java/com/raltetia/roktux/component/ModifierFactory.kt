/*
 * Turns per-breakpoint style blocks, each holding default and pressed properties, into Compose
 * modifiers, text styles and container arrangements. The composable entry points first ask
 * TransitionStateResolver whether a conditional transition applies. If one does, the base
 * properties are merged and each animatable value is driven by one updateTransition with a tween
 * of the given duration. The resulting State objects go into a properties holder that the build
 * functions read. If none applies, the merged properties are built once and remembered. The
 * TwoWayConverter fields and the companion's encode and decode helpers map style values onto
 * animation vectors, background images load through Coil on the caller's coroutine scope and are
 * drawn behind the content by a custom draw node, and colors come from hex strings picked by dark
 * mode.
 */
package com.raltetia.roktux.component

import android.content.Context
import android.graphics.Bitmap
import app.creative.HeightSpec
import app.creative.ModifierSize
import androidx.compose.ui.layout.ContentScale
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.ui.BiasAlignment
import java.util.Locale
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.times
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.di.LocalDiComponent
import app.di.LocalFontFamilies
import app.offer.ui.DashedBorderModifier
import app.collections.toImmutableList as toAppImmutableList
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.State
import app.offer.ui.ComposedShadowModifier
import app.offer.ui.DrawBehindShadowLambda
import app.offer.ui.TransitionStateResolver
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import app.offers.OfferUiState
import app.offers.UiEvent
import app.creative.BoxStyleProperties
import app.creative.BoxUiProperties
import app.creative.ClipShape
import app.creative.ConditionalTransitionModifier
import app.creative.ConditionalTransitionTextStyling
import app.creative.ContainerProperties
import app.creative.ContainerUiProperties
import app.creative.SheetItem
import app.creative.StateBlock
import app.creative.TextStyleUiState
import app.creative.TextStylingProperties
import app.creative.TextStylingUiProperties
import app.creative.TextStylingUiState
import app.creative.TextTransform
import app.creative.ThemeColorUiModel
import app.creative.TransitionState

/**
 * Builds Compose modifiers and text styles from style properties, animating between the
 * normal and the transition state when a conditional transition applies.
 */
class ModifierFactory {

    /**
     * Animates all four sides at once, read as left, top, right and bottom under LTR. A null
     * padding converts to four zeros, but the way back always builds a PaddingValues. So while
     * animating from null to 16.dp the sides run from 0 to 16 and come back as non-null
     * PaddingValues.
     */
    val paddingConverter: TwoWayConverter<PaddingValues?, AnimationVector4D> = TwoWayConverter(
        convertToVector = { padding ->
            AnimationVector4D(
                padding?.calculateLeftPadding(LayoutDirection.Ltr)?.value ?: 0f,
                padding?.calculateTopPadding()?.value ?: 0f,
                padding?.calculateRightPadding(LayoutDirection.Ltr)?.value ?: 0f,
                padding?.calculateBottomPadding()?.value ?: 0f,
            )
        },
        convertFromVector = { vector -> PaddingValues(vector.v1.dp, vector.v2.dp, vector.v3.dp, vector.v4.dp) },
    )

    /**
     * Only HeightSpec.Pixels carries a number. Any other spec, or null, converts to 0, and the
     * animated result is always HeightSpec.Pixels.
     */
    val heightConverter: TwoWayConverter<HeightSpec?, AnimationVector1D> = TwoWayConverter(
        convertToVector = { height -> AnimationVector1D((height as? HeightSpec.Pixels)?.value ?: 0f) },
        convertFromVector = { vector -> HeightSpec.Pixels(vector.value) },
    )

    /**
     * Only ModifierSize.Pixels carries a number. Any other size, or null, converts to 0, and the
     * animated result is always ModifierSize.Pixels.
     */
    val widthConverter: TwoWayConverter<ModifierSize?, AnimationVector1D> = TwoWayConverter(
        convertToVector = { width -> AnimationVector1D((width as? ModifierSize.Pixels)?.value ?: 0f) },
        convertFromVector = { vector -> ModifierSize.Pixels(vector.value) },
    )

    /**
     * Encodes an alignment as its position in TextAlign.values() and decodes by truncating the
     * float back to an index. An animation between two alignments therefore steps through every
     * alignment listed between them, switching at each whole index instead of blending.
     */
    val textAlignConverter: TwoWayConverter<TextAlign, AnimationVector1D> = TwoWayConverter(
        convertToVector = { textAlign -> AnimationVector1D(TextAlign.values().indexOf(textAlign).toFloat()) },
        convertFromVector = { vector -> TextAlign.values()[vector.value.toInt()] },
    )

    /**
     * Animates the raw FontStyle value as a float, and toInt truncates. Going from 0 to 1 keeps
     * the start style until the value reaches 1.0, so the switch happens only at the end of the
     * tween, while going from 1 to 0 switches as soon as the value drops below 1.
     */
    val fontStyleConverter: TwoWayConverter<FontStyle, AnimationVector1D> = TwoWayConverter(
        convertToVector = { fontStyle -> AnimationVector1D(fontStyle.value.toFloat()) },
        convertFromVector = { vector -> FontStyle(vector.value.toInt()) },
    )

    /**
     * Encodes a decoration by its bit mask and decodes the truncated float with the table below;
     * anything outside the table gives None. Midway values truncate, so animating from mask 0 to
     * mask 3 passes through 1 and 2, showing Underline and then LineThrough before the combined
     * decoration.
     */
    val textDecorationConverter: TwoWayConverter<TextDecoration, AnimationVector1D> = TwoWayConverter(
        convertToVector = { decoration -> AnimationVector1D(decoration.mask.toFloat()) },
        convertFromVector = { vector ->
            when (vector.value.toInt()) {
                1 -> TextDecoration.Underline
                2 -> TextDecoration.LineThrough
                3 -> TextDecoration.combine(listOf(TextDecoration.Underline, TextDecoration.LineThrough))
                else -> TextDecoration.None
            }
        },
    )

    /**
     * Interpolates the multiplier linearly, so a shift from 0 to 0.5 passes through every value in
     * between, unlike the stepwise converters above.
     */
    val baselineShiftConverter: TwoWayConverter<BaselineShift, AnimationVector1D> = TwoWayConverter(
        convertToVector = { shift -> AnimationVector1D(shift.multiplier) },
        convertFromVector = { vector -> BaselineShift(vector.value) },
    )

    /**
     * Builds the box modifier for one element. When TransitionStateResolver yields a state and a
     * conditional transition is set, the base properties are merged without extraModifiers, each
     * animatable property is animated between its base and transition value, and the rest switch
     * at once. Otherwise everything, extras included, is merged and built inside remember. Both
     * paths end in buildModifier.
     */
    @SuppressLint("ComposeUnstableReceiver")
    @Composable
    fun createModifier(
        modifiers: ImmutableList<StateBlock<SheetItem>>?,
        conditionalTransitionModifier: ConditionalTransitionModifier?,
        breakpointIndex: Int,
        isPressed: Boolean,
        isDarkModeEnabled: Boolean,
        offerState: OfferUiState,
        extraModifiers: ImmutableList<StateBlock<SheetItem>>? = null,
    ): Modifier {
        // The scope, context and image loader are read during composition and handed to
        // buildModifier, which passes them to BackgroundImageElement for loading background
        // images.
        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current
        val imageLoader = LocalDiComponent.current.getNamedInstance(coil.ImageLoader::class.java, null)
        // A null result sends control to the plain, non-animated branch below, even when
        // conditionalTransitionModifier is set.
        val transitionStyleState = TransitionStateResolver.resolveTransitionState(
            conditionalTransitionModifier?.predicates,
            breakpointIndex,
            isDarkModeEnabled,
            offerState,
        )
        // Checking conditionalTransitionModifier as well lets the branch read its modifier and
        // duration without further null checks.
        return if (transitionStyleState != null && conditionalTransitionModifier != null) {
            val transitionModifier = conditionalTransitionModifier.modifier
            // extraModifiers are left out on this path; they take part only in the non-animated
            // branch.
            val baseModifier = mergeModifierProperties(isPressed, breakpointIndex, modifiers, null)
            // One transition drives every animated property below. All of them start together
            // whenever transitionStyleState changes.
            val transition = updateTransition(transitionStyleState, label = "transitionStyle state")
            // Every tween below uses this value as its duration in milliseconds.
            val duration = conditionalTransitionModifier.duration

            // Each state target resolves the theme color for the current mode. In the Transition
            // state the transition's color wins and the base color fills in when it has none. A
            // missing color becomes Color.Unspecified, so the animation always has a target.
            val backgroundColor = transition.animateColor(
                transitionSpec = { tween(durationMillis = duration) },
            ) { state ->
                when (state) {
                    // The Normal state reads only the base properties and ignores the transition
                    // modifier entirely.
                    TransitionState.Normal -> baseModifier.backgroundColor?.let { resolveColor(it, isDarkModeEnabled) }
                    TransitionState.Transition ->
                        (transitionModifier.backgroundColor ?: baseModifier.backgroundColor)
                            ?.let { resolveColor(it, isDarkModeEnabled) }
                } ?: Color.Unspecified
            }
            // Padding and margin use paddingConverter, so a null value on either state animates as
            // zero on every side.
            val padding = transition.animateValue(
                typeConverter = paddingConverter,
                transitionSpec = { tween(durationMillis = duration) },
            ) { state ->
                when (state) {
                    TransitionState.Normal -> baseModifier.padding
                    TransitionState.Transition -> transitionModifier.padding ?: baseModifier.padding
                }
            }
            val margin = transition.animateValue(
                typeConverter = paddingConverter,
                transitionSpec = { tween(durationMillis = duration) },
            ) { state ->
                when (state) {
                    TransitionState.Normal -> baseModifier.margin
                    TransitionState.Transition -> transitionModifier.margin ?: baseModifier.margin
                }
            }
            // A missing offset animates as DpOffset(0.dp, 0.dp), which buildModifier then applies
            // as a zero offset.
            val offset = transition.animateValue(
                typeConverter = DpOffset.VectorConverter,
                transitionSpec = { tween(durationMillis = duration) },
            ) { state ->
                when (state) {
                    TransitionState.Normal -> baseModifier.offset
                    TransitionState.Transition -> transitionModifier.offset ?: baseModifier.offset
                } ?: DpOffset(0.dp, 0.dp)
            }
            // Unset maximums animate as 0.dp. buildModifier keeps only maximums above 0.dp, so a
            // 0.dp target means no maximum rather than a zero-size box.
            val maxWidth = transition.animateDp(transitionSpec = { tween(durationMillis = duration) }) { state ->
                when (state) {
                    TransitionState.Normal -> baseModifier.maxWidth
                    TransitionState.Transition -> transitionModifier.maxWidth ?: baseModifier.maxWidth
                } ?: 0.dp
            }
            // Unset minimums animate as 0.dp and reach buildModifier as a minimum of 0.dp, which
            // adds no real constraint.
            val minWidth = transition.animateDp(transitionSpec = { tween(durationMillis = duration) }) { state ->
                when (state) {
                    TransitionState.Normal -> baseModifier.minWidth
                    TransitionState.Transition -> transitionModifier.minWidth ?: baseModifier.minWidth
                } ?: 0.dp
            }
            val maxHeight = transition.animateDp(transitionSpec = { tween(durationMillis = duration) }) { state ->
                when (state) {
                    TransitionState.Normal -> baseModifier.maxHeight
                    TransitionState.Transition -> transitionModifier.maxHeight ?: baseModifier.maxHeight
                } ?: 0.dp
            }
            val minHeight = transition.animateDp(transitionSpec = { tween(durationMillis = duration) }) { state ->
                when (state) {
                    TransitionState.Normal -> baseModifier.minHeight ?: 0.dp
                    TransitionState.Transition -> transitionModifier.minHeight ?: baseModifier.minHeight
                } ?: 0.dp
            }
            // Width and height go through heightConverter and widthConverter, where only pixel
            // sizes carry a number into the animation.
            val height = transition.animateValue(
                typeConverter = heightConverter,
                transitionSpec = { tween(durationMillis = duration) },
            ) { state ->
                when (state) {
                    TransitionState.Normal -> baseModifier.height
                    TransitionState.Transition -> transitionModifier.height ?: baseModifier.height
                }
            }
            val width = transition.animateValue(
                typeConverter = widthConverter,
                transitionSpec = { tween(durationMillis = duration) },
            ) { state ->
                when (state) {
                    TransitionState.Normal -> baseModifier.width
                    TransitionState.Transition -> transitionModifier.width ?: baseModifier.width
                }
            }
            // Unset rotation and blur animate towards Float.MIN_VALUE, the smallest positive
            // float, rather than 0f.
            val rotateZ = transition.animateFloat(transitionSpec = { tween(durationMillis = duration) }) { state ->
                when (state) {
                    TransitionState.Normal -> baseModifier.rotateZ
                    TransitionState.Transition -> transitionModifier.rotateZ ?: baseModifier.rotateZ
                } ?: Float.MIN_VALUE
            }
            val blurRadius = transition.animateFloat(transitionSpec = { tween(durationMillis = duration) }) { state ->
                when (state) {
                    TransitionState.Normal -> baseModifier.blurRadius
                    TransitionState.Transition -> transitionModifier.blurRadius ?: baseModifier.blurRadius
                } ?: Float.MIN_VALUE
            }

            // Properties without animation switch directly to the value of the current state.
            val shadowColor = when (transitionStyleState) {
                TransitionState.Normal -> baseModifier.shadowColor
                TransitionState.Transition -> transitionModifier.shadowColor ?: baseModifier.shadowColor
            }
            val shadowOffset = when (transitionStyleState) {
                TransitionState.Normal -> baseModifier.shadowOffset
                TransitionState.Transition -> transitionModifier.shadowOffset ?: baseModifier.shadowOffset
            }
            val shadowSize = when (transitionStyleState) {
                TransitionState.Normal -> baseModifier.shadowSize
                TransitionState.Transition -> transitionModifier.shadowSize ?: baseModifier.shadowSize
            }
            val opacity = when (transitionStyleState) {
                TransitionState.Normal -> baseModifier.opacity
                TransitionState.Transition -> transitionModifier.opacity ?: baseModifier.opacity
            }
            val borderColor = when (transitionStyleState) {
                TransitionState.Normal -> baseModifier.borderColor
                TransitionState.Transition -> transitionModifier.borderColor ?: baseModifier.borderColor
            }
            val cornerRadius = when (transitionStyleState) {
                TransitionState.Normal -> baseModifier.cornerRadius
                TransitionState.Transition -> transitionModifier.cornerRadius ?: baseModifier.cornerRadius
            }
            val borderWidth = when (transitionStyleState) {
                TransitionState.Normal -> baseModifier.borderWidth
                TransitionState.Transition -> transitionModifier.borderWidth ?: baseModifier.borderWidth
            }
            val clipShape = when (transitionStyleState) {
                TransitionState.Normal -> baseModifier.clipShape
                TransitionState.Transition -> transitionModifier.clipShape ?: baseModifier.clipShape
            }

            // The keys are the transition, which updateTransition keeps across recompositions, and
            // the values that switch without animation, so the object is rebuilt when one changes.
            val properties = remember(
                transition, shadowColor, shadowSize, opacity, shadowOffset, borderColor, cornerRadius,
                borderWidth, clipShape, baseModifier.clipToBounds,
            ) {
                // The animated values enter as their Transition State objects rather than as
                // current values, so the remembered holder stays the same object while the tween
                // runs.
                BoxUiProperties(
                    offset.asAnimationState(),
                    minHeight.asAnimationState(),
                    minWidth.asAnimationState(),
                    maxHeight.asAnimationState(),
                    maxWidth.asAnimationState(),
                    width.asAnimationState(),
                    height.asAnimationState(),
                    shadowColor,
                    shadowSize,
                    opacity,
                    shadowOffset,
                    borderColor,
                    cornerRadius,
                    borderWidth,
                    clipShape,
                    baseModifier.clipToBounds,
                    blurRadius.asAnimationState(),
                    backgroundColor.asAnimationState(),
                    padding.asAnimationState(),
                    margin.asAnimationState(),
                    rotateZ.asAnimationState(),
                )
            }
            // buildModifier runs on every recomposition of this branch, not inside remember. The
            // BackgroundImageElement it creates compares by value, so Compose keeps the existing
            // image node, and update runs only when one of the compared fields differs.
            buildModifier(properties, isDarkModeEnabled, coroutineScope, context, imageLoader)
        } else {
            // Rebuilt only when one of these keys changes. offerState is not a key because this
            // branch does not read it.
            remember(modifiers, breakpointIndex, isPressed, isDarkModeEnabled, extraModifiers) {
                buildModifier(
                    mergeModifierProperties(isPressed, breakpointIndex, modifiers, extraModifiers),
                    isDarkModeEnabled,
                    coroutineScope,
                    context,
                    imageLoader,
                )
            }
        }
    }

    /**
     * Merges the modifier properties of all breakpoints up to [breakpointIndex], the closer
     * breakpoint winning. When pressed, the pressed properties take precedence over the defaults.
     */
    fun mergeModifierProperties(
        isPressed: Boolean,
        breakpointIndex: Int,
        modifiers: ImmutableList<StateBlock<SheetItem>>?,
        extraModifiers: ImmutableList<StateBlock<SheetItem>>?,
    ): SheetItem {
        // Starts empty. Since mergeModifiers keeps any value already set, the first block to
        // supply a property wins and later blocks only fill gaps.
        var merged = SheetItem()

        fun mergeFrom(blocks: ImmutableList<StateBlock<SheetItem>>?) {
            // With isPressed, the first pass reads pressed blocks and the second reads defaults.
            // Without it, the first pass reads defaults and the break below ends the loop, so
            // defaults are never read twice.
            for (pass in 0 until 2) {
                val usePressed = isPressed && pass == 0
                // Walks from the current breakpoint down to 0, so a lower index only supplies what
                // the closer ones left unset. A negative breakpointIndex gives an empty range and
                // an empty result.
                for (index in breakpointIndex downTo 0) {
                    // Breakpoints past the end of the list, and a null list, are skipped.
                    val block = blocks?.getOrNull(index) ?: continue
                    val properties = if (usePressed) block.pressed else block.default
                    if (properties != null) {
                        merged = mergeModifiers(merged, properties)
                        // When pressed properties exist at index 0, the index-0 defaults are
                        // merged straight after them, ahead of the defaults of higher breakpoints.
                        // Example with breakpointIndex 2 and pressed blocks at 2 and 0: the order
                        // is pressed 2, pressed 0, default 0, then default 2, 1 and 0 in the
                        // second pass, so default 0 outranks default 2 here.
                        if (usePressed && index == 0) {
                            merged = mergeModifiers(merged, block.default)
                        }
                    }
                }
                // After a defaults pass there is nothing more to read.
                if (!usePressed) {
                    break
                }
            }
        }

        // Extras are merged after the main list. They only fill properties that no block of the
        // main list, pressed or default, has set.
        mergeFrom(modifiers)
        mergeFrom(extraModifiers)
        return merged
    }

    /**
     * Merges the text styling of all breakpoints up to [breakpointIndex], the closer breakpoint
     * winning. When pressed, the pressed styling takes precedence over the defaults.
     */
    fun mergeTextStyling(
        isPressed: Boolean,
        breakpointIndex: Int,
        styles: ImmutableList<StateBlock<TextStylingUiProperties>>?,
        extraStyles: ImmutableList<StateBlock<TextStylingUiProperties>>?,
    ): TextStylingUiProperties {
        // Uses the same two-pass walk as mergeModifierProperties, but without the extra index-0
        // default step. Each property is merged inline, keeping the value already merged.
        var merged = TextStylingUiProperties()

        fun mergeFrom(blocks: ImmutableList<StateBlock<TextStylingUiProperties>>?) {
            for (pass in 0 until 2) {
                val usePressed = isPressed && pass == 0
                for (index in breakpointIndex downTo 0) {
                    // A null list or a missing index gives a null styling, which is skipped.
                    val block = blocks?.getOrNull(index)
                    val styling = if (usePressed) block?.pressed else block?.default
                    if (styling != null) {
                        // textColorState is carried over from merged and never read from
                        // styling, so merging never fills it in.
                        merged = TextStylingUiProperties(
                            merged.textColor ?: styling.textColor,
                            merged.textColorState,
                            merged.fontSize ?: styling.fontSize,
                            merged.fontFamily ?: styling.fontFamily,
                            merged.fontWeight ?: styling.fontWeight,
                            merged.lineHeight ?: styling.lineHeight,
                            merged.horizontalTextAlign ?: styling.horizontalTextAlign,
                            merged.baselineTextAlign ?: styling.baselineTextAlign,
                            merged.fontStyle ?: styling.fontStyle,
                            merged.textTransform ?: styling.textTransform,
                            merged.letterSpacing ?: styling.letterSpacing,
                            merged.textDecoration ?: styling.textDecoration,
                            merged.lineLimit ?: styling.lineLimit,
                        )
                    }
                }
                if (!usePressed) {
                    break
                }
            }
        }

        mergeFrom(styles)
        mergeFrom(extraStyles)
        return merged
    }

    /**
     * Builds the text style and transformed text for one text element. When
     * TransitionStateResolver yields a state and conditionalTransitionTextStyling is set, it
     * animates between base and transition styling. Otherwise the merged styling, extras included,
     * goes to buildTextStyle inside remember.
     */
    @SuppressLint("ComposeUnstableReceiver")
    @Composable
    internal fun createTextStyle(
        text: String,
        styles: ImmutableList<StateBlock<TextStylingUiProperties>>?,
        breakpointIndex: Int,
        isPressed: Boolean,
        isDarkModeEnabled: Boolean,
        offerState: OfferUiState,
        conditionalTransitionTextStyling: ConditionalTransitionTextStyling? = null,
        extraStyles: ImmutableList<StateBlock<TextStylingUiProperties>>? = null,
        onEventSent: (UiEvent) -> Unit,
    ): TextStyleUiState {
        val fontFamilies = LocalFontFamilies.current
        // This key is looked up in fontFamilies when the styling names no family. buildTextStyle
        // reports an error only when a named family is missing, not when this default is absent.
        val defaultFontFamily = "rokt-icons"
        val transitionStyleState = TransitionStateResolver.resolveTransitionState(
            conditionalTransitionTextStyling?.predicates,
            breakpointIndex,
            isDarkModeEnabled,
            offerState,
        )
        // Handed to buildTextStyle so it can preload the chosen font for the resolved weight and
        // style.
        val fontFamilyResolver = LocalFontFamilyResolver.current
        return if (transitionStyleState != null && conditionalTransitionTextStyling != null) {
            val transitionTextStyling = conditionalTransitionTextStyling.textStyles
            // extraStyles are left out here, as on the animated modifier path.
            val baseStyling = mergeTextStyling(isPressed, breakpointIndex, styles, null)
            val transition = updateTransition(transitionStyleState, label = "transitionStyle state")
            val duration = conditionalTransitionTextStyling.duration

            // The animated text color follows the same resolve-then-fallback rule as the
            // background color in createModifier. The raw theme color is also kept, unanimated, as
            // textColorValue below.
            val textColor = transition.animateColor(
                transitionSpec = { tween(durationMillis = duration) },
            ) { state ->
                when (state) {
                    TransitionState.Normal -> baseStyling.textColor?.let { resolveColor(it, isDarkModeEnabled) }
                    TransitionState.Transition ->
                        (transitionTextStyling.textColor ?: baseStyling.textColor)
                            ?.let { resolveColor(it, isDarkModeEnabled) }
                } ?: Color.Unspecified
            }
            // An unset weight animates towards FontWeight.Normal's weight value.
            val fontWeight = transition.animateInt(transitionSpec = { tween(durationMillis = duration) }) { state ->
                when (state) {
                    TransitionState.Normal -> baseStyling.fontWeight
                    TransitionState.Transition -> transitionTextStyling.fontWeight ?: baseStyling.fontWeight
                } ?: FontWeight.Normal.weight
            }
            // An unset font size falls back to Float.MIN_VALUE, which buildTextStyle turns into
            // TextUnit.Unspecified. While tweening from unset to 16, every intermediate size lies
            // above MIN_VALUE and applies as a real size, from near 0 sp up to 16 sp.
            val fontSize = transition.animateFloat(transitionSpec = { tween(durationMillis = duration) }) { state ->
                when (state) {
                    TransitionState.Normal -> baseStyling.fontSize
                    TransitionState.Transition -> transitionTextStyling.fontSize ?: baseStyling.fontSize
                } ?: Float.MIN_VALUE
            }
            // Line height and letter spacing use the same Float.MIN_VALUE marker for unset.
            val lineHeight = transition.animateFloat(transitionSpec = { tween(durationMillis = duration) }) { state ->
                when (state) {
                    TransitionState.Normal -> baseStyling.lineHeight
                    TransitionState.Transition -> transitionTextStyling.lineHeight ?: baseStyling.lineHeight
                } ?: Float.MIN_VALUE
            }
            val letterSpacing = transition.animateFloat(transitionSpec = { tween(durationMillis = duration) }) { state ->
                when (state) {
                    TransitionState.Normal -> baseStyling.letterSpacing
                    TransitionState.Transition -> transitionTextStyling.letterSpacing ?: baseStyling.letterSpacing
                } ?: Float.MIN_VALUE
            }
            // An unset line limit animates towards Int.MAX_VALUE, which is also buildTextStyle's
            // fallback for a missing limit.
            val lineLimit = transition.animateInt(transitionSpec = { tween(durationMillis = duration) }) { state ->
                when (state) {
                    TransitionState.Normal -> baseStyling.lineLimit
                    TransitionState.Transition -> transitionTextStyling.lineLimit ?: baseStyling.lineLimit
                } ?: Int.MAX_VALUE
            }

            // Properties without animation switch directly to the value of the current state.
            val textColorValue = when (transitionStyleState) {
                TransitionState.Normal -> baseStyling.textColor
                TransitionState.Transition -> transitionTextStyling.textColor ?: baseStyling.textColor
            }
            // Font family and text transform cannot be interpolated, so they switch as soon as the
            // state changes.
            val fontFamily = when (transitionStyleState) {
                TransitionState.Normal -> baseStyling.fontFamily
                TransitionState.Transition -> transitionTextStyling.fontFamily ?: baseStyling.fontFamily
            }
            val textTransform = when (transitionStyleState) {
                TransitionState.Normal -> baseStyling.textTransform
                TransitionState.Transition -> transitionTextStyling.textTransform ?: baseStyling.textTransform
            }

            // An unset alignment animates as TextAlign.Start, which is also buildTextStyle's
            // default.
            val textAlign = transition.animateValue(
                typeConverter = textAlignConverter,
                transitionSpec = { tween(durationMillis = duration) },
            ) { state ->
                when (state) {
                    TransitionState.Normal -> baseStyling.horizontalTextAlign
                    TransitionState.Transition -> transitionTextStyling.horizontalTextAlign ?: baseStyling.horizontalTextAlign
                } ?: TextAlign.Start
            }
            // BaselineShift(0f) stands for no shift, and baselineShiftConverter blends towards or
            // away from it continuously.
            val baselineShift = transition.animateValue(
                typeConverter = baselineShiftConverter,
                transitionSpec = { tween(durationMillis = duration) },
            ) { state ->
                when (state) {
                    TransitionState.Normal -> baseStyling.baselineTextAlign
                    TransitionState.Transition -> transitionTextStyling.baselineTextAlign ?: baseStyling.baselineTextAlign
                } ?: BaselineShift(0f)
            }
            // Unset style and decoration animate as FontStyle.Normal and TextDecoration.None, and
            // their converters step rather than blend.
            val fontStyle = transition.animateValue(
                typeConverter = fontStyleConverter,
                transitionSpec = { tween(durationMillis = duration) },
            ) { state ->
                when (state) {
                    TransitionState.Normal -> baseStyling.fontStyle
                    TransitionState.Transition -> transitionTextStyling.fontStyle ?: baseStyling.fontStyle
                } ?: FontStyle.Normal
            }
            val textDecoration = transition.animateValue(
                typeConverter = textDecorationConverter,
                transitionSpec = { tween(durationMillis = duration) },
            ) { state ->
                when (state) {
                    TransitionState.Normal -> baseStyling.textDecoration
                    TransitionState.Transition -> transitionTextStyling.textDecoration ?: baseStyling.textDecoration
                } ?: TextDecoration.None
            }

            // The keys are the transition and the three values that switch without animation. The
            // animated values enter as State objects, so the holder survives the tween.
            val styling = remember(transition, textColorValue, fontFamily, textTransform) {
                TextStylingUiState(
                    textColorValue,
                    fontFamily,
                    textTransform,
                    fontWeight.asAnimationState(),
                    textColor.asAnimationState(),
                    fontSize.asAnimationState(),
                    lineHeight.asAnimationState(),
                    textAlign.asAnimationState(),
                    baselineShift.asAnimationState(),
                    fontStyle.asAnimationState(),
                    letterSpacing.asAnimationState(),
                    textDecoration.asAnimationState(),
                    lineLimit.asAnimationState(),
                )
            }
            // Called on every recomposition of this branch, so the font lookup and preload in
            // buildTextStyle repeat each time.
            buildTextStyle(
                styling,
                text,
                isDarkModeEnabled,
                fontFamilies,
                defaultFontFamily,
                fontFamilyResolver,
                onEventSent,
            )
        } else {
            // Remembered by text, styles, breakpoint, pressed state, dark mode and extras; a
            // change to any one of them re-merges and rebuilds.
            remember(text, styles, breakpointIndex, isPressed, isDarkModeEnabled, extraStyles) {
                buildTextStyle(
                    mergeTextStyling(isPressed, breakpointIndex, styles, extraStyles),
                    text,
                    isDarkModeEnabled,
                    fontFamilies,
                    defaultFontFamily,
                    fontFamilyResolver,
                    onEventSent,
                )
            }
        }
    }

    /**
     * A modifier element that loads an image from url through the given Coil loader and draws it
     * behind the content. Its node is built once with the element and handed out by create.
     * loadBackgroundImage fills cachedBitmap and pushes bitmap, alignment and scale into that
     * node.
     */
    class BackgroundImageElement(
        val url: String,
        val alignment: Alignment,
        val scale: ContentScale,
        val coroutineScope: CoroutineScope,
        val context: Context,
        val imageLoader: coil.ImageLoader,
    ) : ModifierNodeElement<BackgroundImageNode>() {

        /**
         * Stays null until loadBackgroundImage finishes. It is not part of equals or hashCode, so
         * a loaded bitmap never makes two elements differ.
         */
        var cachedBitmap: Bitmap? = null

        /**
         * Built when the element is constructed, while cachedBitmap is still null, so the node
         * starts without a bitmap.
         */
        val node = BackgroundImageNode(cachedBitmap, alignment, scale)

        /**
         * Compose compares a new element with the previous one at the same position. When all six
         * fields match, update is skipped and no new load starts. A new url, scope, context or
         * loader makes the elements unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BackgroundImageElement) return false

            return url == other.url &&
                alignment == other.alignment &&
                scale == other.scale &&
                coroutineScope == other.coroutineScope &&
                context == other.context &&
                imageLoader == other.imageLoader
        }

        /**
         * Combines the same six fields with the usual factor of 31, so equal elements get equal
         * hash codes.
         */
        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + alignment.hashCode()
            result = 31 * result + scale.hashCode()
            result = 31 * result + coroutineScope.hashCode()
            result = 31 * result + context.hashCode()
            result = 31 * result + imageLoader.hashCode()
            return result
        }

        override fun toString(): String {
            return "BackgroundImageElement(url=$url, alignment=$alignment, scale=$scale, coroutineScope=$coroutineScope, context=$context, imageLoader=$imageLoader)"
        }

        /**
         * Starts the load on the given scope and returns at once. The node draws only the content
         * until the load redraws it.
         */
        override fun create(): BackgroundImageNode {
            coroutineScope.launch { loadBackgroundImage(this@BackgroundImageElement) }
            return node
        }

        override fun update(node: BackgroundImageNode) {
            // Passes the latest loaded bitmap into the node, or null if the load has not finished,
            // and starts a load for this element's URL.
            node.bitmap = cachedBitmap
            node.alignment = alignment
            node.scale = scale
            // This load writes the bitmap straight into the node passed in and redraws it, without
            // setting cachedBitmap.
            coroutineScope.launch {
                node.bitmap = loadBitmap(context)
                node.invalidateDraw()
            }
        }

        /**
         * Returns a bitmap at the drawable's intrinsic size, or null when Coil returns no
         * drawable.
         */
        suspend fun loadBitmap(context: Context): Bitmap? {
            val builder = coil.request.ImageRequest.Builder(context)
            // Asks Coil for a software bitmap rather than a hardware one.
            builder.allowHardware(false)
            builder.data(url)
            val request = builder.build()
            // execute suspends until the request completes.
            val drawable = imageLoader.execute(request).drawable ?: return null
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            // Already a bitmap
            if (drawable is BitmapDrawable) {
                val bitmap = requireNotNull(drawable.bitmap) { "bitmap is null" }
                // When the intrinsic size differs from the pixel size, the bitmap is copied with
                // filtering. For example, an intrinsic size of 200 by 100 over a 400 by 200 bitmap
                // gives a 200 by 100 copy.
                return if (width == bitmap.width && height == bitmap.height) {
                    bitmap
                } else {
                    Bitmap.createScaledBitmap(bitmap, width, height, true)
                }
            }

            // Non-Bitmap Drawable (Vector, etc.) — draw to Canvas
            val bounds = drawable.bounds
            // The original bounds are kept so they can be restored after drawing into the bitmap.
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom

            // Draws into a fresh ARGB_8888 bitmap at the intrinsic size, with the bounds set to
            // cover it exactly.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(Canvas(bitmap))
            // Restores the bounds so the drawable is left as it was found.
            drawable.setBounds(left, top, right, bottom)

            return bitmap
        }
    }

    /**
     * A draw node holding the current bitmap, alignment and scale. The element and
     * loadBackgroundImage write these fields and call invalidateDraw, so the next draw uses them.
     */
    class BackgroundImageNode(
        var bitmap: Bitmap?,
        var alignment: Alignment,
        var scale: ContentScale,
    ) : Modifier.Node(), DrawModifierNode {

        /**
         * Draws the bitmap scaled and aligned within the node's bounds, then the content on top;
         * with no bitmap, only the content is drawn.
         */
        override fun ContentDrawScope.draw() {
            val source = bitmap
            if (source != null) {
                val sourceSize = Size(source.width.toFloat(), source.height.toFloat())
                // The scale factor comes from the ContentScale. Example: a 400 by 200 bitmap in a
                // 200 by 200 node gets factor 1 under Crop, staying 400 by 200, and 0.5 under Fit,
                // giving 200 by 100.
                val scaledSize = sourceSize * scale.computeScaleFactor(sourceSize, size)
                // Gives the offset of the scaled image inside the node. Centered, the Crop case
                // gives (-100, 0), pushing the overflow equally off both sides, and the Fit case
                // gives (0, 50).
                val offset = alignment.align(
                    IntSize(scaledSize.width.toInt(), scaledSize.height.toInt()),
                    IntSize(size.width.toInt(), size.height.toInt()),
                    layoutDirection,
                )
                // Rounding down can leave a side at 0, for which createScaledBitmap would fail, so
                // such an image is not drawn.
                val scaledBitmap = if (scaledSize.width.toInt() > 0 && scaledSize.height.toInt() > 0) {
                    // A new unfiltered copy is made on every draw call.
                    Bitmap.createScaledBitmap(
                        source,
                        scaledSize.width.toInt(),
                        scaledSize.height.toInt(),
                        false,
                    )
                } else {
                    null
                }
                if (scaledBitmap != null) {
                    val image = scaledBitmap.asImageBitmap()
                    image.prepareToDraw()
                    // Moves the image to the aligned offset without clipping it here. The
                    // clipToBounds that buildModifier adds before this element keeps overflow,
                    // such as the Crop case, inside the node.
                    translate(offset.x.toFloat(), offset.y.toFloat()) {
                        drawImage(image)
                    }
                }
            }
            // The content is drawn after the image, so children appear above it.
            drawContent()
        }
    }

    /**
     * Holds the shared builders and conversion helpers. Everything from here to the end lives in
     * the companion, so it can be called without a factory instance.
     */
    companion object {

    /**
     * The animate* functions of a Transition hand back its TransitionAnimationState typed as a
     * State; the animated style holders take it under its own type.
     */
    private fun State<*>.asAnimationState(): Transition<*>.TransitionAnimationState<*, *> =
        this as Transition<*>.TransitionAnimationState<*, *>

    // =================================================================================================================
    // Offset value (0, 0.5 or -0.5)
    // =================================================================================================================

    fun BaselineShift.toFloat(): Float = when {
        // Only exact 0 and 0.5 keep their value; every other multiplier, such as 0.3 or -0.2,
        // encodes as -0.5.
        this.multiplier.compareTo(0f) == 0 -> 0f
        this.multiplier.compareTo(0.5f) == 0 -> 0.5f
        else -> -0.5f
    }

    /**
     * The same three-way mapping in reverse: any float other than 0 and 0.5 decodes to
     * BaselineShift(-0.5f).
     */
    fun Float.toBaselineShift(): BaselineShift = BaselineShift(
        when (this) {
            0f -> 0f
            0.5f -> 0.5f
            else -> -0.5f
        },
    )

    // =================================================================================================================
    // FontStyle
    // =================================================================================================================

    fun FontStyle.toFloat(): Float = when (this.value) {
        // Any value other than 0 encodes as 1. Decoding below maps 0 back to 0 and every other
        // float to FontStyle(1).
        0 -> 0f
        else -> 1f
    }

    fun Float.toFontStyle(): FontStyle = FontStyle(
        when (this) {
            0f -> 0
            else -> 1
        },
    )

    // =================================================================================================================
    // HeightSpec
    // =================================================================================================================

    // Sizes are encoded as floats: 0 = unset, -1 = fill, -2 = wrap, above 1 = pixels, otherwise a fraction.
    fun HeightSpec?.toFloat(): Float {
        // Pixels and Fraction both encode their raw number, so the decoder tells them apart only
        // by whether it exceeds 1.
        return when (this) {
            is HeightSpec.Pixels -> this.value
            is HeightSpec.Fraction -> this.value
            HeightSpec.Fill -> -1f
            HeightSpec.Wrap -> -2f
            null -> 0f
        }
    }

    /**
     * Example: Pixels(1f) encodes to 1 and decodes as Fraction(1f), since only values above 1
     * count as pixels. Fraction(0f) decodes as null, and a negative fraction other than -1 or -2
     * stays a Fraction.
     */
    fun Float.toHeightSpec(): HeightSpec? {
        return when (this) {
            0f -> null
            -1f -> HeightSpec.Fill
            -2f -> HeightSpec.Wrap
            else -> if (this > 1f) HeightSpec.Pixels(this) else HeightSpec.Fraction(this)
        }
    }

    // =================================================================================================================
    // Padding
    // =================================================================================================================

    fun PaddingValues?.toPadding(): AnimationVector4D {
        // Sides are read as left, top, right and bottom under LTR, and a null padding gives four zeros.
        return AnimationVector4D(
            this?.calculateLeftPadding(LayoutDirection.Ltr)?.value ?: 0f,
            this?.calculateTopPadding()?.value ?: 0f,
            this?.calculateRightPadding(LayoutDirection.Ltr)?.value ?: 0f,
            this?.calculateBottomPadding()?.value ?: 0f,
        )
    }

    // An all-zero padding yields null.
    fun AnimationVector4D.toPadding(): PaddingValues? {
        // Compares each component as Dp. PaddingValues takes start, top, end and bottom in that
        // order, matching v1 to v4 as encoded above.
        return if (Dp(this.v1) == Dp(0f) && Dp(this.v2) == Dp(0f) && Dp(this.v3) == Dp(0f) && Dp(this.v4) == Dp(0f)) {
            null
        } else {
            PaddingValues(Dp(this.v1), Dp(this.v2), Dp(this.v3), Dp(this.v4))
        }
    }

    // =================================================================================================================
    // SpanValue
    // =================================================================================================================

    fun TextAlign.toFloat(): Float {
        // Left and Start encode as 1, Center as 2, and Right and End as 3. Justify and any other
        // alignment fall into the default of 1.
        return when (this) {
            TextAlign.Left -> 1f
            TextAlign.Right -> 3f
            TextAlign.Center -> 2f
            TextAlign.Start -> 1f
            TextAlign.End -> 3f
            else -> 1f
        }
    }

    fun Float.toSpanValue(): TextAlign {
        // Decoding only yields codes 5, 3 and 6, so TextAlign(1) comes back as TextAlign(5) and TextAlign(2) as
        // TextAlign(6). Any other weight gives TextAlign(5).
        return when {
            this == 1f -> TextAlign.Start
            this == 2f -> TextAlign.Center
            this == 3f -> TextAlign.End
            else -> TextAlign.Start
        }
    }

    // =================================================================================================================
    // TextDecoration
    // =================================================================================================================

    fun TextDecoration.toFloat(): Float {
        // -1 stands for every decoration other than None and Underline.
        return when (this) {
            // Example: Underline combined with LineThrough encodes as -1 and decodes below as
            // LineThrough alone.
            TextDecoration.None -> 0f
            TextDecoration.Underline -> 1f
            else -> -1f
        }
    }

    fun Float.toTextDecoration(): TextDecoration {
        // -1, like any value not listed, decodes to TextDecoration.LineThrough.
        return when (this) {
            0f -> TextDecoration.None
            1f -> TextDecoration.Underline
            else -> TextDecoration.LineThrough
        }
    }

    /**
     * Title-cases the first character with the default locale when it is lower case and leaves the
     * rest untouched; an empty string comes back unchanged. Example: "hello world" becomes "Hello
     * world". titlecase returns a String, so the first character may expand to more than one
     * character.
     */
    object CapitalizeFirstLetter : (String) -> String {
        override fun invoke(p1: String): String {
            var output = p1
            if (output.isNotEmpty()) {
                output = StringBuilder()
                    .append(
                        if (output[0].isLowerCase()) {
                            output[0].titlecase(Locale.getDefault())
                        } else {
                            output[0].toString()
                        },
                    )
                    .append(output.substring(1))
                    .toString()
            }
            return output
        }
    }

    /**
     * The objects from here on wrap the encode and decode helpers above in pairs, so each
     * conversion can be passed as a plain function value. Each only forwards to its helper,
     * wrapping or unwrapping AnimationVector1D where needed.
     */
    object InsetsToPadding : (AnimationVector4D) -> PaddingValues? {
        override fun invoke(p1: AnimationVector4D): PaddingValues? {
            return p1.toPadding()
        }
    }

    object PaddingToInsets : (PaddingValues?) -> AnimationVector4D {
        override fun invoke(p1: PaddingValues?): AnimationVector4D {
            return p1.toPadding()
        }
    }

    /**
     * This pair converts HeightSpec through toFloat and toHeightSpec, so a round trip loses the
     * difference between Pixels(1f) and Fraction(1f).
     */
    object SizeToFloat : (HeightSpec?) -> AnimationVector1D {
        override fun invoke(p1: HeightSpec?): AnimationVector1D = AnimationVector1D(
            p1.toFloat(),
        )
    }

    object FloatToSize : (AnimationVector1D) -> HeightSpec? {
        override fun invoke(p1: AnimationVector1D): HeightSpec? {
            return p1.value.toHeightSpec()
        }
    }

    object ToggleToFloat : (FontStyle) -> AnimationVector1D {
        override fun invoke(p1: FontStyle): AnimationVector1D {
            return AnimationVector1D(
                p1.toFloat(),
            )
        }
    }

    object FloatToToggle : (AnimationVector1D) -> FontStyle {
        override fun invoke(p1: AnimationVector1D): FontStyle {
            return p1.value.toFontStyle()
        }
    }

    /**
     * This pair converts BaselineShift through toFloat and toBaselineShift, keeping only the three
     * codes 0, 0.5 and -0.5.
     */
    object AlignToFloat : (BaselineShift) -> AnimationVector1D {
        override fun invoke(p1: BaselineShift): AnimationVector1D {
            return AnimationVector1D(
                p1.toFloat(),
            )
        }
    }

    object FloatToAlign : (AnimationVector1D) -> BaselineShift {
        override fun invoke(p1: AnimationVector1D): BaselineShift {
            return p1.value.toBaselineShift()
        }
    }

    /**
     * This pair converts TextAlign through toSpanValue and TextAlign.toFloat.
     */
    object WeightToSpan : (AnimationVector1D) -> TextAlign {
        override fun invoke(p1: AnimationVector1D): TextAlign {
            return p1.value.toSpanValue()
        }
    }

    object SpanToWeight : (TextAlign) -> AnimationVector1D {
        override fun invoke(p1: TextAlign): AnimationVector1D {
            return AnimationVector1D(
                p1.toFloat(),
            )
        }
    }

    /**
     * This pair converts TextDecoration through toFloat and toTextDecoration.
     */
    object AlignmentToFloat : (TextDecoration) -> AnimationVector1D {
        override fun invoke(p1: TextDecoration): AnimationVector1D {
            return AnimationVector1D(
                p1.toFloat(),
            )
        }
    }

    object FloatToAlignment : (AnimationVector1D) -> TextDecoration {
        override fun invoke(p1: AnimationVector1D): TextDecoration {
            return p1.value.toTextDecoration()
        }
    }

    object ModifierSizeToFloat : (ModifierSize?) -> AnimationVector1D {
        override fun invoke(p1: ModifierSize?): AnimationVector1D = AnimationVector1D(
            p1.toFloat(),
        )
    }

    object FloatToModifierSize : (AnimationVector1D) -> ModifierSize? {
        override fun invoke(p1: AnimationVector1D): ModifierSize? {
            return p1.value.toModifierSize()
        }
    }

    /**
     * Mirrors toHeightSpec for ModifierSize, with the same codes and the same boundary at 1.
     */
    fun Float.toModifierSize(): ModifierSize? {
        return when (this) {
            0f -> null
            -1f -> ModifierSize.Fill
            -2f -> ModifierSize.Wrap
            else -> if (this > 1f) ModifierSize.Pixels(this) else ModifierSize.Fraction(this)
        }
    }

    fun ModifierSize?.toFloat(): Float {
        return when (this) {
            is ModifierSize.Pixels -> this.value
            is ModifierSize.Fraction -> this.value
            ModifierSize.Fill -> -1f
            ModifierSize.Wrap -> -2f
            null -> 0f
        }
    }


        /**
         * Turns merged or animated box properties into one modifier chain, and the order matters.
         * Margin is outermost and padding innermost, so shadow, border, background, image and blur
         * cover the box inside the margin but outside the padding. Size constraints come after
         * margin and offset.
         */
        fun buildModifier(
            properties: BoxStyleProperties,
            isDarkModeEnabled: Boolean,
            coroutineScope: CoroutineScope,
            context: Context,
            imageLoader: coil.ImageLoader,
        ): Modifier {
            // One shape is shared by clip, border and background, so all three follow the same
            // corners.
            val shape = createShape(properties)
            val margin = properties.margin
            val offset = properties.offset
            val minWidth = properties.minWidth
            val minHeight = properties.minHeight
            // Maximums of 0.dp or less are dropped, which turns the 0.dp fallback of the animated
            // path into no limit.
            val maxWidth = properties.maxWidth?.takeIf { it > 0.dp }
            val maxHeight = properties.maxHeight?.takeIf { it > 0.dp }
            val width = properties.width
            val height = properties.height
            val rotateZ = properties.rotateZ
            val shadowColor = properties.shadowColor

            val borderWidth = properties.borderWidth
            // borderWidth holds the per-side widths; with no list, neither a border nor a clip is
            // added.
            val borderModifier = if (borderWidth != null) {
                val borderColor = resolveColor(properties.borderColor, isDarkModeEnabled)
                val cornerRadius = properties.cornerRadius ?: 0.dp
                val clipShape = properties.clipShape ?: ClipShape.Solid
                // A list of any length other than four gives a 0.dp border in the resolved color,
                // clipped to the shape.
                if (borderWidth.size != 4) {
                    Modifier.clip(shape).border(0.dp, borderColor, shape)
                } else if (borderWidth.any { it != borderWidth[0] }) {
                    // Each side has its own width
                    Modifier.clip(shape).then(
                        Modifier.composed(
                            factory = { DashedBorderModifier(borderWidth.toAppImmutableList(), clipShape, cornerRadius.value, borderColor.value.toLong())(this) },
                        ),
                    )
                } else {
                    // A zero width is drawn as a hairline
                    val uniformWidth = if (borderWidth[0] == 0f) Dp.Hairline else borderWidth[0].dp
                    // Uniform widths with ClipShape.Dashed go through ComposedShadowModifier.
                    // Other shapes, including the Solid default, use a plain border.
                    if (clipShape == ClipShape.Dashed) {
                        Modifier.clip(shape).then(
                            Modifier.composed(factory = { ComposedShadowModifier(uniformWidth.value, cornerRadius.value, borderColor)(this) }),
                        )
                    } else {
                        Modifier.clip(shape).border(uniformWidth, borderColor, shape)
                    }
                }
            } else {
                Modifier
            }

            // The animated color state, when present, takes precedence over the static theme
            // color.
            val backgroundColorState = properties.backgroundColorState
            val backgroundColor = properties.backgroundColor
            val backgroundModifier = when {
                backgroundColorState != null -> Modifier.background(backgroundColorState, shape)
                backgroundColor != null -> Modifier.background(resolveColor(backgroundColor, isDarkModeEnabled), shape)
                else -> Modifier
            }

            val backgroundImage = properties.backgroundImage
            val backgroundImageModifier = if (backgroundImage != null) {
                val imageUrl = backgroundImage.url
                // In dark mode the dark URL is used when set; otherwise the light URL is used.
                val url = (if (isDarkModeEnabled) imageUrl.dark else null) ?: imageUrl.light ?: ""
                // clipToBounds keeps a cropped image, which the node may draw at a negative
                // offset, inside the element's bounds.
                Modifier.clipToBounds().then(
                    BackgroundImageElement(
                        url,
                        backgroundImage.position,
                        backgroundImage.scaleType,
                        coroutineScope,
                        context,
                        imageLoader,
                    ),
                )
            } else {
                Modifier
            }

            val blurRadius = properties.blurRadius
            // With no radius set, nothing is added.
            val blurModifier = if (blurRadius != null) {
                // Example of the fallback: radius 2 gives alpha 0.75^2 = 0.5625, and radius 0
                // leaves alpha at 1.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    // Blur is not available before API 31, the content is faded instead
                    Modifier.alpha(1 * 0.75.pow(blurRadius.toDouble()).toFloat())
                } else {
                    Modifier.blur(blurRadius.dp)
                }
            } else {
                Modifier
            }

            val padding = properties.padding

            // Each optional piece contributes a plain Modifier when unset, so the chain keeps a
            // fixed order whatever is present.
            return (if (margin != null) Modifier.padding(margin) else Modifier)
                .then(if (offset != null) Modifier.offset(offset.x, offset.y) else Modifier)
                .then(if (minWidth != null) Modifier.widthIn(min = minWidth) else Modifier)
                .then(if (minHeight != null) Modifier.heightIn(min = minHeight) else Modifier)
                .then(if (maxWidth != null) Modifier.widthIn(max = maxWidth) else Modifier)
                .then(if (maxHeight != null) Modifier.heightIn(max = maxHeight) else Modifier)
                .then(
                    when (width) {
                        is ModifierSize.Pixels -> Modifier.width(width.value.dp)
                        // Fill and Fraction map to fillMaxWidth, so a Fraction of 0.5 takes half
                        // the incoming maximum width. Wrap lets the content measure below the
                        // incoming minimum width.
                        ModifierSize.Fill -> Modifier.fillMaxWidth(1f)
                        is ModifierSize.Fraction -> Modifier.fillMaxWidth(width.value)
                        ModifierSize.Wrap -> Modifier.wrapContentWidth()
                        null -> Modifier
                    },
                )
                .then(
                    when (height) {
                        is HeightSpec.Pixels -> Modifier.height(height.value.dp)
                        HeightSpec.Fill -> Modifier.fillMaxHeight(1f)
                        is HeightSpec.Fraction -> Modifier.fillMaxHeight(height.value)
                        HeightSpec.Wrap -> Modifier.wrapContentHeight()
                        null -> Modifier
                    },
                )
                .then(
                    if (rotateZ == null || rotateZ == 0f) Modifier else Modifier.graphicsLayer(rotationZ = rotateZ),
                )
                .then(
                    if (shadowColor != null) {
                        // The shadow is drawn behind the border and background. Unset opacity,
                        // offset, size and radius each fall back to zero.
                        Modifier.drawBehind(
                            DrawBehindShadowLambda(
                                properties.opacity ?: 0f,
                                (properties.shadowOffset?.x ?: 0.dp).value,
                                (properties.shadowOffset?.y ?: 0.dp).value,
                                resolveColor(shadowColor, isDarkModeEnabled).value.toLong(),
                                (properties.shadowSize ?: 0.dp).value,
                                (properties.cornerRadius ?: 0.dp).value,
                            ),
                        )
                    } else {
                        Modifier
                    },
                )
                .then(borderModifier)
                .then(backgroundModifier)
                .then(backgroundImageModifier)
                .then(blurModifier)
                .then(if (padding != null) Modifier.padding(padding) else Modifier)
        }

        /** Fills every property missing in [first] with the one of [second]. */
        fun mergeModifiers(first: SheetItem, second: SheetItem): SheetItem = first.copy(
            offset = first.offset ?: second.offset,
            minWidth = first.minWidth ?: second.minWidth,
            maxWidth = first.maxWidth ?: second.maxWidth,
            minHeight = first.minHeight ?: second.minHeight,
            maxHeight = first.maxHeight ?: second.maxHeight,
            width = first.width ?: second.width,
            height = first.height ?: second.height,
            shadowColor = first.shadowColor ?: second.shadowColor,
            shadowSize = first.shadowSize ?: second.shadowSize,
            opacity = first.opacity ?: second.opacity,
            shadowOffset = first.shadowOffset ?: second.shadowOffset,
            borderColor = first.borderColor ?: second.borderColor,
            cornerRadius = first.cornerRadius ?: second.cornerRadius,
            borderWidth = first.borderWidth ?: second.borderWidth,
            clipShape = first.clipShape ?: second.clipShape,
            clipToBounds = first.clipToBounds ?: second.clipToBounds,
            blurRadius = first.blurRadius ?: second.blurRadius,
            backgroundColor = first.backgroundColor ?: second.backgroundColor,
            backgroundImage = first.backgroundImage ?: second.backgroundImage,
            padding = first.padding ?: second.padding,
            margin = first.margin ?: second.margin,
            rotateZ = first.rotateZ ?: second.rotateZ,
        )

        /**
         * Applies the text transform, picks and preloads the font, and assembles the TextStyle
         * with the values the text composable needs. Errors while finding or preloading a font are
         * reported through onEventSent and fall back to FontFamily.Default instead of propagating.
         */
        internal fun buildTextStyle(
            properties: TextStylingProperties,
            text: String,
            isDarkModeEnabled: Boolean,
            fontFamilies: ImmutableMap<String, FontFamily>,
            defaultFontFamily: String,
            fontFamilyResolver: FontFamily.Resolver,
            onEventSent: (UiEvent) -> Unit,
        ): TextStyleUiState {
            val transformedText = when (properties.textTransform) {
                // Splits on single spaces only, so "hello  world" keeps its empty middle word and
                // becomes "Hello  World"; tabs and new lines do not start words. Upper and lower
                // case use Locale.ROOT, independent of the device locale.
                TextTransform.Capitalize ->
                    text.split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }
                TextTransform.Uppercase -> text.uppercase(Locale.ROOT)
                TextTransform.Lowercase -> text.lowercase(Locale.ROOT)
                TextTransform.None -> text
                null -> text
            }

            val fontFamily = try {
                // A missing default key gives null here without an error, and resolve then runs
                // with a null family.
                val requestedFamily = fontFamilies[properties.fontFamily ?: defaultFontFamily]
                // Only a family that was named but not found counts as an error.
                if (requestedFamily == null && properties.fontFamily != null) {
                    throw IllegalStateException("Could not load font " + properties.fontFamily)
                }
                // Preloads the font for the requested weight and style
                fontFamilyResolver.resolve(
                    requestedFamily,
                    properties.fontWeight?.let { FontWeight(it) } ?: FontWeight.Normal,
                    properties.fontStyle ?: FontStyle.Normal,
                )
                // The resolve result is dropped. The family returned is the map entry again, or
                // FontFamily.Default when the key is missing.
                fontFamilies[properties.fontFamily ?: defaultFontFamily] ?: FontFamily.Default
            } catch (e: Exception) {
                onEventSent(UiEvent.UiException(e))
                FontFamily.Default
            }

            // An animated color state takes precedence over resolving the static theme color.
            val color = properties.textColorState ?: resolveColor(properties.textColor, isDarkModeEnabled)
            // Float.MIN_VALUE marks an unset size, spacing or line height and becomes
            // TextUnit.Unspecified; any other value is taken as sp.
            val textStyle = TextStyle(
                color = color,
                fontSize = properties.fontSize?.takeIf { it != Float.MIN_VALUE }?.sp ?: TextUnit.Unspecified,
                fontWeight = properties.fontWeight?.let { FontWeight(it) },
                fontStyle = properties.fontStyle,
                fontFamily = fontFamily,
                letterSpacing = properties.letterSpacing?.takeIf { it != Float.MIN_VALUE }?.sp ?: TextUnit.Unspecified,
                baselineShift = properties.baselineTextAlign,
                textDecoration = properties.textDecoration,
                textAlign = properties.horizontalTextAlign ?: TextAlign.Start,
                lineHeight = properties.lineHeight?.takeIf { it != Float.MIN_VALUE }?.sp ?: TextUnit.Unspecified,
            )
            // lineLimit falls back to Int.MAX_VALUE and the transform to None.
            return TextStyleUiState(
                textStyle,
                transformedText,
                properties.textTransform ?: TextTransform.None,
                properties.lineLimit ?: Int.MAX_VALUE,
            )
        }

        /** Returns the first background color found, searching from [breakpointIndex] down. */
        @SuppressLint("ComposeUnstableReceiver")
        @Composable
        fun rememberBackgroundColor(
            modifiers: ImmutableList<StateBlock<SheetItem>>?,
            breakpointIndex: Int,
            isPressed: Boolean,
            isDarkModeEnabled: Boolean,
        ): Color? = remember(modifiers, breakpointIndex, isPressed, isDarkModeEnabled) {
            var backgroundColor: ThemeColorUiModel? = null
            if (modifiers != null) {
                // When pressed, the pressed blocks are searched first and then the defaults, and
                // the first color found ends both loops. Example with breakpointIndex 2: a pressed
                // color at 1 beats a default color at 2.
                for (pass in 0 until 2) {
                    val usePressed = isPressed && pass == 0
                    for (index in breakpointIndex downTo 0) {
                        val block = modifiers.getOrNull(index)
                        val properties = if (usePressed) block?.pressed else block?.default
                        properties?.backgroundColor?.let { backgroundColor = it }
                        if (backgroundColor != null) {
                            break
                        }
                    }
                    if (!usePressed || backgroundColor != null) {
                        break
                    }
                }
            }
            // Returns null when no block has a color. A found color can still resolve to
            // Color.Unspecified if its hex fails to parse.
            backgroundColor?.let { resolveColor(it, isDarkModeEnabled) }
        }

        /**
         * A positive radius with clipToBounds rounds only the top two corners; for example, 12.dp
         * gives 12.dp top corners and square bottom corners. Without clipToBounds, all four
         * corners round. A zero, negative or missing radius gives a rectangle.
         */
        fun createShape(properties: BoxStyleProperties): Shape {
            val cornerRadius = properties.cornerRadius
            if (cornerRadius != null && cornerRadius > 0.dp) {
                if (properties.clipToBounds == true) {
                    return RoundedCornerShape(
                        topStart = cornerRadius,
                        topEnd = cornerRadius,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp,
                    )
                }
                return RoundedCornerShape(cornerRadius)
            }
            return RectangleShape
        }

        /** Collects the first value of each container property, searching from [breakpointIndex] down. */
        @SuppressLint("ComposeUnstableReceiver")
        @Composable
        fun rememberContainerProperties(
            containerStyles: ImmutableList<StateBlock<ContainerProperties>>?,
            breakpointIndex: Int,
            isPressed: Boolean,
            extraContainerStyles: ImmutableList<StateBlock<ContainerProperties>>? = null,
        ): ContainerUiProperties = remember(containerStyles, breakpointIndex, isPressed, extraContainerStyles) {
            // Each property keeps the first non-null value found, searching pressed blocks first
            // when pressed, then defaults, then the extra styles. Within one block,
            // alignSelfVertical wins over alignSelfHorizontal.
            var arrangementBias: Float? = null
            var gap: Float? = null
            var alignmentBias: Float? = null
            var weight: Float? = null
            var alignSelfBias: Float? = null

            // Lets the search stop as soon as all five values are known.
            fun allFound(): Boolean =
                arrangementBias != null && gap != null && alignmentBias != null && weight != null && alignSelfBias != null

            fun collectFrom(blocks: ImmutableList<StateBlock<ContainerProperties>>?) {
                if (blocks == null) return
                for (pass in 0 until 2) {
                    val usePressed = isPressed && pass == 0
                    for (index in breakpointIndex downTo 0) {
                        val block = blocks.getOrNull(index)
                        val properties = if (usePressed) block?.pressed else block?.default
                        properties?.arrangementUiModel?.let { if (arrangementBias == null) arrangementBias = it.value }
                        properties?.gap?.let { if (gap == null) gap = it }
                        properties?.alignmentUiModel?.let { if (alignmentBias == null) alignmentBias = it.value }
                        properties?.weight?.let { if (weight == null) weight = it }
                        (properties?.alignSelfVertical ?: properties?.alignSelfHorizontal)?.let { if (alignSelfBias == null) alignSelfBias = it.value }
                        if (allFound()) {
                            break
                        }
                    }
                    // The return leaves only this list's search, so the second call still fills
                    // whatever is missing.
                    if (!usePressed || allFound()) {
                        return
                    }
                }
            }

            collectFrom(containerStyles)
            collectFrom(extraContainerStyles)

            val currentGap = gap
            val currentBias = arrangementBias
            // With a gap, items are spaced by the gap truncated to whole dp and placed by the
            // bias, which is -1 when unset. Example: gap 8.7 and bias 0 give spacedBy(8.dp)
            // centered, while the returned gap stays 8.7.dp.
            val verticalArrangement: Arrangement.Vertical = if (currentGap != null) {
                Arrangement.spacedBy(currentGap.toInt().dp, BiasAlignment.Vertical(currentBias ?: -1f))
            } else {
                // Without a gap, only exact 1 and 0 pick Bottom and Center; any other bias, such
                // as 0.5, falls back to Top. The horizontal case below maps the same way to End,
                // Center and Start.
                when (currentBias) {
                    1f -> Arrangement.Bottom
                    0f -> Arrangement.Center
                    else -> Arrangement.Top
                }
            }
            val horizontalArrangement: Arrangement.Horizontal = if (currentGap != null) {
                Arrangement.spacedBy(currentGap.toInt().dp, BiasAlignment.Horizontal(currentBias ?: -1f))
            } else {
                when (currentBias) {
                    1f -> Arrangement.End
                    0f -> Arrangement.Center
                    else -> Arrangement.Start
                }
            }
            // Unset alignment and arrangement biases are reported as -1, while weight and
            // alignSelfBias stay null when unset.
            ContainerUiProperties(
                weight,
                alignSelfBias,
                alignmentBias ?: -1f,
                currentBias ?: -1f,
                horizontalArrangement,
                verticalArrangement,
                currentGap?.dp,
            )
        }

        /**
         * In dark mode a set dark value is used, and if it fails to parse the result is
         * Color.Unspecified without trying the light value. Otherwise the light value is parsed. A
         * missing color or value gives Color.Unspecified.
         */
        fun resolveColor(themeColor: ThemeColorUiModel?, isDarkModeEnabled: Boolean): Color {
            if (themeColor != null) {
                if (isDarkModeEnabled) {
                    val dark = themeColor.dark
                    if (dark != null) {
                        return try {
                            Color(parseHexColor(dark))
                        } catch (e: RuntimeException) {
                            Color.Unspecified
                        }
                    }
                }
                val light = themeColor.light
                if (light != null) {
                    return try {
                        Color(parseHexColor(light))
                    } catch (e: RuntimeException) {
                        Color.Unspecified
                    }
                }
                return Color.Unspecified
            }
            return Color.Unspecified
        }

        /**
         * Converts a hex color string to its integer representation.
         *
         * @param hex The hex color string to convert. Acceptable formats are "#RGB", "#ARGB",
         * "#RRGGBB", and "#AARRGGBB".
         *
         * @return The integer representation of the hex color.
         *
         * @throws IllegalArgumentException If the hex color string is invalid or has an unsupported length.
         */
        fun parseHexColor(hex: String): Int {
            // Only the leading hash is checked here. Bad digits fail later in toLong with a
            // NumberFormatException, which is an IllegalArgumentException and which resolveColor
            // catches as a RuntimeException.
            if (hex.isEmpty() || hex[0] != '#') {
                throw IllegalArgumentException("Invalid hex color format: $hex")
            }

            val color = hex.substring(1).let {
                when (it.length) {
                    // Example: "#F0A" becomes "ffff00aa".
                    3 -> "ff${it.map { char -> "$char$char" }.joinToString("")}"  // #RGB -> #FFRRGGBB
                    4 -> it.map { char -> "$char$char" }.joinToString("")  // #ARGB -> #AARRGGBB
                    6 -> "ff$it"  // #RRGGBB -> #FFRRGGBB
                    8 -> it  // #AARRGGBB
                    else -> throw IllegalArgumentException("Invalid hex color length: ${it.length}")
                }
            }

            // Parsed as a Long so that eight digits above 7fffffff still fit, then narrowed to the
            // low 32 bits. For example, "#80FF0000" gives 0x80FF0000 as a negative Int, which is
            // the ARGB packing that Color(Int) reads.
            return color.toLong(16).toInt()
        }
    }
}
