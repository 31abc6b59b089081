// Stand-in for the Mapbox Maps SDK v10/11 style extension (not served by Maven Central): called members only.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment

interface SymbolLayerDsl {
    fun iconImage(iconImage: String): SymbolLayer
    fun iconSize(iconSize: Double): SymbolLayer
    fun iconAllowOverlap(iconAllowOverlap: Boolean): SymbolLayer
    fun iconAnchor(iconAnchor: IconAnchor): SymbolLayer
    fun iconOffset(iconOffset: List<Double>): SymbolLayer
    fun iconIgnorePlacement(iconIgnorePlacement: Boolean): SymbolLayer
    fun iconRotationAlignment(iconRotationAlignment: IconRotationAlignment): SymbolLayer
    fun iconRotate(iconRotate: Double): SymbolLayer
    fun symbolSpacing(symbolSpacing: Expression): SymbolLayer
}

class SymbolLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId), SymbolLayerDsl {
    override fun iconImage(iconImage: String) = set("icon-image", iconImage)
    override fun iconSize(iconSize: Double) = set("icon-size", iconSize)
    override fun iconAllowOverlap(iconAllowOverlap: Boolean) = set("icon-allow-overlap", iconAllowOverlap)
    override fun iconAnchor(iconAnchor: IconAnchor) = set("icon-anchor", iconAnchor)
    override fun iconOffset(iconOffset: List<Double>) = set("icon-offset", iconOffset)
    override fun iconIgnorePlacement(iconIgnorePlacement: Boolean) = set("icon-ignore-placement", iconIgnorePlacement)
    override fun iconRotationAlignment(iconRotationAlignment: IconRotationAlignment) =
        set("icon-rotation-alignment", iconRotationAlignment)

    override fun iconRotate(iconRotate: Double) = set("icon-rotate", iconRotate)
    override fun symbolSpacing(symbolSpacing: Expression) = set("symbol-spacing", symbolSpacing)

    /**
     * Properties are only kept in this layer's map; the SDK's layer also passes each value on to
     * the style it was added to.
     */
    private fun set(name: String, value: Any): SymbolLayer = apply { properties[name] = value }
}

fun symbolLayer(layerId: String, sourceId: String, block: SymbolLayerDsl.() -> Unit): SymbolLayer =
    SymbolLayer(layerId, sourceId).apply(block)
