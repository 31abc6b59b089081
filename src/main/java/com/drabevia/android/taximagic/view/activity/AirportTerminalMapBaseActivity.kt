/*
 * Backs an airport terminal picker drawn on a Mapbox map. onCreate reads the "type" extra, then
 * loads the airport for that side and its location-to-terminal map from AirportSelectionCache.
 * initMap forces a close zoom, and once the style loads it registers two marker images, a plain
 * layer and a selected layer, and a map click listener. showLocationOnMap fills two GeoJSON
 * sources, one for the plain markers and one for the single selected marker. If mapView is still
 * null, it stores the request for showPendingLocation to replay. onMarkerQueried turns a
 * rendered-feature query back into a selection and notifies the subclass through
 * onSelectionChanged.
 */
package com.drabevia.android.taximagic.view.activity

import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.plugin.gestures.gesturesPlugin
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.PreBookAirport
import com.drabevia.android.taximagic.data.model.network.PreBookResponse.AirportLocation
import com.drabevia.android.taximagic.data.model.network.PreBookResponse.AirportTerminal
import com.drabevia.android.taximagic.repository.AirportSelectionCache
import com.drabevia.android.taximagic.util.JsonUtils
import com.drabevia.android.taximagic.util.MapCameraHelper

@Instrumented
abstract class AirportTerminalMapBaseActivity<T : androidx.viewbinding.ViewBinding> : MapBaseActivity<T>() {
    var airport: PreBookAirport?= null
        private set

    var selectedAirportLocation: AirportLocation?= null
        private set

    var selectedTerminal: AirportTerminal?= null
        private set

    var points: Map<AirportLocation, AirportTerminal>?= null
        private set

    /**
     * 0 picks the pickup icons and any other value picks the dropoff icons. The same value also
     * picks the cached airport side.
     */
    var addressType = 0
        private set

    /**
     * Lazy, so decoding reads addressType only on first use in setUpMapStyle, after onCreate has
     * set it; at construction it would still be the default 0.
     */
    private val terminalBitmap by lazy { loadTerminalBitmap() }
    private val terminalBitmapSelected by lazy { loadSelectedTerminalBitmap() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the extra is absent, the default 0 makes this screen a pickup screen.
        addressType = intent.getIntExtra("type", 0)
        airport = AirportSelectionCache.getAirportForSide(addressType)
        points = AirportSelectionCache.mapLocationsToTerminals(airport)
    }

    // The requested zoom is replaced by a fixed close-up level.
    final override fun initMap(
        mapView: MapView,
        isPassengerMap: Boolean,
        defaultPosition: LatLng?,
        zoom: Double,
        onStyleLoaded: () -> Unit
    ) {
        // The caller's onStyleLoaded runs only after setUpMapStyle has added the images, layers
        // and click listener.
        super.initMap(mapView, isPassengerMap, defaultPosition, 18.0) {
            setUpMapStyle(onStyleLoaded)
        }
    }

    private fun setUpMapStyle(onStyleLoaded: () -> Unit) {
        mapStyle?.addImage(MARKER_IMAGE_NAME, terminalBitmap)
        mapStyle?.addImage(MARKER_IMAGE_NAME_SELECTED, terminalBitmapSelected)
        mapStyle?.addLayer(
            symbolLayer(
                MARKER_LAYER_ID,
                MARKER_SOURCE_ID,
                MarkerSymbolLayerInitializer()
            )
        )
        // Added after the plain layer, so in Mapbox order the selected marker draws on top.
        // Neither source exists yet; showLocationOnMap creates both.
        mapStyle?.addLayer(
            symbolLayer(
                SELECTED_MARKER_LAYER_ID,
                SELECTED_MARKER_SOURCE_ID,
                SelectedMarkerStyleInitializer()
            )
        )
        mapView?.gesturesPlugin { addOnMapClickListener(AirportTerminalMapClickListener(this@AirportTerminalMapBaseActivity)) }
        onStyleLoaded.invoke()
    }

    /**
     * Replaces the map that onMarkerQueried uses to find a terminal. Markers already on the map
     * are not redrawn.
     */
    fun updatePoints(points: HashMap<AirportLocation, AirportTerminal>?) {
        this.points = points
    }

    fun clearSelectedAirportLocation() {
        selectedAirportLocation = null
    }

    fun clearSelectedTerminal() {
        selectedTerminal = null
    }

    abstract fun onSelectionChanged()

    /**
     * Only the first queried feature counts. A failed query, an empty result, a missing
     * "property_location" or unparsable JSON leaves the selection unchanged and skips
     * onSelectionChanged.
     */
    fun onMarkerQueried(features: Expected<String, List<QueriedRenderedFeature>>) {
        val location = features.value?.firstOrNull()?.queriedFeature?.feature?.getStringProperty(
            "property_location"
        )?.let { jsonString ->
            JsonUtils.jsonAdapter<AirportLocation>().fromJson(jsonString)
        }
        location?.let {
            // Both fields are set before the callback so the subclass reads the new pair.
            selectedAirportLocation = location
            selectedTerminal =
                AirportSelectionCache.findTerminalForLocation(points, selectedAirportLocation)
            onSelectionChanged()
        }
    }

