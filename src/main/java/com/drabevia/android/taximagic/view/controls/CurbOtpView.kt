/*
 * Provides a numeric one-time-code entry that keeps its text in the underlying EditText but draws
 * it itself. onDraw does not call the TextView drawing, so the normal text is not shown; instead
 * each character is drawn centered over its own underlined slot. The init block reads the digit
 * count and padding from XML attributes, then caps the input length so the text never exceeds the
 * number of slots. onMeasure splits the given width evenly among the slots, and onDraw uses that
 * slot width. When the text reaches full length, onTextChanged notifies the listener and hides the
 * soft keyboard, while setEnabled and setTextColor keep the text paint in step.
 */
package com.drabevia.android.taximagic.view.controls

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import com.drabevia.android.taximagic.R
import androidx.core.content.ContextCompat

/**
 * Understands how to display One Time Password input view
 * It use trick with Edit text, so it can use system controls to set/append new input
 */
open class CurbOtpView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : AppCompatEditText(context, attrs, defStyleAttr) {
    /**
     * Slot count, which also sets the LengthFilter cap and the length at which the listener fires.
     * The first styled attribute replaces it when attrs are given.
     */
    private var numberOfDigits = 6
    /**
     * Width of one slot in px, replaced in onMeasure by the measured width divided by
     * numberOfDigits.
     */
    var oneFieldWidth = resources.getDimension(R.dimen.otp_one_field_width)
    private var paddingBottom = resources.getDimension(R.dimen.otp_padding_bottom)
    /**
     * Inset in px applied at each end of a slot's underline.
     */
    private var fieldsHorizontalPadding: Int = resources
        .getDimension(R.dimen.otp_horizontal_padding).toInt()
    private var paintUnderline: Paint = Paint()
    private var paintUnderlineFilled: Paint = Paint()
    private var paintText: Paint = Paint()
    private var paintUnderlineDisabled: Paint = Paint()
    fun interface OtpReadyListener {
        fun onOtpReady(otp: String)
    }

    private var onOtpReadyListener: OtpReadyListener? = null

    fun setOnOtpReadyListener(listener: OtpReadyListener?) {
        onOtpReadyListener = listener
    }

    init {
        attrs?.let {
            val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CurbOtpView)
            numberOfDigits = styledAttributes.getInt(
                    0,
                    DEFAULT_NUMBER_OF_DIGITS)
            fieldsHorizontalPadding = styledAttributes.getInt(
                    1,
                    resources.getDimension(R.dimen.otp_horizontal_padding).toInt())
            styledAttributes.recycle()
        }

        val fArray = arrayOfNulls<InputFilter>(1)
        // Caps typed or pasted input at numberOfDigits characters, so onDraw never has more
        // characters than slots.
        fArray[0] = InputFilter.LengthFilter(numberOfDigits)
        filters = fArray
        maxLines = 1
        isSingleLine = true
        isFocusableInTouchMode = true
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        // painter for underlines
        paintUnderline.color = ContextCompat.getColor(context, R.color.gray_underline)
        paintUnderline.setStrokeWidth(resources.getDimension(R.dimen.otp_stroke_width))
        paintUnderline.style = Paint.Style.STROKE
        paintText.color = currentTextColor
        paintText.textSize = textSize
        paintText.textAlign =  Paint.Align.CENTER
        paintText.style = Paint.Style.FILL
        // Copying paintUnderline carries over its stroke width and style, so only the color
        // differs.
        paintUnderlineFilled = Paint(paintUnderline)
        paintUnderlineFilled.color = ContextCompat.getColor(context, R.color.brand_color)
        paintUnderlineDisabled.color = ContextCompat.getColor(context, R.color.gray_underline_disabled)
        paintUnderlineDisabled.style = Paint.Style.STROKE
        paintUnderlineDisabled.setStrokeWidth(resources.getDimension(R.dimen.otp_stroke_width))
    }

    /**
     * Reports this view as a text editor so the input method connects to it.
     */
    override fun onCheckIsTextEditor() = true

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until numberOfDigits) {
            // For example, with a 600 px width, 6 digits and padding 8: slot 1 has left 108 and
            // right 192, so its text is centered at 150.
            val fieldLeft = fieldsHorizontalPadding + (i * oneFieldWidth)
            val fieldRight = fieldLeft + oneFieldWidth - fieldsHorizontalPadding * 2
            val lineY = this.height - paddingBottom
            // Null for slots past the end of the current text, which leaves those slots empty with
            // a plain underline.
            val editTextValue = text?.getOrNull(i)
            if (editTextValue != null) {
                // this is how it ensures render text in center of container:
                val textLeft = fieldLeft + (fieldRight - fieldLeft) / 2
                // and this is the vertical position above the underline
                val textY = lineY - paintText.textSize / 4 - paddingBottom
                canvas.drawText(editTextValue.toString(), textLeft, textY, paintText)
            }
            // The disabled check comes first, so a disabled view never shows the filled color.
            canvas.drawLine(
                    fieldLeft, lineY, fieldRight, lineY,
                    when {
                        !isEnabled -> paintUnderlineDisabled
                        editTextValue != null -> paintUnderlineFilled
                        else -> paintUnderline
                    })
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val denseWidthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val denseHeightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        // Integer division happens before the float conversion, so 100 px across 6 digits gives
        // 16.0 and the leftover pixels go unused.
        oneFieldWidth = (denseWidthSize / numberOfDigits).toFloat()
        // Takes the spec sizes as given, whatever the spec mode.
        setMeasuredDimension(denseWidthSize, denseHeightSize)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Fires each time the text reaches full length, including after a digit is deleted and
        // retyped.
        if (text != null && text.length == numberOfDigits) {
            onOtpReadyListener?.onOtpReady(text.toString())
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).run {
                this.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        // text color follows the enabled state; may run before the paints are initialized
        paintText?.let {
            // Disabled text takes the disabled underline color, and enabling restores
            // currentTextColor.
            it.color = if (isEnabled) currentTextColor
                else ContextCompat.getColor(context, R.color.gray_underline_disabled)
        }
        invalidate()
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        // onDraw paints with paintText, so this keeps the drawn digits in the requested color.
        paintText.color = color
    }

    companion object {
        private const val DEFAULT_NUMBER_OF_DIGITS = 6
    }
}
