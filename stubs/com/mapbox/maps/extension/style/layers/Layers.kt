// Stand-in for the Mapbox Maps SDK v10/11 style extension (not served by Maven Central): called members only.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/** A style layer: its properties are kept by name. */
abstract class Layer(val layerId: String, val sourceId: String?) {
    internal val properties = HashMap<String, Any?>()

    val visibility: Visibility? get() = properties["visibility"] as? Visibility

    fun visibility(visibility: Visibility): Layer = apply { properties["visibility"] = visibility }
}

fun MapboxStyleManager.addLayer(layer: Layer) {
    addLayerInternalPublic(layer)
}

fun MapboxStyleManager.getLayer(layerId: String): Layer? = findLayer(layerId)
