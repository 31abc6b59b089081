// Stand-in for the legacy placement engine's per-execute view callback (the engine is not in the tree): what an embedded widget reports back; called members only.
package com.raltetia.roktsdk.internal.requestutils

import com.raltetia.roktsdk.RoktLegacy

/** Told by an embedded widget what happened to the placement it shows. */
interface PlacementViewCallBack {
    fun onPlacementReady()

    fun onLoad()

    fun onPlacementInteractive()

    fun onUnload(reason: RoktLegacy.UnloadReasons)
}
