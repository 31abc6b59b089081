/*
 * Sealed events for an active street-hail ride screen: UI refreshes, cancel and error alerts,
 * drop-off results, tip display, the hand-off to rating, and the end of the ride.
 */
package com.drabevia.android.taximagic.view.state

import com.drabevia.android.taximagic.data.model.network.RideSummary

sealed class InStreethailRideViewState {

    /**
     * The default of false means a full refresh, and true limits the refresh to the info bar.
     */
    class UpdateUi(val infoBarOnly: Boolean = false) : InStreethailRideViewState()

    class ShowRatingScreen(val rideSummary: RideSummary, val driverPhotoUrl: String?) : InStreethailRideViewState()

    class ShowCanceledAlert(val message: String?, val canceledByUser: Boolean) : InStreethailRideViewState()

    class ShowErrorMessage(val message: String?) : InStreethailRideViewState()

    /**
     * Unlike the other messages here, this one is non-null, while the cancel factor may be absent.
     */
    class ShowUserCancelMessage(val message: String, val cancelFactor: String?) : InStreethailRideViewState()

    class DropOffAdded : InStreethailRideViewState()

    class DropOffAddingFailed(val isCorporateRestriction: Boolean) : InStreethailRideViewState()

    class UpdateTipsView(val isVisible: Boolean, val tipsValue: String?) : InStreethailRideViewState()

    class FinishRide : InStreethailRideViewState()
}