    /**
     * Holds a request made before the map existed. showLocationOnMap clears these fields once it
     * can draw.
     */
    private var selectedFeatureToShow: Feature? = null
    private var selectedLocToShow: AirportLocation? = null
    private var airportToShow: PreBookAirport? = null

    private fun loadSelectedTerminalBitmap() =
        BitmapFactoryInstrumentation.decodeResource(
            resources, if (addressType == 0) R.drawable.ic_airport_pickup_selected
            else R.drawable.ic_airport_dropoff_selected
        )


    private fun loadTerminalBitmap() =
        BitmapFactoryInstrumentation.decodeResource(
            resources, if (addressType == 0) R.drawable.ic_airport_pickup
            else R.drawable.ic_airport_dropoff
        )

    // Shows the location that was kept while the map was not ready.
    fun showPendingLocation() {
        showLocationOnMap(selectedLocToShow, airportToShow)
    }

    protected fun showLocationOnMap(loc: AirportLocation?, airport: PreBookAirport?) {
        // GeoJSON takes longitude first. For example, latLng (51.47, -0.45) becomes
        // Point.fromLngLat(-0.45, 51.47). The full location is stored as JSON so a tap can rebuild
        // it.
        val selectedLocToShowFeature = loc?.let {
            Feature.fromGeometry(Point.fromLngLat(it.latLng.longitude, it.latLng.latitude))
                .apply {
                    addStringProperty(
                        "property_location",
                        JsonUtils.jsonAdapter<AirportLocation>().toJson(loc)
                    )
                }
        }
        // Map not ready yet: keep the selection to show later.
        if (mapView == null) {
            selectedFeatureToShow = selectedLocToShowFeature
            selectedLocToShow = loc
            airportToShow = airport
            return
        }
        // Cleared before drawing. After this, showPendingLocation passes nulls, loc is null, and
        // nothing is drawn.
        selectedFeatureToShow = null
        selectedLocToShow = null
        airportToShow = null
        // Built from the airport argument, not the airport field. With an empty map or a null loc,
        // both sources keep their previous features.
        val map = AirportSelectionCache.mapLocationsToTerminals(airport)
        if (map.isNotEmpty() && loc != null) {
            val locationMap = AirportSelectionCache.toFeatureMap(map)
            // If toFeatureMap yields null, mutableList is null and the plain marker source is left
            // untouched.
            val mutableList = locationMap?.values?.toMutableList()
            if (selectedLocToShowFeature != null) {
                // The selected location is drawn by its own source, so drop it from the plain markers.
                mutableList?.listIterator()?.apply {
                    while (hasNext()) {
                        val feature = next()
                        val location =
                            feature?.getStringProperty("property_location")?.let { jsonString ->
                                JsonUtils.jsonAdapter<AirportLocation>().fromJson(jsonString)
                            }
                        // Matches by name only, so every marker sharing the selected name is
                        // removed. A feature with no parsable location yields null and is kept.
                        if (loc.name == location?.name) {
                            remove()
                        }
                    }
                }
                // Uses zero padding around the single selected location.
                MapCameraHelper.fitCameraToLocation(
                    mapboxMap,
                    loc.latLng.latitude,
                    loc.latLng.longitude,
                    padding = 0
                )
            }
            mapStyle?.apply {
                // An existing source is reused and its features replaced, so repeated calls never
                // add a second source under the same id.
                val markerSource = getSourceAs<GeoJsonSource>(MARKER_SOURCE_ID)
                mutableList?.let { features ->
                    if (markerSource != null) {
                        markerSource.featureCollection(FeatureCollection.fromFeatures(features))
                    } else {
                        addSource(geoJsonSource(MARKER_SOURCE_ID) {
                            featureCollection(FeatureCollection.fromFeatures(features))
                        })
                    }
                }
                selectedLocToShowFeature?.let {
                    val selectedSource = getSourceAs<GeoJsonSource>(SELECTED_MARKER_SOURCE_ID)
                    if (selectedSource != null) {
                        // The selected source always holds exactly one feature, the latest
                        // selection.
                        selectedSource.featureCollection(FeatureCollection.fromFeature(it))
                    } else {
                        addSource(geoJsonSource(SELECTED_MARKER_SOURCE_ID) {
                            featureCollection(FeatureCollection.fromFeature(it))
                        })
                    }
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_ZOOM_LEVEL = 14.0f
        /**
         * These ids tie each symbol layer from setUpMapStyle to the source that showLocationOnMap
         * fills.
         */
        private const val MARKER_SOURCE_ID = "marker-source"
        private const val MARKER_LAYER_ID = "marker-layer"
        private const val SELECTED_MARKER_LAYER_ID = "selected-marker-layer"
        private const val SELECTED_MARKER_SOURCE_ID = "selected-marker-source"
        private const val MARKER_IMAGE_NAME = "marker-image"
        private const val MARKER_IMAGE_NAME_SELECTED = "marker-image-selected"

        /**
         * A null receiver or null points gives null. Empty points gives an empty list. Each inner
         * array is read as [latitude, longitude], so [51.47, -0.45] becomes LatLng(51.47, -0.45),
         * and it needs at least two values.
         */
        fun PreBookAirport?.toLatLngList(): ArrayList<LatLng>? {
            if (this?.points == null) {
                return null
            }
            val array = ArrayList<LatLng>()
            for (point in points!!) {
                array.add(LatLng(point[0], point[1]))
            }
            return array
        }
    }
}
