package com.drabevia.android.taximagic.data.api.service;

import bf.a_2;
import bf.i_2;
import bf.o_2;
import bf.t_2;

import xe.b_2;

public interface LocationService {
    /**
     * Latitude, longitude and ride id are Strings here, unlike the doubles and ints elsewhere, so
     * each caller fixes their formatting.
     */
    @o_2("user_gps_location")
    b_2<Void> sendUserGpsLocation(@i_2("user")
                                String username,
                                @i_2("X-Password")
                                String password,
                                @t_2("latitude")
                                String latitude,
                                @t_2("longitude")
                                String longitude,
                                @t_2("ride_id")
                                String rideId,
                                @a_2
                                Object ignored);
}
