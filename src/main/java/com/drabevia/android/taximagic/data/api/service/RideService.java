/*
 * Declares the Retrofit endpoints for rides: paged ride listing, dropoff and tip updates,
 * e-receipt sending, fare recalculation and a status share link. Each method returns a Call that
 * the caller must execute or enqueue. Paths mix v1, v2 and unversioned forms, and all of them
 * resolve against the base URL of the Retrofit instance that builds this interface.
 */
package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import com.drabevia.android.taximagic.data.model.DropoffLocationBody;
import com.drabevia.android.taximagic.data.model.RideStatusShareLink;
import com.drabevia.android.taximagic.data.model.RideSummaryList;
import com.drabevia.android.taximagic.data.model.RideTipsAmountRequestBody;
import com.drabevia.android.taximagic.data.model.RideTipsPercentRequestBody;
import com.drabevia.android.taximagic.data.model.UpdatedFare;

import retrofit2.Call;

public interface RideService {

    /**
     * Paging comes from the per and page query values; for example, pageSize 20 and page 2 send
     * per=20&page=2.
     */
    @GET("v2/rides")
    Call<RideSummaryList> listRides(@Query("per") int pageSize, @Query("page") int page);

    /**
     * Same endpoint plus a filter_by query; Retrofit leaves a query parameter out when its String
     * value is null.
     */
    @GET("v2/rides")
    Call<RideSummaryList> listRides(@Query("filter_by") String filter_by, @Query("per") int pageSize, @Query("page") int page);

    @PUT("v1/rides/{ride_id}")
    Call<Void> setRideDropoffLocation(@Path("ride_id") int rideId, @Body DropoffLocationBody body);

    @PUT("v1/rides/{ride_id}/send_ereceipt")
    Call<Void> sendReceipt(@Path("ride_id") int rideId, @Body Object body);

    /**
     * Both tip setters hit the same PUT path and differ only in the body type, so the JSON body
     * alone carries percent or amount.
     */
    @PUT("rides/{ride_id}")
    Call<Void> setRideTipsPercent(@Path("ride_id") int rideId, @Body RideTipsPercentRequestBody body);

    @PUT("rides/{ride_id}")
    Call<Void> setRideTipsAmount(@Path("ride_id") int rideId, @Body RideTipsAmountRequestBody body);

    /**
     * The new dropoff goes as bracketed query keys because this is a GET with no body; lat and lng
     * are primitives, so they are always sent.
     */
    @GET("rides/{ride_id}/calc_new_fare")
    Call<UpdatedFare> calculateNewFare(@Path("ride_id") int rideId, @Query("dropoff_location[line1]") String streetLine1, @Query("dropoff_location[city]") String city,
                                       @Query("dropoff_location[state]") String state, @Query("dropoff_location[postal_code]") String postal, @Query("dropoff_location[latitude]") double lat,
                                       @Query("dropoff_location[longitude]") double lng);

    /**
     * Unlike the other ride methods, this one takes the ride id as a String.
     */
    @GET("rides/{ride_id}/tracker_link")
    Call<RideStatusShareLink> getShareRideStatusUrl(@Path("ride_id") String rideId);
}
