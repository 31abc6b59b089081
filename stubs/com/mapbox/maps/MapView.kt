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
) : FrameLayout(context, attrs, defStyleAttr) {
    val mapboxMap: MapboxMap = MapboxMap(this)
    internal val plugins = HashMap<String, Any>()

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

    @Suppress("UNCHECKED_CAST")
    internal fun <T : Any> plugin(id: String, create: () -> T): T = plugins.getOrPut(id, create) as T
}
