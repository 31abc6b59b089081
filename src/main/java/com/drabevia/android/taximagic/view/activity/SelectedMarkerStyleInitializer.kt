package com.drabevia.android.taximagic.view.activity

import nk.o_2
import nk.p_2

class SelectedMarkerStyleInitializer : Function1<p_2, Unit> {

    override fun invoke(builder: p_2) {
        builder.b("marker-image-selected")
        // The cast throws ClassCastException if the builder is not an o_2.
        val symbolLayerBuilder = builder as o_2
        symbolLayerBuilder.l()
        symbolLayerBuilder.k()
    }
}
