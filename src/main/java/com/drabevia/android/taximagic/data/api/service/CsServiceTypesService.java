package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;
import bf.t_2;

import com.drabevia.android.taximagic.data.model.ServiceTypesResponse;

import xe.b_2;

/**
 * Bookable service types at one coordinate pair.
 */
public interface CsServiceTypesService {
    @f_2("v1/rides/bookable")
    b_2<ServiceTypesResponse> getServiceTypesV2(@t_2("latitude") double latitude, @t_2("longitude") double longitude);
}
