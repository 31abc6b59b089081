package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;
import bf.t_2;

import com.drabevia.android.taximagic.data.model.ZoneMessages;

import xe.b_2;

/**
 * Zone messages for a coordinate pair, filtered by the message_type string.
 */
public interface CSZoneMessageService {

    @f_2("v1/user/zone_messages")
    b_2<ZoneMessages> getZoneMessages(
            @t_2("latitude") double latitude,
            @t_2("longitude") double longitude,
            @t_2("message_type") String messageType
    );

}
