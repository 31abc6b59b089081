package com.drabevia.android.taximagic.data.api.service;

import bf.a_2;
import bf.i_2;
import bf.o_2;
import bf.t_2;

import xe.b_2;

public interface ZoneMessageService {

    /**
     * The "X-Password" value comes from the parameter named host and "user" from token. Keep that
     * pairing when calling.
     */
    @o_2("record_zone_message_view")
    b_2<Void> recordZoneMessageViewed(@i_2("user") String token, @i_2("X-Password") String host,
                                       @t_2("zone_message_id") String id, @a_2 Object object);
}
