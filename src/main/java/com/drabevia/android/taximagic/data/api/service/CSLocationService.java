package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;
import bf.t_2;

import com.drabevia.android.taximagic.data.model.UserLocationSuggestions;
import com.drabevia.android.taximagic.data.model.network.NearbyAirportsResponse;

import java.util.List;

import xe.b_2;

/**
 * Location lookups by coordinate pair. Neither call takes credential arguments.
 */
public interface CSLocationService {

    /**
     * radius is a plain int and type a plain string. No unit or allowed value is enforced by this
     * signature.
     */
    @f_2("locations/places/airports")
    b_2<List<NearbyAirportsResponse>> getNearbyAirports(@t_2("latitude")
                                                      double latitude,
                                                      @t_2("longitude")
                                                      double longitude,
                                                      @t_2("radius")
                                                      int radius,
                                                      @t_2("type")
                                                      String type);

    /**
     * Recent locations come from the coordinates alone. Unlike the calls in CSUserProfileService,
     * no user id is passed.
     */
    @f_2("v1/user/locations/recent")
    b_2<UserLocationSuggestions> getUserLocationSuggestions(@t_2("latitude") double latitude,
                                                          @t_2("longitude") double longitude);

}
