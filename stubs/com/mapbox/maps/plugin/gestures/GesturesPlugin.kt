// Stand-in for the Mapbox Maps SDK v10/11 plugins (not served by Maven Central): called members only.
package com.mapbox.maps.plugin.gestures

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import java.util.concurrent.CopyOnWriteArrayList

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)
    fun onMove(detector: MoveGestureDetector): Boolean
    fun onMoveEnd(detector: MoveGestureDetector)
}

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

/** Gesture settings and listeners of one map (no touch handling here: nothing calls the listeners but a test). */
class GesturesPlugin internal constructor() {
    var focalPoint: ScreenCoordinate? = null
    internal val moveListeners = CopyOnWriteArrayList<OnMoveListener>()
    internal val clickListeners = CopyOnWriteArrayList<OnMapClickListener>()

    fun addOnMapClickListener(listener: OnMapClickListener) {
        clickListeners.add(listener)
    }

    fun addOnMoveListener(listener: OnMoveListener) {
        moveListeners.add(listener)
    }
}

val MapView.gestures: GesturesPlugin
    get() = gesturesPluginOf()

fun MapView.gesturesPlugin(block: GesturesPlugin.() -> Unit) {
    gestures.block()
}

fun MapboxMap.addOnMoveListener(listener: OnMoveListener) {
    mapView().gestures.addOnMoveListener(listener)
}
