package com.drabevia.android.taximagic.view.controls

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * The form fields' text input layout: its hint stays gray whether or not the field has focus, so
 * only the error text stands out in colour.
 */
class GrayTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle
) : TextInputLayout(context, attrs, defStyleAttr) {

    init {
        val gray = ColorStateList.valueOf(Color.GRAY)
        defaultHintTextColor = gray
        hintTextColor = gray
    }
}
