/*
 * Closes the address search screen with a cancelled result when an active-ride event carries a
 * terminal status and the view model's search mode is pairing a drop-off. The event is unwrapped
 * to a status code first, and only then checked against the search mode.
 */
package com.drabevia.android.taximagic.view.activity;

import android.app.Activity;

import com.drabevia.android.taximagic.data.logic.RideStatusUtil;
import com.drabevia.android.taximagic.data.model.network.ActiveRide;
import com.drabevia.android.taximagic.data.model.network.RideStatus;
import com.drabevia.android.taximagic.data.model.network.RideStatusKt;
import com.drabevia.android.taximagic.data.model.util.RideStatusCode;
import com.drabevia.android.taximagic.repository.ActiveRideRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AddressSearchRideStatusHandler implements Function1 {
   public final AddressSearchActivity activity;

   public AddressSearchRideStatusHandler(AddressSearchActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object p1) {
      RideStatusCode rideStatusCode;
      RideStatus rideStatus;
      ActiveRide ride;
      // The cast throws ClassCastException for any non-null value that is not an event wrapper.
      ActiveRideRepository.ActiveRideEventWrapper it = (ActiveRideRepository.ActiveRideEventWrapper)p1;
      // A null event, ride or status all collapse to a null code, which is not terminal.
      if (it == null || (ride = it.getActiveRide()) == null || (rideStatus = ride.getRideStatus()) == null) {
         rideStatusCode = null;
      }
      else {
         rideStatusCode = RideStatusKt.getRideStatusCode(rideStatus);
      }
      // All three conditions must hold, so a terminal code in any other search mode leaves the
      // screen open.
      if (rideStatusCode != null && RideStatusUtil.INSTANCE.isTerminal(rideStatusCode) && this.activity.getViewModel().getSearchMode().isPairingDropoff()) {
         this.activity.setResult(Activity.RESULT_CANCELED);
         this.activity.finish();
      }
      return Unit.INSTANCE;
   }
}
