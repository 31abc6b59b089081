package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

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
    @GET("v1/users/active_ride")
    retrofit2.Call<ActiveRideJson> getActiveRide(@Query("ride_id") int rideId);

    /**
     * Shares the rides/{ride_id} path and annotation with confirmCancellation. Only the factor and
     * confirmation keys added there tell the two requests apart.
     */
    @DELETE("rides/{ride_id}")
    retrofit2.Call<CancellationMessageResponse> getCancellationMessage(@Path("ride_id")
                                                          int rideId,
                                                          @Query("supports_confirmation")
                                                          boolean supportsConfirmation,
                                                          @Query("initial_eta_time_mins")
                                                          int etaTimeInMins);

    /**
     * The boolean named cancel is sent under the confirmation key. etaTimeInMins is whole minutes,
     * held as an int.
     */
    @DELETE("rides/{ride_id}")
    retrofit2.Call<CancellationMessageResponse> confirmCancellation(@Path("ride_id")
                                                       int rideId,
                                                       @Query("supports_confirmation")
                                                       boolean supportsConfirmation,
                                                       @Query("factor")
                                                       String factor,
                                                       @Query("confirmation")
                                                       boolean cancel,
                                                       @Query("initial_eta_time_mins")
                                                       int etaTimeInMins);
}
