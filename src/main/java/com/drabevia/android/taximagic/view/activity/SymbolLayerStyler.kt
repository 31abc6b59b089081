package com.drabevia.android.taximagic.view.activity

import nk.o_2
import nk.p_2
import ok.a_2

class SymbolLayerStyler(
    private val mode: Int,
) : Function1<p_2, Unit> {
    override fun invoke(p1: p_2) {
        when (mode) {
            // Mode 0 uses the marker image with an icon offset of 0, 5; other modes use the
            // vehicle image and ignore placement.
            0 -> {
                p1.b("marker-image")
                (p1 as o_2).run {
                    l()
                    j(a_2("icon-offset", listOf(0.0, 5.0)))
                    k()
                }
            }

            else -> {
                p1.b("vehicle-marker-image")
                (p1 as o_2).run {
                    j(a_2("icon-ignore-placement", true))
                    k()
                }
            }
        }
    }
}
