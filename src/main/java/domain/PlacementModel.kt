package domain

import android.graphics.Typeface
import java.lang.ref.WeakReference
import network.model.NetworkPluginV2

/** The placements of one execute, as the legacy (view based) engine takes them, with its timings. */
data class PlacementModel(
    val placements: List<NetworkPluginV2>,
    val eventStartTimestamp: Long?,
    val eventEndTimestamp: Long?,
    val fontTypefaces: Map<String, WeakReference<Typeface>>?,
)
