// Stand-in for the Mapbox Maps SDK v10/11 (com.mapbox.maps:android, not served by Maven Central): called members only.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The map view: draws no map tiles (no renderer here) but holds the map's camera, style and plugin state,
 * so that what the code sets can be read back.
 */
open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate {
    @get:JvmName("mapboxMap")
    val mapboxMap: MapboxMap = MapboxMap(this)

    @Deprecated("use mapboxMap")
    fun getMapboxMap(): MapboxMap = mapboxMap

    val mapboxMapDeprecated: MapboxMap get() = mapboxMap

    fun onStart() {
        mapboxMap.start()
    }

    fun onStop() {}

    fun onLowMemory() {}

    fun onDestroy() {
        mapboxMap.destroyed = true
    }

    private val annotationPlugin by lazy { com.mapbox.maps.plugin.annotation.AnnotationPlugin(this) }
    private val locationPlugin by lazy { com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin() }
    private val compassPlugin by lazy { com.mapbox.maps.plugin.compass.CompassPlugin() }
    private val scaleBarPlugin by lazy { com.mapbox.maps.plugin.scalebar.ScaleBarPlugin() }
    private val logoPlugin by lazy { com.mapbox.maps.plugin.logo.LogoPlugin() }
    private val attributionPlugin by lazy { com.mapbox.maps.plugin.attribution.AttributionPlugin() }
    private val gesturesPlugin by lazy { com.mapbox.maps.plugin.gestures.GesturesPlugin() }
    private val cameraPlugin by lazy { com.mapbox.maps.plugin.animation.CameraAnimationsPlugin() }

    internal fun annotationPlugin() = annotationPlugin
    internal fun locationPlugin() = locationPlugin
    internal fun compassPlugin() = compassPlugin
    internal fun scaleBarPlugin() = scaleBarPlugin
    internal fun logoPlugin() = logoPlugin
    internal fun attributionPlugin() = attributionPlugin
    internal fun gesturesPluginOf() = gesturesPlugin
    internal fun cameraPlugin() = cameraPlugin

    /** The plugin registered under [id] (the Plugin.MAPBOX_*_PLUGIN_ID names), or null. */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getPlugin(id: String): T? = when (id) {
        "MAPBOX_ANNOTATION_PLUGIN_ID" -> annotationPlugin
        "MAPBOX_LOCATION_COMPONENT_PLUGIN_ID" -> locationPlugin
        "MAPBOX_COMPASS_PLUGIN_ID" -> compassPlugin
        "MAPBOX_SCALEBAR_PLUGIN_ID" -> scaleBarPlugin
        "MAPBOX_LOGO_PLUGIN_ID" -> logoPlugin
        "MAPBOX_ATTRIBUTION_PLUGIN_ID" -> attributionPlugin
        "MAPBOX_GESTURES_PLUGIN_ID" -> gesturesPlugin
        "MAPBOX_CAMERA_PLUGIN_ID" -> cameraPlugin
        else -> null
    } as T?
}
