package com.raltetia.roktux.component

import android.content.Context
import android.graphics.Bitmap
import app.creative.HeightSpec
import app.creative.ModifierSize
import d3.g_2
import g1.q_2
import g1.t_2
import h2.c_2
import java.util.Locale
import l1.g0_2
import l1.h0_2
import s3.z_2
import z3.a_2
import z3.h_2
import z3.i_2

internal object ModifierFactory {
    // =================================================================================================================
    // Offset value (0, 0.5 or -0.5)
    // =================================================================================================================

    fun a_2.toFloat(): Float = when {
        // Only exact 0 and 0.5 are kept; every other offset, such as 0.25 or 1, becomes -0.5.
        this.a.compareTo(0f) == 0 -> 0f
        this.a.compareTo(0.5f) == 0 -> 0.5f
        else -> -0.5f
    }

    /**
     * Only 0, 0.5 and -0.5 round-trip; any other float also collapses to -0.5.
     */
    fun Float.toBaselineShift(): a_2 = a_2(
        when (this) {
            0f -> 0f
            0.5f -> 0.5f
            else -> -0.5f
        },
    )

    // =================================================================================================================
    // FontStyle
    // =================================================================================================================

    fun z_2.toFloat(): Float = when (this.a) {
        // Any nonzero style code encodes as 1, so decoding only ever gives back 0 or 1.
        0 -> 0f
        else -> 1f
    }

    fun Float.toFontStyle(): z_2 = z_2(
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

    fun g0_2?.toPadding(): t_2 {
        // All four sides take the same c() value, and a null padding gives four zeros.
        return t_2(
            this?.c() ?: 0f,
            this?.c() ?: 0f,
            this?.c() ?: 0f,
            this?.c() ?: 0f,
        )
    }

    // An all-zero padding yields null.
    fun t_2.toPadding(): h0_2? {
        return if (a4.i_2.a(this.a, 0f) && a4.i_2.a(this.b, 0f) && a4.i_2.a(this.c, 0f) && a4.i_2.a(this.d, 0f)) {
            null
        } else {
            h0_2(this.a, this.b, this.c, this.d)
        }
    }

    // =================================================================================================================
    // SpanValue
    // =================================================================================================================

    fun h_2.toFloat(): Float {
        // Codes 1 and 5 both encode as 1, code 3 as 2, and codes 2 and 6 as 3. Unknown codes fall
        // back to 1.
        return when (this.a) {
            1 -> 1f
            2 -> 3f
            3 -> 2f
            5 -> 1f
            6 -> 3f
            else -> 1f
        }
    }

    fun Float.toSpanValue(): h_2 {
        // Decoding only yields codes 5, 3 and 6, so h_2(1) comes back as h_2(5) and h_2(2) as
        // h_2(6). Any other weight gives h_2(5).
        return when {
            this == 1f -> h_2(5)
            this == 2f -> h_2(3)
            this == 3f -> h_2(6)
            else -> h_2(5)
        }
    }

    // =================================================================================================================
    // TextDecoration
    // =================================================================================================================

    fun i_2.toFloat(): Float {
        // -1 stands for every decoration other than b and c.
        return when (this) {
            i_2.b -> 0f
            i_2.c -> 1f
            else -> -1f
        }
    }

    fun Float.toTextDecoration(): i_2 {
        // -1, like any value not listed, decodes to i_2.d.
        return when (this) {
            0f -> i_2.b
            1f -> i_2.c
            else -> i_2.d
        }
    }

    internal class BackgroundImageElement(
        val context: Context,
        val alignment: c_2,
        val scale: g_2,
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
        var alignment: c_2,
        var contentScale: g_2,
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
    object InsetsToPadding : (t_2) -> h0_2? {
        override fun invoke(p1: t_2): h0_2? {
            return p1.toPadding()
        }
    }

    object PaddingToInsets : (g0_2?) -> t_2 {
        override fun invoke(p1: g0_2?): t_2 {
            return p1.toPadding()
        }
    }

    object SizeToFloat : (HeightSpec?) -> q_2 {
        override fun invoke(p1: HeightSpec?): q_2 = q_2(
            p1.toFloat(),
        )
    }

    object FloatToSize : (q_2) -> HeightSpec? {
        override fun invoke(p1: q_2): HeightSpec? {
            return p1.a.toHeightSpec()
        }
    }

    object ToggleToFloat : (z_2) -> q_2 {
        override fun invoke(p1: z_2): q_2 {
            return q_2(
                p1.toFloat(),
            )
        }
    }

    object FloatToToggle : (q_2) -> z_2 {
        override fun invoke(p1: q_2): z_2 {
            return p1.a.toFontStyle()
        }
    }

    object AlignToFloat : (a_2) -> q_2 {
        override fun invoke(p1: a_2): q_2 {
            return q_2(
                p1.toFloat(),
            )
        }
    }

    object FloatToAlign : (q_2) -> a_2 {
        override fun invoke(p1: q_2): a_2 {
            return p1.a.toBaselineShift()
        }
    }

    object WeightToSpan : (q_2) -> h_2 {
        override fun invoke(p1: q_2): h_2 {
            return p1.a.toSpanValue()
        }
    }

    object SpanToWeight : (h_2) -> q_2 {
        override fun invoke(p1: h_2): q_2 {
            return q_2(
                p1.toFloat(),
            )
        }
    }

    object AlignmentToFloat : (i_2) -> q_2 {
        override fun invoke(p1: i_2): q_2 {
            return q_2(
                p1.toFloat(),
            )
        }
    }

    object FloatToAlignment : (q_2) -> i_2 {
        override fun invoke(p1: q_2): i_2 {
            return p1.a.toTextDecoration()
        }
    }

    object ModifierSizeToFloat : (ModifierSize?) -> q_2 {
        override fun invoke(p1: ModifierSize?): q_2 = q_2(
            p1.toFloat(),
        )
    }

    object FloatToModifierSize : (q_2) -> ModifierSize? {
        override fun invoke(p1: q_2): ModifierSize? {
            return p1.a.toModifierSize()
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
