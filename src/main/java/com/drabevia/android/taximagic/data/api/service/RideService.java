package com.drabevia.android.taximagic.data.api.service;

import bf.a_2;
import bf.f_2;
import bf.s_2;
import bf.p_2;
import bf.t_2;

import com.drabevia.android.taximagic.data.model.DropoffLocationBody;
import com.drabevia.android.taximagic.data.model.RideStatusShareLink;
import com.drabevia.android.taximagic.data.model.RideSummaryList;
import com.drabevia.android.taximagic.data.model.RideTipsAmountRequestBody;
import com.drabevia.android.taximagic.data.model.RideTipsPercentRequestBody;
import com.drabevia.android.taximagic.data.model.UpdatedFare;

import xe.b_2;

/**
 * Paths differ in prefix: some start with "v1" or "v2" and some have none. Keep each path exactly
 * as written.
 */
public interface RideService {

    @f_2("v2/rides")
    b_2<RideSummaryList> listRides(@t_2("per") int pageSize, @t_2("page") int page);

    /**
     * Same path as the two-argument listRides. filter_by is the only extra value.
     */
    @f_2("v2/rides")
    b_2<RideSummaryList> listRides(@t_2("filter_by") String filter_by, @t_2("per") int pageSize, @t_2("page") int page);

    @p_2("v1/rides/{ride_id}")
    b_2<Void> setRideDropoffLocation(@s_2("ride_id") int rideId, @a_2 DropoffLocationBody body);

    @p_2("v1/rides/{ride_id}/send_ereceipt")
    b_2<Void> sendReceipt(@s_2("ride_id") int rideId, @a_2 Object body);

    /**
     * setRideTipsPercent and setRideTipsAmount share this path and differ only in the body type.
     */
    @p_2("rides/{ride_id}")
    b_2<Void> setRideTipsPercent(@s_2("ride_id") int rideId, @a_2 RideTipsPercentRequestBody body);

    @p_2("rides/{ride_id}")
    b_2<Void> setRideTipsAmount(@s_2("ride_id") int rideId, @a_2 RideTipsAmountRequestBody body);

    /**
     * Address parts go out under nested dropoff_location[...] names. lat and lng are primitive
     * doubles, so they are always sent.
     */
    @f_2("rides/{ride_id}/calc_new_fare")
    b_2<UpdatedFare> calculateNewFare(@s_2("ride_id") int rideId, @t_2("dropoff_location[line1]") String streetLine1, @t_2("dropoff_location[city]") String city,
                                       @t_2("dropoff_location[state]") String state, @t_2("dropoff_location[postal_code]") String postal, @t_2("dropoff_location[latitude]") double lat,
                                       @t_2("dropoff_location[longitude]") double lng);

    /**
     * Unlike the other methods here, this ride id is a String, not an int.
     */
    @f_2("rides/{ride_id}/tracker_link")
    b_2<RideStatusShareLink> getShareRideStatusUrl(@s_2("ride_id") String rideId);
}
