/*
 * Applies 3DS SDK customization values to Android views: the toolbar title and background, heading
 * and body labels, buttons and text input boxes. A property of -1 or an empty string counts as
 * unset and leaves the view's current value. Most methods finish by passing the shared text size,
 * colour and font through applyTextStyle. Colours are read in two ways: Color.parseColor in
 * applyTextStyle and the toolbar, and raw hex parsing in headings, buttons and text boxes.
 */
package ui.theme

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ScaleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.support.dpToPx
import app.support.orZero
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.garsatia.threeds2service.R
import com.ul.emvco3ds.sdk.spec.ButtonCustomization
import com.ul.emvco3ds.sdk.spec.Customization
import com.ul.emvco3ds.sdk.spec.LabelCustomization
import com.ul.emvco3ds.sdk.spec.TextBoxCustomization
import com.ul.emvco3ds.sdk.spec.ToolbarCustomization
import com.ul.emvco3ds.sdk.spec.UiCustomization
import androidx.core.content.ContextCompat

internal class UiCustomizer : CustomizationManager {

    // apply text style values.
    private fun applyTextStyle(
        context: Context,
        customization: Customization,
        view: TextView
    ) {
        // apply the text size, color and font when they are set.
        customization.textFontSize.takeIf { it != -1 }?.let { size ->
            view.setTextSize(size.toFloat())
        }
        // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on text it cannot read.
        customization.textColor.takeIf { it != "" }?.let { color ->
            view.setTextColor(Color.parseColor(color))
        }
        // The font name is used as a path inside the app's assets.
        customization.textFontName.takeIf { it != "" }?.let { fontName ->
            view.typeface = Typeface.createFromAsset(context.assets, fontName)
        }
    }

    // style the toolbar.
    override fun styleToolbar(
        context: Context,
        toolbar: Toolbar,
        customization: ToolbarCustomization
    ) {
        // set the header title.
        val headerView = toolbar.findViewById<MaterialTextView>(R.id.headerTitle)
        // The layout must contain R.id.headerTitle as a MaterialTextView, and the header text is
        // set even when empty.
        headerView.text = customization.headerText

        // set the background color.
        customization.backgroundColor.takeIf { it != "" }?.let { color ->
            toolbar.setBackgroundColor(Color.parseColor(color))
        }
        // The toolbar's text settings style only the title view, not the whole toolbar.
        applyTextStyle(context, customization, headerView)
    }

    // style a title label.
    override fun styleHeading(
        context: Context,
        label: MaterialTextView,
        customization: LabelCustomization
    ) {
        // Headings use their own heading-specific fields instead of applyTextStyle, and
        // setTextSize(float) reads the number as sp.
        customization.headingTextFontSize.takeIf { it != -1 }?.let { size ->
            label.setTextSize(size.toFloat())
        }
        // The hex digits become the ARGB int as written, with '#' trimmed from both ends, so
        // "#FF336699" gives 0xFF336699. Text that is not hex throws NumberFormatException.
        customization.headingTextColor.takeIf { it != "" }?.let { color ->
            label.setTextColor(color.trim(*charArrayOf('#')).toLong(16).toInt())
        }
        customization.headingTextFontName.takeIf { it != "" }?.let { fontName ->
            label.typeface = Typeface.createFromAsset(context.assets, fontName)
        }
    }

    // style a body label
    override fun styleLabel(
        context: Context,
        label: MaterialTextView,
        customization: LabelCustomization
    ) {
        applyTextStyle(context, customization, label)
    }

