/*
 * Decides how a rebooking proceeds once its fare is known. A positive rider fare is sent to the
 * user for confirmation. A zero or missing fare, or a failed fare lookup, starts the search for a
 * new ride straight away.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.data.model.RideFareCalculations
import com.drabevia.android.taximagic.usecase.RideFareCallback
import logging.Logger2
import com.drabevia.android.taximagic.activeride.ActiveRideUiEvent

class RebookFareCallback(private val activeRideViewModel: ActiveRideViewModel) :
    RideFareCallback<RideFareCalculations> {

    override fun onFareCalculated(data: RideFareCalculations?) {
        // A null result or a null fare counts as 0.0. So 12.5 asks for confirmation, while 0.0 or
        // null skips it.
        if ((data?.riderFare ?: 0.0) > 0.0) {
            activeRideViewModel.postUiEvent(ActiveRideUiEvent.ConfirmRebookFare(data!!.riderFare!!))
        } else {
            // Without a positive fare the rebooking goes ahead directly
            activeRideViewModel.findNewRide()
        }
    }

    /**
     * A failed fare lookup does not block rebooking. It is logged and the search goes ahead.
     */
    override fun onFareFailed(message: String?) {
        Logger2.log("ActiveRideViewModel", "Failed to load fare details for rebook: $message")
        activeRideViewModel.findNewRide()
    }
}
