package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import com.drabevia.android.taximagic.data.model.PairRideBody;
import com.drabevia.android.taximagic.data.model.PairedRide;

import retrofit2.Call;

public interface PairRideService {
    /**
     * pairRide and pairedRideStatus both return PairedRide. The status call looks one up by its
     * int id in the path.
     */
    @POST("rides/pair_requests")
    Call<PairedRide> pairRide(@Body PairRideBody body);

    @GET("rides/pair_requests/{id}")
    Call<PairedRide> pairedRideStatus(@Path("id") int id);
}
