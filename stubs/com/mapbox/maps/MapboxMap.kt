// Stand-in for the Mapbox Maps SDK v10/11 (com.mapbox.maps:android, not served by Maven Central): called members only.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiPoint
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan

fun interface MapLoadedCallback {
    fun run(mapLoaded: MapLoaded)
}

class MapLoaded internal constructor()

fun interface MapIdleCallback {
    fun run(mapIdle: MapIdle)
}

class MapIdle internal constructor()

fun interface StyleImageMissingCallback {
    fun run(styleImageMissing: StyleImageMissing)
}

class StyleImageMissing internal constructor(val imageId: String)

fun interface QueryRenderedFeaturesCallback {
    fun run(features: Expected<String, List<QueriedRenderedFeature>>)
}

class RenderedQueryGeometry(val screenCoordinate: ScreenCoordinate)

class RenderedQueryOptions(val layerIds: List<String>?, val filter: Any?)

class QueriedRenderedFeature internal constructor(val queriedFeature: QueriedFeature)

class QueriedFeature internal constructor(val feature: com.mapbox.geojson.Feature, val source: String)

/**
 * The map of a MapView: camera (Web Mercator, 512-px tiles, bearing and pitch kept but not applied to the
 * projection), style and listeners. Camera moves apply at once.
 */
class MapboxMap internal constructor(private val view: MapView) {
    private var center: Point = Point.fromLngLat(0.0, 0.0)
    private var zoom = 0.0
    private var bearing = 0.0
    private var pitch = 0.0
    private var padding = EdgeInsets(0.0, 0.0, 0.0, 0.0)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val mapLoadedListeners = CopyOnWriteArrayList<MapLoadedCallback>()
    private val mapIdleListeners = CopyOnWriteArrayList<MapIdleCallback>()
    private val imageMissingListeners = CopyOnWriteArrayList<StyleImageMissingCallback>()
    internal var destroyed = false
    private var loaded = false

    /** The loaded style; null until loadStyleUri has finished. */
    var style: Style? = null
        private set

    val cameraState: CameraState get() = CameraState(center, padding, zoom, bearing, pitch)

    fun setCamera(options: CameraOptions) {
        options.center?.let { center = it }
        options.zoom?.let { zoom = it.coerceIn(MIN_ZOOM, MAX_ZOOM) }
        options.bearing?.let { bearing = it }
        options.pitch?.let { pitch = it }
        options.padding?.let { padding = it }
        mainHandler.post { if (!destroyed) mapIdleListeners.forEach { it.run(MapIdle()) } }
    }

    /** Loads the style (no network here: an empty style) and calls back on the main thread. */
    fun loadStyleUri(styleUri: String, onStyleLoaded: (Style) -> Unit) {
        val newStyle = Style(styleUri, view.resources.displayMetrics.density)
        mainHandler.post {
            if (destroyed) return@post
            style = newStyle
            onStyleLoaded(newStyle)
            if (!loaded) {
                loaded = true
                mapLoadedListeners.forEach { it.run(MapLoaded()) }
            }
            mapIdleListeners.forEach { it.run(MapIdle()) }
        }
    }

    internal fun start() {}

    internal fun mapView(): MapView = view

    fun addOnMapLoadedListener(listener: MapLoadedCallback) {
        mapLoadedListeners.add(listener)
    }

    fun addOnMapIdleListener(listener: MapIdleCallback) {
        mapIdleListeners.add(listener)
    }

    fun addOnStyleImageMissingListener(listener: StyleImageMissingCallback) {
        imageMissingListeners.add(listener)
    }

    /**
     * The projection here ignores bearing and pitch, so on a rotated or tilted camera these pixels
     * differ from the Mapbox SDK, whose projection applies both. coordinateForPixel and
     * coordinateBoundsForCamera use the same flat projection.
     */
    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate {
        val scale = worldSize(zoom)
        val x = (mercatorX(coordinate.longitude()) - mercatorX(center.longitude())) * scale
        val y = (mercatorY(coordinate.latitude()) - mercatorY(center.latitude())) * scale
        return ScreenCoordinate(focusX() + x, focusY() + y)
    }

    fun coordinateForPixel(pixel: ScreenCoordinate): Point {
        val scale = worldSize(zoom)
        val mx = mercatorX(center.longitude()) + (pixel.x - focusX()) / scale
        val my = mercatorY(center.latitude()) + (pixel.y - focusY()) / scale
        return Point.fromLngLat(mx * 360.0 - 180.0, latitudeOf(my))
    }

