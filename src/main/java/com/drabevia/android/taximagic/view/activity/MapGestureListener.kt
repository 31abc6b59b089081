package com.drabevia.android.taximagic.view.activity

import android.view.MotionEvent

class MapGestureListener<T : androidx.viewbinding.ViewBinding>(
    private val mapBaseActivity: MapBaseActivity<T>,
) : el.x_2 {
    override fun a(detector: dk.d_2) = Unit

    override fun b(detector: dk.d_2) {
        // Only move events mark the map as user-moved; other actions are ignored.
        if (detector.d.action == MotionEvent.ACTION_MOVE) {
            mapBaseActivity.setMapMovedByUser(true)
            mapBaseActivity.onMapMoveStarted()
        }
    }

    override fun c(detector: dk.d_2) = Unit
}