    // style a standard button.
    override fun styleButton(
        context: Context,
        button: MaterialButton,
        customization: ButtonCustomization,
        type: UiCustomization.ButtonType
    ) {
        // load the background and transparent background.
        val backgroundTransparent = ContextCompat.getColor(
            context,
            R.color.garsatia_color_transparent_background
        )
        // This colour is resolved once and falls back to the primary colour resource. Outline
        // buttons use it for the stroke, and filled buttons use it for the tint.
        val backgroundColor = customization.backgroundColor.takeIf { it != "" }?.run {
            trim(*charArrayOf('#')).toLong(16).toInt()
        }?: ContextCompat.getColor(context, R.color.garsatia_color_primary)

        // apply the style based on the button type.
        when (type) {
            // These three types are drawn as outlines: a stroked rounded border over a transparent
            // tint.
            UiCustomization.ButtonType.ADD_CHOICE,
            UiCustomization.ButtonType.OPEN_OOB_APP,
            UiCustomization.ButtonType.RESEND -> {
                // apply radius to outline button if set.
                customization.cornerRadius.takeIf { it != -1 }?.let { radius ->

                    // set an outline instance for the button.
                    val scale = 0.15f
                    val borderShape = ShapeDrawable()
                    // RoundRectShape takes eight radii, an x and y pair per corner, all set from
                    // cornerRadius as raw pixels, while the stroke below is 2 dp converted to
                    // pixels.
                    borderShape.shape = RoundRectShape(floatArrayOf(
                        radius.toFloat(), radius.toFloat(),
                        radius.toFloat(), radius.toFloat(),
                        radius.toFloat(), radius.toFloat(),
                        radius.toFloat(), radius.toFloat()), null, null)
                    borderShape.paint.style = Paint.Style.STROKE
                    borderShape.paint.strokeWidth = context.dpToPx(2).toFloat()
                    borderShape.paint.strokeCap = Paint.Cap.SQUARE
                    borderShape.paint.color = backgroundColor

                    // apply the outline as background.
                    button.background = ScaleDrawable(
                        borderShape,
                        Gravity.CENTER,
                        0f, scale
                    ).apply { level = 1 }
                }
                // The transparent tint is set even when no radius is given, so the button's
                // existing background is tinted transparent.
                button.backgroundTintList = ColorStateList.valueOf(backgroundTransparent)
            }
            // apply background to others.
            else -> {
                // Filled buttons get a rounded GradientDrawable with no fill of its own, and the
                // tint below colours it.
                customization.cornerRadius.takeIf { it != -1 }?.let { radius ->
                    val scale = 0.15f
                    val backgroundShape = GradientDrawable().apply {
                        cornerRadius = radius.toFloat()
                    }
                    button.background = ScaleDrawable(
                        backgroundShape,
                        Gravity.CENTER,
                        0f, scale
                    ).apply { level = 1 }
                }
                // The tint is set only when a colour string is given, so the primary-colour
                // fallback reaches outline buttons only.
                customization.backgroundColor.takeIf { it.isNotEmpty() }?.let {
                    button.backgroundTintList = ColorStateList.valueOf(backgroundColor)
                }
            }
        }
        applyTextStyle(context, customization, button)
    }

    // style the text box.
    override fun styleTextBox(
        context: Context,
        textBox: TextInputLayout,
        textView: TextInputEditText,
        customization: TextBoxCustomization
    ) {
        // set the stroke for the textbox.
        textBox.boxStrokeWidth = customization.borderWidth.takeIf { it != -1 }.orZero
        // The border colour uses the same hex rule as buttons and falls back to the dark
        // input-text colour resource.
        val borderColor = customization.borderColor.takeIf { it != "" }?.run {
            trim(*charArrayOf('#')).toLong(16).toInt()
        }?: ContextCompat.getColor(context, R.color.garsatia_color_input_text_dark)

        // set the stroke color.
        textBox.setBoxStrokeColorStateList(ColorStateList(
            arrayOf(
                intArrayOf(
                    android.R.attr.state_pressed, android.R.attr.state_focused,
                    android.R.attr.state_enabled, android.R.attr.state_window_focused,
                    android.R.attr.state_selected, android.R.attr.state_activated,
                    android.R.attr.state_active, android.R.attr.state_hovered
                ),
                intArrayOf()
            ),
            intArrayOf(
                borderColor, borderColor, borderColor, borderColor,
                borderColor, borderColor, borderColor, borderColor
            )
        ))
        // An unset radius gives 0, so all four corners are square, and a set value is used as raw
        // pixels.
        val radius = customization.cornerRadius.takeIf { it != -1 }?.toFloat() ?: 0f
        textBox.setBoxCornerRadii(radius, radius, radius, radius)
        // Text styling goes to the inner edit text, not to the surrounding layout.
        applyTextStyle(context, customization, textView)
    }
}
