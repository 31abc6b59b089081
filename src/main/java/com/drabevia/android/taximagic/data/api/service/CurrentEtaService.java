package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;
import bf.t_2;

import com.drabevia.android.taximagic.data.model.CurrentEta;

import xe.b_2;

/**
 * ETA estimates. Both calls share v2/estimates/eta.
 */
public interface CurrentEtaService {
    /**
     * serviceKeys goes out as one string under service_types. This signature does not check its
     * format.
     */
    @f_2("v2/estimates/eta")
    b_2<CurrentEta> getCurrentEta(@t_2("service_types")
                                String serviceKeys,
                                @t_2("latitude")
                                double latitude,
                                @t_2("longitude")
                                double longitude);

    /**
     * The wheelchair variant takes a single serviceKey and adds the wheelchair_accessible flag.
     * That flag is always sent because it is a primitive boolean.
     */
    @f_2("v2/estimates/eta")
    b_2<CurrentEta> getCurrentWavEta(@t_2("service_types")
                                   String serviceKey,
                                   @t_2("wheelchair_accessible")
                                   boolean wavAccessible,
                                   @t_2("latitude")
                                   double latitude,
                                   @t_2("longitude")
                                   double longitude);
}
