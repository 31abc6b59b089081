package com.drabevia.android.taximagic.data.api.service;

import bf.a_2;
import bf.f_2;
import bf.i_2;
import bf.o_2;
import bf.s_2;
import bf.t_2;

import com.drabevia.android.taximagic.data.model.DriverCallbackResponse;

import xe.b_2;

/**
 * Driver contact and rating calls. Each takes the user and X-Password credentials as arguments.
 */
public interface DriverService {
    /**
     * The ride id goes as a ride_id query value here, not in the path.
     */
    @f_2("driver_callback")
    b_2<DriverCallbackResponse> driverCallback(@i_2("user")
                                             String username,
                                             @i_2("X-Password")
                                             String password,
                                             @t_2("ride_id")
                                             int rideId);

    /**
     * Both the message text and the ride id are query values. The trailing ignored argument is
     * still required.
     */
    @o_2("message_driver")
    b_2<Void> sendMessageToDriver(@i_2("user")
                                     String username,
                                     @i_2("X-Password")
                                     String password,
                                     @t_2("message")
                                     String message,
                                     @t_2("ride_id")
                                     int rideId,
                                     @a_2
                                     Object ignored);
    /**
     * Here the ride id fills the path and is not a query value. stars is a plain int, and this
     * signature enforces no range on it.
     */
    @o_2("rate_driver/{ride_id}")
    b_2<Void> recordDriverRating(@i_2("user")
                                 String username,
                                 @i_2("X-Password")
                                 String password,
                                 @s_2("ride_id")
                                 int rideId,
                                 @t_2("stars")
                                 int stars,
                                 @t_2("comments")
                                 String comments,
                                 @a_2
                                 Object ignored);
}
