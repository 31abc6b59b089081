/*
 * Configures a Mapbox symbol layer in one of two ways chosen by mode: mode 0 draws the marker
 * image, and any other mode draws the vehicle marker image.
 */
package com.drabevia.android.taximagic.view.activity

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

class SymbolLayerStyler(
    private val mode: Int,
) : Function1<SymbolLayerDsl, Unit> {
    override fun invoke(p1: SymbolLayerDsl) {
        when (mode) {
            // The marker is anchored at its bottom edge, shifted 5 units down and allowed to
            // overlap other symbols.
            0 -> {
                p1.iconImage("marker-image")
                (p1 as SymbolLayer).run {
                    iconAnchor(IconAnchor.BOTTOM)
                    iconOffset(listOf(0.0, 5.0))
                    iconAllowOverlap(true)
                }
            }

            else -> {
                p1.iconImage("vehicle-marker-image")
                (p1 as SymbolLayer).run {
                    // Vehicle icons ignore placement and allow overlap, so they neither hide nor
                    // are hidden by other symbols.
                    iconIgnorePlacement(true)
                    iconAllowOverlap(true)
                }
            }
        }
    }
}
