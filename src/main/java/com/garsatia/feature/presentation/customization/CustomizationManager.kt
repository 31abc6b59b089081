/*
 * Applies 3DS SDK UI customization values to Material buttons, labels, text boxes and the toolbar.
 * Each setter reads a customization object and skips any value left unset (-1 for numbers, an
 * empty string for colours and fonts), so the view keeps its own styling for those values. The
 * exception is the text box, whose border width, colour and corners are always written, with
 * fallbacks. applyTextStyle holds the shared size, colour and font steps, while headings use the
 * heading getters. Button backgrounds come from the two ScaleDrawable builders, and the button
 * type picks which one.
 */
package com.garsatia.feature.presentation.customization

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ScaleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import android.widget.TextView

import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.garsatia.threeDS2.main.common.utils.Extensions
import com.garsatia.threeDS2.main.common.utils.ScreenUtils
import com.garsatia.threeds2service.R
import com.ul.emvco3ds.sdk.spec.ButtonCustomization
import com.ul.emvco3ds.sdk.spec.Customization
import com.ul.emvco3ds.sdk.spec.InvalidInputException
import com.ul.emvco3ds.sdk.spec.LabelCustomization
import com.ul.emvco3ds.sdk.spec.TextBoxCustomization
import com.ul.emvco3ds.sdk.spec.ToolbarCustomization
import com.ul.emvco3ds.sdk.spec.UiCustomization

// Colour values from the customization are hexadecimal strings parsed as ARGB ints.
internal class CustomizationManager : LayoutCustomization {
    @Throws(InvalidInputException::class)
    override fun setButtonCustomization(
        context: Context,
        button: MaterialButton,
        customization: ButtonCustomization,
        buttonType: UiCustomization.ButtonType
    ) {
        val color = ContextCompat.getColor(context, R.color.garsatia_color_transparent_background)
        // Example: "#FF336699" trims to FF336699, parses as the Long 4281558681 and narrows to an
        // ARGB int with alpha FF, but a six-digit value such as "336699" gives alpha 0. A
        // malformed string throws NumberFormatException here, before the button is changed.
        val target = customization.getBackgroundColor().takeIf { it.isNotEmpty() }
            ?.let { it.trim('#').toLong(16).toInt() }
            ?: ContextCompat.getColor(context, R.color.garsatia_color_primary)
        when (buttonType) {
            UiCustomization.ButtonType.RESEND -> {
                // RESEND gets a stroked outline in the target colour only when a corner radius is
                // set. Its tint is always the transparent background colour resource, whether or
                // not a colour was supplied.
                customization.getCornerRadius().takeIf { it != -1 }?.let { button.background = createOutlineBackground(context, customization, target) }
				button.backgroundTintList = ColorStateList.valueOf(color)
            }
            else -> {
                // Other buttons get a filled rounded background only when a radius is set, and a
                // tint only when a colour was given. So the primary-colour fallback in target is
                // used only by RESEND.
                customization.getCornerRadius().takeIf { it != -1 }?.let { button.background = createCornerBackground(customization) }
				if (customization.getBackgroundColor().isNotEmpty()) {
					button.backgroundTintList = ColorStateList.valueOf(target)
				}
            }
        }
        applyTextStyle(context, customization, button)
    }

    override fun setLabelHeadingCustomization(
        context: Context,
        label: MaterialTextView,
        customization: LabelCustomization
    ) {
        with(Extensions) {
            // The textSize setter takes scaled pixels, so a heading size of 18 gives 18sp.
            customization.getHeadingTextFontSize().takeIf { it != -1 }?.let { fontSize ->
                label.textSize = fontSize.toFloat()
            }
            customization.getHeadingTextColor()?.takeIf { it.isNotEmpty() }?.let { color ->
                label.setTextColor(color.trim('#').toLong(16).toInt())
            }
            customization.getHeadingTextFontName()?.takeIf { it.isNotEmpty() }?.let { font ->
                label.typeface = Typeface.createFromAsset(context.assets, font)
            }.orUnit()
        }
    }

    override fun setLabelNonHeadingCustomization(
        context: Context,
        label: MaterialTextView,
        customization: LabelCustomization
    ) {
        applyTextStyle(context, customization, label)
    }

