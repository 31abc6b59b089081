package com.drabevia.android.taximagic.view.activity

import mapstyle.SymbolLayerScope
import mapstyle.SymbolLayerSpec

class MarkerSymbolLayerInitializer : (SymbolLayerScope) -> Unit {
	/**
	 * The icon id must match an image added to the map style as "marker-image".
	 */
	override fun invoke(style: SymbolLayerScope) {
		// Use the marker image as the layer's icon
		style.iconImage(
			"marker-image"
		)
		(style as SymbolLayerSpec).apply {
			allowIconOverlap()
			ignoreIconPlacement()
		}
	}
}
