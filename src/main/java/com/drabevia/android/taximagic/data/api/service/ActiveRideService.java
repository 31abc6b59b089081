package com.drabevia.android.taximagic.data.api.service;

import bf.a_2;
import bf.f_2;
import bf.i_2;
import bf.o_2;
import bf.p_2;
import bf.s_2;
import bf.t_2;

import com.drabevia.android.taximagic.data.model.UserCancelChoices;

import xe.b_2;

/**
 * Calls about a ride in progress. Each one takes the user and X-Password credentials as separate
 * arguments.
 */
public interface ActiveRideService {
    /**
     * The ride id fills the {ride_id} path segment, so that key must keep the same spelling as the
     * path. The chosen option and the free-text comment go under the id and comment keys.
     */
    @o_2("user_cancel_response/{ride_id}")
    b_2<Void> userCancelResponse(@i_2("user")
                               String username,
                               @i_2("X-Password")
                               String password,
                               @s_2("ride_id")
                               int rideId,
                               @t_2("id")
                               String choiceId,
                               @t_2("comment")
                               String comment,
                               @a_2
                               Object ignored);

    /**
     * Takes only the credentials. No ride id is sent with this request.
     */
    @f_2("user_cancel_choices")
    b_2<UserCancelChoices> getUserCancelChoices(@i_2("user")
                                              String username,
                                              @i_2("X-Password")
                                              String password);

    /**
     * Reports a ride as over for the ride id in the path. The trailing ignored argument is still
     * required by the signature.
     */
    @p_2("ride_over/{ride_id}")
    b_2<Void> rideOver(@i_2("user")
                     String username,
                     @i_2("X-Password")
                     String password,
                     @s_2("ride_id")
                     int rideId,
                     @a_2
                     Object ignored);
}
