/*
 * Flags the map as moved by the user during drag gestures and notifies the base activity.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.MotionEvent

class MapGestureListener<T : androidx.viewbinding.ViewBinding>(
    private val mapBaseActivity: MapBaseActivity<T>,
) : com.mapbox.maps.plugin.gestures.OnMoveListener {
    override fun onMoveBegin(detector: com.mapbox.android.gestures.MoveGestureDetector) = Unit

    override fun onMove(detector: com.mapbox.android.gestures.MoveGestureDetector): Boolean {
        // Only ACTION_MOVE events count, so other actions in the gesture set no flag.
        if (detector.currentEvent.action == MotionEvent.ACTION_MOVE) {
            mapBaseActivity.setMapMovedByUser(true)
            // This runs on every move event, not only on the first one.
            mapBaseActivity.onMapMoveStarted()
        }
        // Returning false leaves the move unconsumed, so the map still pans.
        return false
    }

    override fun onMoveEnd(detector: com.mapbox.android.gestures.MoveGestureDetector) = Unit
}
