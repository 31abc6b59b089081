package com.drabevia.android.taximagic.data.api.service;

import bf.b_2;
import bf.f_2;
import bf.s_2;
import bf.t_2;

import com.drabevia.android.taximagic.data.model.CancellationMessageResponse;
import com.drabevia.android.taximagic.data.model.network.ActiveRideJson;

/**
 * Active-ride and cancellation calls. Unlike ActiveRideService, none of them takes user or
 * X-Password arguments.
 */
public interface CSActiveRideService {

    /**
     * Here the ride id travels as a ride_id query value rather than in the path.
     */
    @f_2("v1/users/active_ride")
    xe.b_2<ActiveRideJson> getActiveRide(@t_2("ride_id") int rideId);

    /**
     * Shares the rides/{ride_id} path and annotation with confirmCancellation. Only the factor and
     * confirmation keys added there tell the two requests apart.
     */
    @b_2("rides/{ride_id}")
    xe.b_2<CancellationMessageResponse> getCancellationMessage(@s_2("ride_id")
                                                          int rideId,
                                                          @t_2("supports_confirmation")
                                                          boolean supportsConfirmation,
                                                          @t_2("initial_eta_time_mins")
                                                          int etaTimeInMins);

    /**
     * The boolean named cancel is sent under the confirmation key. etaTimeInMins is whole minutes,
     * held as an int.
     */
    @b_2("rides/{ride_id}")
    xe.b_2<CancellationMessageResponse> confirmCancellation(@s_2("ride_id")
                                                       int rideId,
                                                       @t_2("supports_confirmation")
                                                       boolean supportsConfirmation,
                                                       @t_2("factor")
                                                       String factor,
                                                       @t_2("confirmation")
                                                       boolean cancel,
                                                       @t_2("initial_eta_time_mins")
                                                       int etaTimeInMins);
}