    /** The camera that shows all of [geometry] inside the view less [padding]. */
    fun cameraForGeometry(geometry: Geometry, padding: EdgeInsets?, bearing: Double?, pitch: Double?): CameraOptions {
        // The zoom is fitted to an unrotated, untilted view, and the given bearing and pitch are
        // only copied into the result. The Mapbox SDK instead fits the geometry to the rotated and
        // tilted view.
        val points = pointsOf(geometry)
        if (points.isEmpty()) return CameraOptions.Builder().build()
        val minX = points.minOf { mercatorX(it.longitude()) }
        val maxX = points.maxOf { mercatorX(it.longitude()) }
        val minY = points.minOf { mercatorY(it.latitude()) }
        val maxY = points.maxOf { mercatorY(it.latitude()) }
        val pad = padding ?: EdgeInsets(0.0, 0.0, 0.0, 0.0)
        val width = max(1.0, view.width - pad.left - pad.right)
        val height = max(1.0, view.height - pad.top - pad.bottom)
        val spanX = maxX - minX
        val spanY = maxY - minY
        val fitZoom = if (spanX <= 0.0 && spanY <= 0.0) MAX_ZOOM else min(
            if (spanX > 0.0) log2(width / (spanX * TILE_SIZE)) else MAX_ZOOM,
            if (spanY > 0.0) log2(height / (spanY * TILE_SIZE)) else MAX_ZOOM
        )
        val mid = Point.fromLngLat(((minX + maxX) / 2) * 360.0 - 180.0, latitudeOf((minY + maxY) / 2))
        return CameraOptions.Builder()
            .center(mid)
            .padding(pad)
            .zoom(fitZoom.coerceIn(MIN_ZOOM, MAX_ZOOM))
            .bearing(bearing ?: this.bearing)
            .pitch(pitch ?: this.pitch)
            .build()
    }

    /** The area the view shows under [camera]; unset camera fields keep the current values. */
    fun coordinateBoundsForCamera(camera: CameraOptions): CoordinateBounds {
        val camCenter = camera.center ?: center
        val scale = worldSize(camera.zoom ?: zoom)
        val halfX = view.width / 2.0 / scale
        val halfY = view.height / 2.0 / scale
        val cx = mercatorX(camCenter.longitude())
        val cy = mercatorY(camCenter.latitude())
        return CoordinateBounds(
            Point.fromLngLat((cx - halfX) * 360.0 - 180.0, latitudeOf(cy + halfY)),
            Point.fromLngLat((cx + halfX) * 360.0 - 180.0, latitudeOf(cy - halfY))
        )
    }

    /** Features of the style's GeoJSON sources drawn by the given layers whose point lies within 24 px of the query point. */
    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: QueryRenderedFeaturesCallback
    ) {
        val style = style
        val result = ArrayList<QueriedRenderedFeature>()
        if (style != null) {
            val touchRadius = 24 * view.resources.displayMetrics.density
            // Unlike the Mapbox SDK, which hit-tests the rendered shape of every feature in the
            // layers, here lines and polygons never match.
            for (layer in style.layersInOrder().asReversed()) {
                if (options.layerIds != null && layer.layerId !in options.layerIds) continue
                val sourceId = layer.sourceId ?: continue
                val source = style.findSource(sourceId) as? com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
                    ?: continue
                for (feature in source.features()) {
                    val point = feature.geometry() as? Point ?: continue
                    val pixel = pixelForCoordinate(point)
                    val dx = pixel.x - geometry.screenCoordinate.x
                    val dy = pixel.y - geometry.screenCoordinate.y
                    if (dx * dx + dy * dy <= touchRadius * touchRadius) {
                        result.add(QueriedRenderedFeature(QueriedFeature(feature, sourceId)))
                    }
                }
            }
        }
        callback.run(ExpectedFactory.createValue(result))
    }

    private fun focusX() = padding.left + (view.width - padding.left - padding.right) / 2.0
    private fun focusY() = padding.top + (view.height - padding.top - padding.bottom) / 2.0

    private companion object {
        const val TILE_SIZE = 512.0
        const val MIN_ZOOM = 0.0
        const val MAX_ZOOM = 22.0

        fun worldSize(zoom: Double) = TILE_SIZE * Math.pow(2.0, zoom)
        fun mercatorX(longitude: Double) = (longitude + 180.0) / 360.0
        fun mercatorY(latitude: Double): Double {
            val lat = latitude.coerceIn(-85.05112878, 85.05112878) * PI / 180.0
            return (1.0 - ln(tan(lat) + 1.0 / Math.cos(lat)) / PI) / 2.0
        }

        fun latitudeOf(mercatorY: Double) = atan(Math.sinh(PI * (1.0 - 2.0 * mercatorY))) * 180.0 / PI

        fun pointsOf(geometry: Geometry): List<Point> = when (geometry) {
            is Point -> listOf(geometry)
            is LineString -> geometry.coordinates()
            is MultiPoint -> geometry.coordinates()
            is Polygon -> geometry.coordinates().flatten()
            is MultiPolygon -> geometry.coordinates().flatten().flatten()
            else -> emptyList()
        }
    }
}

/** A rectangle of the map from its south-west to its north-east corner. */
class CoordinateBounds(val southwest: Point, val northeast: Point) {
    /** Whether [point] lies inside; [ignoreBoundaries] true excludes the edges themselves. */
    fun contains(point: Point, ignoreBoundaries: Boolean): Boolean {
        val lng = point.longitude()
        val lat = point.latitude()
        return if (ignoreBoundaries) {
            lng > southwest.longitude() && lng < northeast.longitude() && lat > southwest.latitude() && lat < northeast.latitude()
        } else {
            lng >= southwest.longitude() && lng <= northeast.longitude() && lat >= southwest.latitude() && lat <= northeast.latitude()
        }
    }
}
