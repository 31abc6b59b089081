/*
 * Routes a click by the type code given at construction: 0 treats the target as a ProfileActivity
 * and forwards to its view model, while any other value treats it as a LoadingDialogFragment and
 * finishes its host activity.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.view.View
import fragments.LoadingDialogFragment

class ActionClickListener(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                (target as ProfileActivity).viewModel.handleClick()
            }
            else -> {
                val fragment = target as LoadingDialogFragment
                // The fragment's callback is cleared before the host activity is finished.
                fragment.callback = null
                fragment.gifView?.f()
                fragment.activity?.let { act: Activity ->
                    act.finish()
                }
            }
        }
    }
}
