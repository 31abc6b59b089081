/*
 * Callback whose behaviour is set by kind: kind 0 fills a GeoJSON source builder with the
 * payload's features, and any other kind runs the payload as a no-argument function.
 */
package com.drabevia.android.taximagic.view.activity

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

class MapSourceAction(private val payload : Any?, private val kind : Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Neither cast is checked against kind, so a payload or argument of the wrong type for the
        // chosen branch makes the cast throw.
        when (kind) {
            0 -> {
                val source = p1 as GeoJsonSource.Builder
                @Suppress("UNCHECKED_CAST")
                val features = payload as List<Feature>
                source.featureCollection(FeatureCollection.fromFeatures(features))
            }
            else -> {
                val m = p1 as Map<*, *>
                @Suppress("UNCHECKED_CAST")
                val f = payload as () -> Unit
                f()
            }
        }
    }
}
