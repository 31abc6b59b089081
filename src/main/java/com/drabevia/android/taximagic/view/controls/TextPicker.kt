package com.drabevia.android.taximagic.view.controls

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A wheel picker of text entries: the screens give it displayedValues and read the chosen index
 * from value.
 */
class TextPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NumberPicker(context, attrs)
