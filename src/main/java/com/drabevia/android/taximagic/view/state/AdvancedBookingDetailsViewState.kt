/*
 * Defines the closed set of outcomes that an advanced-booking details view can be told to render.
 * These cover fare loading (start, success, failure), showing and dismissing progress, drawing a
 * route and updating the pickup time. They also cover the two cancellation steps and a hand-off to
 * an active ride. Because the class is sealed, a `when` over it can be exhaustive, so adding a
 * subclass makes every exhaustive consumer handle it.
 */
package com.drabevia.android.taximagic.view.state

import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.data.model.network.RideFareDetails

sealed class AdvancedBookingDetailsViewState {
    class GetRideFareDetailsStarted : AdvancedBookingDetailsViewState()
    class GetRideFareDetailsSuccess(val rideFareDetails: RideFareDetails?) : AdvancedBookingDetailsViewState()
    class GetRideFareDetailsFailed(val errorMessage: String?) : AdvancedBookingDetailsViewState()
    class FinishAdvancedBookingDetails() : AdvancedBookingDetailsViewState()
    class ShowProgressBar() : AdvancedBookingDetailsViewState()
    class DismissProgressBar() : AdvancedBookingDetailsViewState()
    class ShowActiveRide(val rideId: Int) : AdvancedBookingDetailsViewState()
    /**
     * The list's element type allows null points, so code that draws the route has to skip or
     * handle them.
     */
    class ShowRoute(val routePoints: List<LatLng?>) : AdvancedBookingDetailsViewState()
    class CommonRideRequestFailed(val errorMessage: String?) : AdvancedBookingDetailsViewState()
    class UpdatePickupTimeSuccess(val rideNow: Boolean) : AdvancedBookingDetailsViewState()
    class LoadFeatureRidesSuccess() : AdvancedBookingDetailsViewState()
    /**
     * Starting a cancellation returns a message and a factor, both nullable. A separate
     * ConfirmCancelRideSuccess marks the second step.
     */
    class StartCancelRideSuccess(val cancelMessage: String?, val factor: String?) : AdvancedBookingDetailsViewState()
    class ConfirmCancelRideSuccess() : AdvancedBookingDetailsViewState()
}
