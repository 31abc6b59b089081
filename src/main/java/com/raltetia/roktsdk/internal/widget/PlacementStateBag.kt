package com.raltetia.roktsdk.internal.widget

import com.raltetia.roktsdk.RoktLegacy
import com.raltetia.roktsdk.internal.requestutils.PlacementViewCallBack
import com.raltetia.roktsdk.internal.viewdata.PlacementViewData

/** What one execute has to show and whom it reports to. */
class PlacementStateBag(
    val viewCallback: PlacementViewCallBack,
    val roktEventCallback: RoktLegacy.RoktLegacyEventCallback? = null,
    var placementViewData: PlacementViewData? = null,
)
