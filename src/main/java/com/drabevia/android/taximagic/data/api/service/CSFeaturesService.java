package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;
import bf.s_2;
import bf.t_2;

import com.drabevia.android.taximagic.data.model.network.Feature;

import xe.b_2;

/**
 * Feature lookup for the user id placed in the path.
 */
public interface CSFeaturesService {
    /**
     * Parameter names and keys differ here. The int named code is sent under
     * payments_service_payment_method_id, and streethailCode is sent under code.
     */
    @f_2("users/{user_id}/features")
    b_2<Feature> checkStreethailDropoff(@s_2("user_id") String userId,
                                      @t_2("payments_service_payment_method_id")
                                      int code,
                                      @t_2("code")
                                      String streethailCode);
}
