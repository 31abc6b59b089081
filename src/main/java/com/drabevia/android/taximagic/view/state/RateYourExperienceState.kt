/*
 * Sealed set of rating-screen outcomes: ride details loaded or failed, and finishing with the
 * chosen rating.
 */
package com.drabevia.android.taximagic.view.state

import com.drabevia.android.taximagic.data.model.network.RideDetails

sealed class RateYourExperienceState {

    data class RideDetailsSuccess(val details: RideDetails) : RateYourExperienceState()

    class RideDetailsFailure : RateYourExperienceState()

    class Finish(val rating: Int) : RateYourExperienceState()
}
