package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.drabevia.android.taximagic.data.model.UserCancelChoices;

import retrofit2.Call;

/**
 * Calls about a ride in progress. Each one takes the user and X-Password credentials as separate
 * arguments.
 */
public interface ActiveRideService {
    /**
     * The ride id fills the {ride_id} path segment, so that key must keep the same spelling as the
     * path. The chosen option and the free-text comment go under the id and comment keys.
     */
    @POST("user_cancel_response/{ride_id}")
    Call<Void> userCancelResponse(@Header("user")
                               String username,
                               @Header("X-Password")
                               String password,
                               @Path("ride_id")
                               int rideId,
                               @Query("id")
                               String choiceId,
                               @Query("comment")
                               String comment,
                               @Body
                               Object ignored);

    /**
     * Takes only the credentials. No ride id is sent with this request.
     */
    @GET("user_cancel_choices")
    Call<UserCancelChoices> getUserCancelChoices(@Header("user")
                                              String username,
                                              @Header("X-Password")
                                              String password);

    /**
     * Reports a ride as over for the ride id in the path. The trailing ignored argument is still
     * required by the signature.
     */
    @PUT("ride_over/{ride_id}")
    Call<Void> rideOver(@Header("user")
                     String username,
                     @Header("X-Password")
                     String password,
                     @Path("ride_id")
                     int rideId,
                     @Body
                     Object ignored);
}
