// Stand-in for the Mapbox Maps SDK v10/11 style extension (not served by Maven Central): called members only.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.maps.extension.style.sources.Source

/** A GeoJSON source: keeps the features it was last given. */
class GeoJsonSource private constructor(sourceId: String) : Source(sourceId) {
    @Volatile
    private var data: List<Feature> = emptyList()

    fun features(): List<Feature> = data

    /**
     * Data is replaced at once and held only in this object; in the SDK, the source also passes
     * the new data on to the map's style.
     */
    fun featureCollection(featureCollection: FeatureCollection): GeoJsonSource = apply {
        data = featureCollection.features().orEmpty().toList()
    }

    fun feature(feature: Feature): GeoJsonSource = apply { data = listOf(feature) }

    fun geometry(geometry: Geometry): GeoJsonSource = apply { data = listOf(Feature.fromGeometry(geometry)) }

    class Builder(private val sourceId: String) {
        private var initial: List<Feature> = emptyList()

        fun featureCollection(featureCollection: FeatureCollection): Builder = apply {
            initial = featureCollection.features().orEmpty().toList()
        }

        fun feature(feature: Feature): Builder = apply { initial = listOf(feature) }

        fun geometry(geometry: Geometry): Builder = apply { initial = listOf(Feature.fromGeometry(geometry)) }

        fun build(): GeoJsonSource = GeoJsonSource(sourceId).also { it.data = initial }
    }
}

fun geoJsonSource(id: String, block: GeoJsonSource.Builder.() -> Unit = {}): GeoJsonSource =
    GeoJsonSource.Builder(id).apply(block).build()
