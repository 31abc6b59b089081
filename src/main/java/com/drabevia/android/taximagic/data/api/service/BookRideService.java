package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.drabevia.android.taximagic.data.model.BookingBody;
import com.drabevia.android.taximagic.data.model.BookingResponseBody;
import com.drabevia.android.taximagic.data.model.PreBookResponse;
import com.drabevia.android.taximagic.data.model.network.PreBookBody;

import retrofit2.Call;

/**
 * Booking calls that take whole body objects and no separate credential arguments.
 */
public interface BookRideService {
    @POST("v1/rides")
    Call<BookingResponseBody> bookRide(@Body BookingBody body);

    /**
     * Pre-booking uses its own body type and response type, PreBookBody and PreBookResponse, not
     * the ones bookRide uses.
     */
    @POST("v1/rides/prebook")
    Call<PreBookResponse> preBook(@Body PreBookBody body);
}
