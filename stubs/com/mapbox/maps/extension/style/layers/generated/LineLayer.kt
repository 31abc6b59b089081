// Stand-in for the Mapbox Maps SDK v10/11 style extension (not served by Maven Central): called members only.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin

class LineLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    fun lineColor(lineColor: Expression) = set("line-color", lineColor)
    fun lineWidth(lineWidth: Double) = set("line-width", lineWidth)
    fun lineDasharray(lineDasharray: List<Double>) = set("line-dasharray", lineDasharray)
    fun lineCap(lineCap: LineCap) = set("line-cap", lineCap)
    fun lineJoin(lineJoin: LineJoin) = set("line-join", lineJoin)

    /**
     * Values are only stored by name here; the SDK's layer also applies them to the map's style.
     */
    private fun set(name: String, value: Any): LineLayer = apply { properties[name] = value }
}