    override fun setTextBoxCustomization(
        context: Context,
        textBox: TextInputLayout,
        textView: TextView,
        customization: TextBoxCustomization
    ) {
        with(Extensions) {
            // Border width is in pixels and is always written. An unset -1 is filtered out and
            // replaced through the Extensions fallback, so it does not keep the layout's own
            // width.
            textBox.setBoxStrokeWidth(customization.getBorderWidth().takeIf { it != -1 }.orZero())
            // When the colour is empty, it falls back to the dark input-text colour resource, so
            // the stroke colour is always replaced.
            val color = customization.getBorderColor().takeIf { it.isNotEmpty() }
                ?.let { it.trim('#').toLong(16).toInt() }
                ?: ContextCompat.getColor(context, R.color.garsatia_color_input_text_dark)
            // The first state set matches only when all eight states hold at once, and the empty
            // second set matches any state, so every state resolves to the same border colour.
            textBox.setBoxStrokeColorStateList(
                ColorStateList(
                    arrayOf(
                        intArrayOf(
                            android.R.attr.state_pressed,
                            android.R.attr.state_focused,
                            android.R.attr.state_enabled,
                            android.R.attr.state_window_focused,
                            android.R.attr.state_selected,
                            android.R.attr.state_activated,
                            android.R.attr.state_active,
                            android.R.attr.state_hovered,
                        ),
                        intArrayOf()
                    ),
                    intArrayOf(
                        color,
                        color,
                        color,
                        color,
                        color,
                        color,
                        color,
                        color
                    )
                )
            )
            // One radius, in pixels, is used for all four corners.
            val cornerRadius =
                customization.getCornerRadius().takeIf { it != -1 }?.toFloat().orZero()
            textBox.setBoxCornerRadii(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            )
            applyTextStyle(context, customization, textView).orUnit()
        }
    }

    override fun setToolbarCustomization(
        context: Context,
        toolbar: Toolbar,
        customization: ToolbarCustomization
    ) {
        // The toolbar must contain a view with id headerTitle. If none is found, assigning the
        // null result to this non-null type throws.
        val title: MaterialTextView = toolbar.findViewById(R.id.headerTitle)
        title.text = customization.getHeaderText()
        customization.getBackgroundColor().takeIf { it.isNotEmpty() }?.let {
            toolbar.setBackgroundColor(it.trim('#').toLong(16).toInt())
        }
        applyTextStyle(context, customization, title)
    }

    /**
     * Each of the three steps runs on its own: an unset size, an empty colour or an empty font
     * name skips only that step. The font name is an asset path, and createFromAsset throws if the
     * asset is missing.
     */
    fun applyTextStyle(
        context: Context,
        customization: Customization,
        view: TextView,
    ) {
        with(Extensions) {
            customization.getTextFontSize().takeIf { integer ->
                integer != -1
            }?.let { fontSize ->
                view.textSize = fontSize.toFloat()
            }
            customization.getTextColor().takeIf { color ->
                color.isNotEmpty()
            }?.let { color ->
                view.setTextColor(color.trim('#').toLong(16).toInt())
            }
            customization.getTextFontName().takeIf { font ->
                font.isNotEmpty()
            }?.let { font ->
                view.typeface = Typeface.createFromAsset(
                    context.assets,
                    font
                )
            }.orUnit()
        }
    }

    fun createCornerBackground(customization: ButtonCustomization): ScaleDrawable =
        ScaleDrawable(
            GradientDrawable().apply {
                cornerRadius = with(Extensions) {
                    customization.getCornerRadius().takeIf { it != -1 }?.toFloat().orZero()
                }
            }, Gravity.CENTER, 0f, 0.15f
        ).apply {
            // ScaleDrawable draws nothing at level 0, so the level must be set. At level 1 of
            // 10000 the height shrinks by 0.15 × 9999/10000, so a 48 px bound gives 48 − 7 = 41
            // px, centred. A width scale of 0 keeps the full width.
            level = 1
        }

    fun createOutlineBackground(
        context: Context,
        customization: ButtonCustomization,
        target: Int
    ): ScaleDrawable {
        val radius = with(Extensions) {
            customization.getCornerRadius().takeIf { it != -1 }?.toFloat().orZero()
        }

        // RoundRectShape takes eight values, an x and y radius for each corner. Null inset and
        // inner radii give a plain rounded rectangle, and the STROKE paint draws only its edge, 2
        // dp wide after density conversion.
        val border = ShapeDrawable().apply {
            shape = RoundRectShape(
                floatArrayOf(
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                    radius
                ), null, null
            )
            paint.style = Paint.Style.STROKE
            paint.strokeWidth =
                ScreenUtils.convertDpToPx(context, 2).toFloat()

            paint.strokeCap = Paint.Cap.SQUARE
            paint.color = target
        }
        // This uses the same centred vertical inset and level 1 as the filled background, so both
        // button styles end up the same height.
        return ScaleDrawable(
            border, Gravity.CENTER, 0f, 0.15f
        ).apply { level = 1 }
    }

    @Keep
    companion object
}
