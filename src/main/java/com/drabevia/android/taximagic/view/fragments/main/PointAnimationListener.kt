/*
 * On each animation frame, writes the animator's current Point as the geometry of the fragment's
 * vehicle marker source, moving the marker; while that source is null, nothing happens.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.animation.ValueAnimator
import com.mapbox.geojson.Point

class PointAnimationListener(private val fragment: ActiveRideFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        fragment.vehicleMarkerSource?.let { source ->
            source.geometry(animator.animatedValue as Point)
        }
    }
}
