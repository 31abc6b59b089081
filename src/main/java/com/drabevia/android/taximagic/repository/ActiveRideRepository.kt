/*
 * Routes each active-ride update, whether fetched by ride id or pushed with a pubnub flag, to the
 * street-hail repository or the e-hail repository according to the ride's isStreetHail flag. It
 * also reads the current ride back from those two repositories. It posts a ride-status
 * notification gated by the showActiveRideNotification flag, which setShowActiveRideNotification
 * sets.
 */
package com.drabevia.android.taximagic.repository

import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.RideStatus
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.GetActiveRideUseCase
import com.drabevia.android.taximagic.view.activity.MainActivity
import com.drabevia.android.taximagic.common.util.CommonUtils
import logging.Logger2

/**
 * Holds [ActiveRide] data for app process lifetime.
 */
class ActiveRideRepository {


  val ehailRideRepository: EhailRideRepository by lazy { com.drabevia.android.taximagic.AppDependencies.ehailRideRepository }
  val streethailRepository: StreethailRepository by lazy { com.drabevia.android.taximagic.AppDependencies.streethailRepository }

  private var showActiveRideNotification = false

  fun setShowActiveRideNotification(show: Boolean) {
    showActiveRideNotification = show
  }

  fun notifyActiveRide(context: TaxiMagicApplication, rideId: Int, message: String) {
    // A notification is posted when the app is in the background or the flag is set; it is skipped
    // only when the app is in the foreground and the flag is off.
    if (!CommonUtils.isAppInBackground(context) && !showActiveRideNotification) return

    val tapIntent = MainActivity.createRideStatusIntent(context, rideId, false)
    CommonUtils.showNotification(context, message, tapIntent, 1)
  }

  suspend fun requestActiveRide(rideId: Int): RequestResult<*> {
    Logger2.debug(TAG, "requestActiveRide: $rideId")
    val result = GetActiveRideUseCase(rideId).getActiveRide()
    (result.data as ActiveRide?)?.let {
      onRideReceived(it, false)
    }
    return result
  }


  /**
   * Street-hail rides go to handleRideUpdate without the pubnub flag; e-hail rides keep the flag.
   */
  fun onRideReceived(ride: ActiveRide, isFromPubnub: Boolean) {
    val rideId = ride.rideId
    Logger2.info(TAG, "active ride received from pubnub: $isFromPubnub rideId: $rideId")

    if (ride.isStreetHail) {
      streethailRepository.handleRideUpdate(ride)
    } else {
      ehailRideRepository.handleActiveRide(ride, isFromPubnub)
    }
  }


  /**
   * Unlike onRideReceived, an e-hail ride is forwarded only after isBookingFinished returns true,
   * and it is always marked as from pubnub; otherwise it is dropped.
   */
  fun handleActiveRide(activeRide: ActiveRide) {
    if (activeRide.isStreetHail) {
      streethailRepository.handleRideUpdate(activeRide)
    } else if (ehailRideRepository.isBookingFinished()) {
      ehailRideRepository.handleActiveRide(activeRide, true)
    }
  }

  fun getActiveRide(): ActiveRide? {
    // The e-hail ride takes precedence; the street-hail ride is returned only when the e-hail
    // repository has none.
    return ehailRideRepository.getActiveRide() ?: streethailRepository.getStreetHailRide()
  }

  /**
   * The status message and change flags are vars, so they can be set after the event is built.
   */
  data class ActiveRideEventWrapper(
          val activeRide: ActiveRide?,
          val isFromPubnub: Boolean,
          val prevRideStatus: RideStatus?,
          var rideStatusMessage: String? = null,
          var isDropoffChanged: Boolean = false,
          var isFareEstimateChanged: Boolean = false,
          var isDropoffChangeFailed: Boolean = false
  ) {
    /** Set once an observer has acted on this event, so a replayed value is not acted on again. */
    var hasBeenHandled: Boolean = false
  }

  companion object {
    private const val TAG = "ActiveRideRepository"
  }
}
