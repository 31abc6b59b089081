package com.drabevia.android.taximagic.data.api.service;

import bf.a_2;
import bf.o_2;

import com.drabevia.android.taximagic.data.model.BookingBody;
import com.drabevia.android.taximagic.data.model.BookingResponseBody;
import com.drabevia.android.taximagic.data.model.PreBookResponse;
import com.drabevia.android.taximagic.data.model.network.PreBookBody;

import xe.b_2;

/**
 * Booking calls that take whole body objects and no separate credential arguments.
 */
public interface BookRideService {
    @o_2("v1/rides")
    b_2<BookingResponseBody> bookRide(@a_2 BookingBody body);

    /**
     * Pre-booking uses its own body type and response type, PreBookBody and PreBookResponse, not
     * the ones bookRide uses.
     */
    @o_2("v1/rides/prebook")
    b_2<PreBookResponse> preBook(@a_2 PreBookBody body);
}
