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

internal object ModifierFactory {
    // =================================================================================================================
    // Offset value (0, 0.5 or -0.5)
    // =================================================================================================================

    fun BaselineShift.toFloat(): Float = when {
        // Only exact 0 and 0.5 are kept; every other offset, such as 0.25 or 1, becomes -0.5.
        this.multiplier.compareTo(0f) == 0 -> 0f
        this.multiplier.compareTo(0.5f) == 0 -> 0.5f
        else -> -0.5f
    }

    /**
     * Only 0, 0.5 and -0.5 round-trip; any other float also collapses to -0.5.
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
        // Any nonzero style code encodes as 1, so decoding only ever gives back 0 or 1.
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
        return when (this) {
            is HeightSpec.Pixels -> this.value
            is HeightSpec.Fraction -> this.value
            HeightSpec.Fill -> -1f
            HeightSpec.Wrap -> -2f
            null -> 0f
        }
    }

    fun Float.toHeightSpec(): HeightSpec? {
        return when (this) {
            // Values of 1 or less decode as Fraction, so Pixels(1f) comes back as Fraction(1f),
            // and Fraction(0f) comes back as null.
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
        // All four sides take the same calculateTopPadding() value, and a null padding gives four zeros.
        return AnimationVector4D(
            this?.calculateTopPadding()?.value ?: 0f,
            this?.calculateTopPadding()?.value ?: 0f,
            this?.calculateTopPadding()?.value ?: 0f,
            this?.calculateTopPadding()?.value ?: 0f,
        )
    }

    // An all-zero padding yields null.
    fun AnimationVector4D.toPadding(): PaddingValues? {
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
        // Codes 1 and 5 both encode as 1, code 3 as 2, and codes 2 and 6 as 3. Unknown codes fall
        // back to 1.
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

    internal class BackgroundImageElement(
        val context: Context,
        val alignment: BiasAlignment,
        val scale: ContentScale,
        private val bitmapLoader: suspend (Context) -> Bitmap?,
    ) {
        /**
         * Holds the last loaded bitmap; it stays null until loadBackgroundImage runs, or if the
         * loader returns null.
         */
        var cachedBitmap: Bitmap? = null

        val node = BackgroundImageNode(
            alignment = alignment,
            contentScale = scale,
        )

        /**
         * Uses the context passed in, which need not be the one stored on the element.
         */
        suspend fun loadBitmap(context: Context): Bitmap? = bitmapLoader(context)
    }

    internal class BackgroundImageNode(
        var alignment: BiasAlignment,
        var contentScale: ContentScale,
    ) {
        var bitmap: Bitmap? = null
    }

    object CapitalizeFirstLetter : (String) -> String {
        override fun invoke(p1: String): String {
            var output = p1
            // Empty input is returned unchanged.
            if (output.isNotEmpty()) {
                output = StringBuilder()
                    .append(
                        if (output[0].isLowerCase()) {
                            // titlecase follows the default locale and may return more than one
                            // character, so the result can vary with device language.
                            output[0].titlecase(Locale.getDefault())
                        } else {
                            // A first character that is not lowercase, such as a digit or a
                            // capital, is kept as is.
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
     * These objects expose the extension functions as function values; each pair is inverse only
     * within the encodings above.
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
     * Uses the same float scheme as toHeightSpec: 0 is null, -1 Fill, -2 Wrap, above 1 Pixels,
     * otherwise Fraction.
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
}
