// Stand-in for the Mapbox Maps SDK v10/11 plugins (not served by Maven Central): called members only.
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

/** Keeps the annotations created on it, in creation order. */
abstract class AnnotationManager<A> internal constructor() {
    /**
     * Annotations are only kept in this list; the SDK's managers also draw them on the map through
     * a style source and layer.
     */
    private val items = ArrayList<A>()
    private var nextId = 1L

    val annotations: List<A> get() = items.toList()

    protected fun newId() = nextId++

    protected fun add(annotation: A): A = annotation.also { items.add(it) }

    fun delete(annotation: A) {
        items.remove(annotation)
    }

    fun deleteAll() {
        items.clear()
    }
}

class PointAnnotation internal constructor(
    val id: Long,
    val point: Point,
    val iconImage: String?,
    val iconImageBitmap: Bitmap?,
    val iconAnchor: IconAnchor?,
    val iconOffset: List<Double>?
)

class PointAnnotationOptions {
    private var point: Point? = null
    private var iconImage: String? = null
    private var iconImageBitmap: Bitmap? = null
    private var iconAnchor: IconAnchor? = null
    private var iconOffset: List<Double>? = null

    fun withPoint(point: Point) = apply { this.point = point }
    fun withIconImage(iconImage: String) = apply { this.iconImage = iconImage }

    /** A bitmap icon gets an image id made from the bitmap, as the style needs a name for it. */
    fun withIconImage(bitmap: Bitmap) = apply {
        iconImageBitmap = bitmap
        iconImage = "icon_default_name_" + System.identityHashCode(bitmap)
    }

    fun withIconAnchor(iconAnchor: IconAnchor) = apply { this.iconAnchor = iconAnchor }
    fun withIconOffset(iconOffset: List<Double>) = apply { this.iconOffset = iconOffset }

    internal fun build(id: Long) = PointAnnotation(
        id, requireNotNull(point) { "point is required" }, iconImage, iconImageBitmap, iconAnchor, iconOffset
    )
}

class PointAnnotationManager internal constructor() : AnnotationManager<PointAnnotation>() {
    fun create(options: PointAnnotationOptions): PointAnnotation = add(options.build(newId()))
}

class PolylineAnnotation internal constructor(
    val id: Long,
    val points: List<Point>,
    val lineColorInt: Int?,
    val lineWidth: Double?,
    val lineJoin: LineJoin?
)

class PolylineAnnotationOptions {
    private var points: List<Point> = emptyList()
    private var lineColor: Int? = null
    private var lineWidth: Double? = null
    private var lineJoin: LineJoin? = null

    fun withPoints(points: List<Point>) = apply { this.points = points.toList() }
    fun withLineColor(color: Int) = apply { lineColor = color }
    fun withLineWidth(width: Double) = apply { lineWidth = width }
    fun withLineJoin(join: LineJoin) = apply { lineJoin = join }

    internal fun build(id: Long) = PolylineAnnotation(id, points, lineColor, lineWidth, lineJoin)
}

class PolylineAnnotationManager internal constructor() : AnnotationManager<PolylineAnnotation>() {
    fun create(options: PolylineAnnotationOptions): PolylineAnnotation = add(options.build(newId()))
}

class PolygonAnnotation internal constructor(
    val id: Long,
    val points: List<List<Point>>,
    val fillColorInt: Int?,
    val fillOpacity: Double?
)

class PolygonAnnotationOptions {
    private var points: List<List<Point>> = emptyList()
    private var fillColor: Int? = null
    private var fillOpacity: Double? = null

    fun withPoints(points: List<List<Point>>) = apply { this.points = points.map { it.toList() } }
    fun withFillColor(color: Int) = apply { fillColor = color }
    fun withFillOpacity(opacity: Double) = apply { fillOpacity = opacity }

    internal fun build(id: Long) = PolygonAnnotation(id, points, fillColor, fillOpacity)
}

class PolygonAnnotationManager internal constructor() : AnnotationManager<PolygonAnnotation>() {
    fun create(options: PolygonAnnotationOptions): PolygonAnnotation = add(options.build(newId()))
}

/**
 * Managers made here are not tied to this plugin or its map view; in the SDK the plugin creates
 * each manager against its map view.
 */
fun AnnotationPlugin.createPointAnnotationManager(): PointAnnotationManager = PointAnnotationManager()

fun AnnotationPlugin.createPolylineAnnotationManager(): PolylineAnnotationManager = PolylineAnnotationManager()

fun AnnotationPlugin.createPolygonAnnotationManager(): PolygonAnnotationManager = PolygonAnnotationManager()
