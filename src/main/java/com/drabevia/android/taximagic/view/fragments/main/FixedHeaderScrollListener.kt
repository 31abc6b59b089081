/*
 * Raises the fixed header's elevation when the scroll view leaves the top, and restores it when
 * the view returns to the top. Horizontal scroll is ignored.
 */
package com.drabevia.android.taximagic.view.fragments.main

import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityActiveRideBinding

class FixedHeaderScrollListener(
    private val binding: ActivityActiveRideBinding,
    private val fragment: ActiveRideFragment
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val view = binding.fixedHeader
        val elevation: Float
        // Only crossings of zero change elevation. For example, scrollY going 0→12 raises it,
        // 12→40 leaves it as is, and 40→0 lowers it again, so the resource is not re-read on every
        // scroll step.
        if (scrollY != 0 && oldScrollY == 0) {
            elevation = fragment.resources.getDimension(R.dimen.in_ride_slider_elevation_high)
            ViewCompat.setElevation(view, elevation)
        } else if (scrollY == 0 && oldScrollY != 0) {
            elevation = fragment.resources.getDimension(R.dimen.in_ride_slider_elevation)
            ViewCompat.setElevation(view, elevation)
        }
    }
}
