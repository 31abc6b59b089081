package com.raltetia.roktsdk.internal.requestutils

import com.raltetia.roktsdk.RoktLegacy

/** Told by an embedded widget what happened to the placement it shows. */
interface PlacementViewCallBack {
    fun onPlacementReady()

    fun onLoad()

    fun onPlacementInteractive()

    fun onUnload(reason: RoktLegacy.UnloadReasons)
}
