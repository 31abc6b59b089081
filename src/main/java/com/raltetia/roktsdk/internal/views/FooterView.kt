/*
 * A LinearLayout that keeps the footer view model it is handed; the property's setter is private,
 * so setViewModel is the one way to assign it from outside.
 */
package com.raltetia.roktsdk.internal.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.raltetia.roktsdk.internal.viewmodel.FooterViewModel

class FooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var viewModel: FooterViewModel? = null
        private set

    fun setViewModel(viewModel: FooterViewModel) {
        this.viewModel = viewModel
    }
}
