/*
 * Pads each view registered in the map by the system bar and keyboard insets, on the sides chosen
 * for it; unregistered views are left unchanged.
 */
package com.garsatia.feature.presentation.baseui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import java.util.LinkedHashMap

class InsetsPaddingApplier(
    private val paddings: LinkedHashMap<View, List<BaseActivity.Companion.Directions>>,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The union mask gives the larger inset on each side: a 48 px navigation bar with a 300 px
        // keyboard shown yields a bottom of 300.
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())

        // Sides not listed are set to 0, which replaces any padding the view had.
        paddings[v]?.let { directions ->
            v.setPadding(
                if (directions.contains(BaseActivity.Companion.Directions.LEFT)) systemBarsInsets.left else 0,
                if (directions.contains(BaseActivity.Companion.Directions.TOP)) systemBarsInsets.top else 0,
                if (directions.contains(BaseActivity.Companion.Directions.RIGHT)) systemBarsInsets.right else 0,
                if (directions.contains(BaseActivity.Companion.Directions.BOTTOM)) systemBarsInsets.bottom else 0,
            )
        }
        // Returned unconsumed so child views still receive the insets.
        return insets
    }
}
