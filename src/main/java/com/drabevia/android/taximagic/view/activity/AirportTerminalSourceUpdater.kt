/*
 * Implements Function1 so an instance can be handed to a GeoJsonSource builder as its
 * configuration block. Every call loads the same feature that was stored at construction.
 */
package com.drabevia.android.taximagic.view.activity

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

/**
 * Fills a GeoJSON source with the single given feature.
 */
class AirportTerminalSourceUpdater(private val feature: Feature) : Function1<GeoJsonSource.Builder, Unit> {

    override fun invoke(p1: GeoJsonSource.Builder) {
        // fromFeature wraps the feature in a one-element collection, which becomes the source's
        // data.
        p1.featureCollection(FeatureCollection.fromFeature(feature))
    }

}
