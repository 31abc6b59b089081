package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.drabevia.android.taximagic.data.model.DriverCallbackResponse;

import retrofit2.Call;

/**
 * Driver contact and rating calls. Each takes the user and X-Password credentials as arguments.
 */
public interface DriverService {
    /**
     * The ride id goes as a ride_id query value here, not in the path.
     */
    @GET("driver_callback")
    Call<DriverCallbackResponse> driverCallback(@Header("user")
                                             String username,
                                             @Header("X-Password")
                                             String password,
                                             @Query("ride_id")
                                             int rideId);

    /**
     * Both the message text and the ride id are query values. The trailing ignored argument is
     * still required.
     */
    @POST("message_driver")
    Call<Void> sendMessageToDriver(@Header("user")
                                     String username,
                                     @Header("X-Password")
                                     String password,
                                     @Query("message")
                                     String message,
                                     @Query("ride_id")
                                     int rideId,
                                     @Body
                                     Object ignored);
    /**
     * Here the ride id fills the path and is not a query value. stars is a plain int, and this
     * signature enforces no range on it.
     */
    @POST("rate_driver/{ride_id}")
    Call<Void> recordDriverRating(@Header("user")
                                 String username,
                                 @Header("X-Password")
                                 String password,
                                 @Path("ride_id")
                                 int rideId,
                                 @Query("stars")
                                 int stars,
                                 @Query("comments")
                                 String comments,
                                 @Body
                                 Object ignored);
}
