/*
 * View model of an embedded legacy widget. It exposes the placement view data's styling and wraps
 * each offer in an OfferViewModel once, at construction. It turns the widget's lifecycle steps
 * into PlacementViewCallBack calls. Unit-valued LiveData act as signals the view observes;
 * onConfigurationChanged fires one of them. Link clicks start the link screen from the injected
 * activity.
 */
package com.raltetia.roktsdk.internal.viewmodel

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.raltetia.roktsdk.RoktLegacy
import com.raltetia.roktsdk.internal.linkscreen.LinkActivity
import com.raltetia.roktsdk.internal.requestutils.PlacementViewCallBack
import com.raltetia.roktsdk.internal.viewdata.BoundingBox
import com.raltetia.roktsdk.internal.viewdata.ContainerViewData
import com.raltetia.roktsdk.internal.viewdata.EndMessageViewData
import com.raltetia.roktsdk.internal.viewdata.PlacementViewData
import javax.inject.Inject

class RoktWidgetViewModel @Inject constructor(
    private val activity: Activity,
    private val placementViewData: PlacementViewData,
    private val viewCallBack: PlacementViewCallBack,
) {
    var executeId: String = ""
    var stateBagId: String = ""

    /** True when the last offer was closed by a negative response. */
    var closedByNegativeResponse: Boolean = false
        private set

    /**
     * These read straight through to the placement data passed in, so they never diverge from it.
     */
    val placementBackgroundColor: Map<Int, String>? get() = placementViewData.backgroundColor
    val placementPadding: BoundingBox? get() = placementViewData.padding
    val embeddedMargin: BoundingBox? get() = placementViewData.margin
    val embeddedBorderRadius: Float? get() = placementViewData.borderRadius
    val endMessageViewData: EndMessageViewData? get() = placementViewData.endMessageViewData

    /**
     * Mapped once at construction, in the order the offers were served.
     */
    val offerViewModels: List<OfferViewModel> = placementViewData.offers.map(::OfferViewModel)

    /**
     * Each assignment of Unit notifies active observers, even though the value never changes, so
     * observers treat every assignment as an event.
     */
    private val _offerChangedStatus = MutableLiveData<Unit>()
    val offerChangedStatus: LiveData<Unit> = _offerChangedStatus
    private val _collapseEmbeddedStatus = MutableLiveData<Unit>()
    val collapseEmbeddedStatus: LiveData<Unit> = _collapseEmbeddedStatus
    private val _configurationChangedStatus = MutableLiveData<Unit>()
    val configurationChangedStatus: LiveData<Unit> = _configurationChangedStatus

    /** View data that can't be applied is logged; the view keeps its defaults. */
    val errorHandler: (Exception) -> Unit = { Log.w(TAG, "Placement view data not applied", it) }

    /** Opens a link of the placement in the SDK's link screen. */
    val linkClickHandler: (String) -> Unit = { url ->
        activity.startActivity(LinkActivity.intent(activity, url))
    }

    /**
     * The end message shows only when there is one and there are no offers; for example, one offer
     * plus an end message gives false.
     */
    fun shouldShowEndMessage(): Boolean = endMessageViewData != null && offerViewModels.isEmpty()

    /**
     * Builds a new FooterViewModel on every call.
     */
    fun getFooterViewModel(): FooterViewModel = FooterViewModel(placementViewData.footerViewData)

    fun getUpperViewWithoutFooterViewData(): ContainerViewData = placementViewData.container

    fun onConfigurationChanged() {
        // LiveData.setValue must run on the main thread and throws when called from any other
        // thread.
        _configurationChangedStatus.value = Unit
    }

    /**
     * These three forward to the callback with no checks, so repeated calls are reported every
     * time.
     */
    fun onPlacementReady() = viewCallBack.onPlacementReady()

    fun onWidgetLoaded() = viewCallBack.onLoad()

    fun onFirstUserInteraction() = viewCallBack.onPlacementInteractive()

    /** The widget left the screen before it was loaded. */
    fun sendWidgetNotShowedEvent() = viewCallBack.onUnload(RoktLegacy.UnloadReasons.NO_WIDGET)

    /** The widget closed after its placement finished. */
    fun sendUnloadCallback() = viewCallBack.onUnload(RoktLegacy.UnloadReasons.FINISHED)

    private companion object {
        const val TAG = "RoktWidget"
    }
}
