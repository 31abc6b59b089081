// Stand-in for the legacy placement engine's input model (the engine is not in the tree): the mapped placements of one execute and its timings; called members only.
package domain

import android.graphics.Typeface
import java.lang.ref.WeakReference

data class PlacementModel(
    val placements: List<Any>,
    val eventStartTimestamp: Long?,
    val eventEndTimestamp: Long?,
    val fontTypefaces: Map<String, WeakReference<Typeface>>?,
)
