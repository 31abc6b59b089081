/*
 * Applies one of two behaviours chosen by mode: mode 0 accepts a style builder and adds nothing,
 * and any other mode passes a nullable Char to InstantKt.a.
 */
package com.drabevia.android.taximagic.view.activity

import kotlin.time.InstantKt

class MapStyleFunction(
    private val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            // Mode 0 is an empty map style block.
            0 -> {
                // The cast throws if mode 0 receives anything other than a style builder.
                p1 as com.mapbox.maps.extension.style.StyleExtensionImpl.Builder
                Unit
            }

            else -> InstantKt.a(p1 as Char?)
        }
    }
}
