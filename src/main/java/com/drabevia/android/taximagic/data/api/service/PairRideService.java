package com.drabevia.android.taximagic.data.api.service;

import bf.a_2;
import bf.f_2;
import bf.o_2;
import bf.s_2;

import com.drabevia.android.taximagic.data.model.PairRideBody;
import com.drabevia.android.taximagic.data.model.PairedRide;

import xe.b_2;

public interface PairRideService {
    /**
     * pairRide and pairedRideStatus both return PairedRide. The status call looks one up by its
     * int id in the path.
     */
    @o_2("rides/pair_requests")
    b_2<PairedRide> pairRide(@a_2 PairRideBody body);

    @f_2("rides/pair_requests/{id}")
    b_2<PairedRide> pairedRideStatus(@s_2("id") int id);
}
