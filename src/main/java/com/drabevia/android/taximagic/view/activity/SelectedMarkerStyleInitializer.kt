/*
 * Configures the symbol layer for the selected marker. It sets the selected icon image, anchors
 * the icon's bottom edge on its coordinate and lets it overlap other symbols.
 */
package com.drabevia.android.taximagic.view.activity

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

class SelectedMarkerStyleInitializer : Function1<SymbolLayerDsl, Unit> {

    override fun invoke(builder: SymbolLayerDsl) {
        builder.iconImage("marker-image-selected")
        // The cast throws ClassCastException if the builder is not a SymbolLayer.
        val symbolLayerBuilder = builder as SymbolLayer
        symbolLayerBuilder.iconAnchor(IconAnchor.BOTTOM)
        // With overlap allowed, the selected marker is still drawn where it collides with other
        // symbols.
        symbolLayerBuilder.iconAllowOverlap(true)
    }
}
