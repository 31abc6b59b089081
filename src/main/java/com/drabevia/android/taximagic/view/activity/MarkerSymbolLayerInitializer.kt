/*
 * Sets a symbol layer to draw the marker image, shown even where it overlaps other symbols and
 * letting them overlap it.
 */
package com.drabevia.android.taximagic.view.activity

import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer

class MarkerSymbolLayerInitializer : (SymbolLayerDsl) -> Unit {
	override fun invoke(style: SymbolLayerDsl) {
		// Use the marker image as the layer's icon
		style.iconImage(
			"marker-image"
		)
		(style as SymbolLayer).apply {
			iconAllowOverlap(true)
			iconIgnorePlacement(true)
		}
	}
}
