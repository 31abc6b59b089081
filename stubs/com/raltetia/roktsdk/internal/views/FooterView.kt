// Stand-in for the legacy placement engine's footer view (the engine is not in the tree): a plain layout that takes its view model and, with no footer links to draw, shows nothing; called members only.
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
