package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;

import com.drabevia.android.taximagic.data.model.AllowedSharedRidePolygon;

import java.util.List;

import xe.b_2;

public interface SharedRidePolygonService {
    /**
     * The service_type=via filter is fixed in the path, so callers can't choose another.
     */
    @f_2("v1/locations/service_zones?service_type=via")
    b_2<List<AllowedSharedRidePolygon>> getPolygons();
}
