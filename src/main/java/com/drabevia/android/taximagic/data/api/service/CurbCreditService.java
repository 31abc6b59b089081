package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;
import bf.i_2;
import bf.t_2;

import com.drabevia.android.taximagic.data.model.CurbCreditInfo;

import xe.b_2;

/**
 * Credit reads on the magic_credits path, using per-call user and X-Password credentials.
 */
public interface CurbCreditService {
    @f_2("magic_credits")
    b_2<CurbCreditInfo> getSpecificCredits(@i_2("user")
                                         String username,
                                         @i_2("X-Password")
                                         String password);

    /**
     * Same path as getSpecificCredits. The only difference is the added ride_id value.
     */
    @f_2("magic_credits")
    b_2<CurbCreditInfo> getRideSpecificCredits(@i_2("user")
                                             String username,
                                             @i_2("X-Password")
                                             String password,
                                             @t_2("ride_id")
                                             int rideId);
}
