/*
 * Applies system bar insets to the airport details screen by padding the view on the left, right
 * and bottom and pushing the address bar down by the top inset. For example, a 24 px top inset and
 * a 16 px dimension give a 40 px top margin.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.drabevia.android.taximagic.R

class AirportDetailsInsetsListener(
    private val activity: AirportDetailsActivity,
) : androidx.core.view.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        val systemBars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
        // Top padding stays zero; the top inset is added to the address bar's top margin instead, above its
        // dimension value.
        view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
        (activity.requireBinding().addressBar.layoutParams as ConstraintLayout.LayoutParams)
            .setMargins(
                0,
                activity.resources.getDimensionPixelSize(R.dimen.airport_address_top_margin) + systemBars.top,
                activity.resources.getDimensionPixelSize(R.dimen.airport_address_right_margin),
                0,
            )
        // The insets are returned unchanged, so they are still passed on.
        return insets
    }
}
