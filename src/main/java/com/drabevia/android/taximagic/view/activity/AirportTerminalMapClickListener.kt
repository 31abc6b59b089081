/*
 * Turns a map tap into a query for rendered features at the tapped pixel. The query covers only
 * the marker-layer and selected-marker-layer layers, and the matches are passed to the activity's
 * onMarkerQueried callback.
 */
package com.drabevia.android.taximagic.view.activity

import com.mapbox.geojson.Point
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.plugin.gestures.OnMapClickListener

class AirportTerminalMapClickListener (
    private val activity: AirportTerminalMapBaseActivity<*>
) : OnMapClickListener {
    override fun onMapClick(point: Point): Boolean {
        if (point != null) {
            // Nothing happens while the activity has no map yet.
            activity.mapboxMap?.let { mapboxMap ->
                activity.mapboxMap!!.pixelForCoordinate(point).let { coordinate ->
                    mapboxMap.queryRenderedFeatures(
                        RenderedQueryGeometry(coordinate),
                        RenderedQueryOptions(
                            listOf("marker-layer", "selected-marker-layer"), null
                        )
                    ) { features -> activity.onMarkerQueried(features) }
                }
            }
        }
        // Returning false does not consume the click, so other map click listeners still receive
        // it.
        return false
    }
}
