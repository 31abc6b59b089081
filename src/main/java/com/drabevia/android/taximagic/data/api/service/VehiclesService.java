package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;
import bf.t_2;

import com.drabevia.android.taximagic.data.model.Vehicle;

import java.util.List;

import xe.b_2;

public interface VehiclesService {

    /**
     * Corner names are camelCase while focus_latitude is snake_case. ne takes longitude before
     * latitude and sw takes latitude first, so positional arguments must follow this order.
     */
    @f_2("v2/locations/vehicles")
    b_2<List<Vehicle>> getTaxis(@t_2("focus_latitude") double focusLatitude, @t_2("focus_longitude") double focusLongitude,
                                 @t_2("neLongitude") double neLongitude, @t_2("neLatitude") double neLatitude,
                                 @t_2("swLatitude") double swLatitude, @t_2("swLongitude") double swLongitude,
                                 @t_2("service_types") String serviceType);

    /**
     * Same path and arguments as getTaxis plus one more value, "features".
     */
    @f_2("v2/locations/vehicles")
    b_2<List<Vehicle>> getWavTaxis(@t_2("focus_latitude") double focusLatitude, @t_2("focus_longitude") double focusLongitude,
                                    @t_2("neLongitude") double neLongitude, @t_2("neLatitude") double neLatitude,
                                    @t_2("swLatitude") double swLatitude, @t_2("swLongitude") double swLongitude,
                                    @t_2("service_types") String serviceType, @t_2("features") String featureType);
}
