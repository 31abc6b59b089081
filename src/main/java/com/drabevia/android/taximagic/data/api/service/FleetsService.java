package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;
import bf.t_2;

import com.drabevia.android.taximagic.data.model.network.Fleet;

import java.util.List;

import xe.b_2;

/**
 * Provider lists. Both overloads share v2/providers and use the same bracketed location keys as
 * EstimateFareService.
 */
public interface FleetsService {

    /**
     * Full form, 15 arguments: service type, payment method, six pickup fields, six dropoff fields
     * and pickup_time. pickupTime is a boxed Long, so callers may pass null.
     */
    @f_2("v2/providers")
    b_2<List<Fleet>> listProviders(@t_2("service_type") String serviceType,
                                 @t_2("payment_method_id") int paymentMethodId,
                                 @t_2("pickup_location[latitude]") double pickupLatitude,
                                 @t_2("pickup_location[longitude]") double pickupLongitude,
                                 @t_2("pickup_location[postal_code]") String pickupZipCode,
                                 @t_2("pickup_location[line1]") String pickupAddressLine1,
                                 @t_2("pickup_location[city]") String pickupCity,
                                 @t_2("pickup_location[state]") String pickupState,
                                 @t_2("dropoff_location[latitude]") double dropoffLatitude,
                                 @t_2("dropoff_location[longitude]") double dropoffLongitude,
                                 @t_2("dropoff_location[postal_code]") String dropoffZipCode,
                                 @t_2("dropoff_location[line1]") String dropoffAddressLine1,
                                 @t_2("dropoff_location[city]") String dropoffCity,
                                 @t_2("dropoff_location[state]") String dropoffState,
                                 @t_2("pickup_time") Long pickupTime);

    /**
     * Pickup-only form, 9 arguments: the full form without the six dropoff_location entries. The
     * overload is chosen by argument count.
     */
    @f_2("v2/providers")
    b_2<List<Fleet>> listProviders(@t_2("service_type") String serviceType,
                                 @t_2("payment_method_id") int paymentMethodId,
                                 @t_2("pickup_location[latitude]") double pickupLatitude,
                                 @t_2("pickup_location[longitude]") double pickupLongitude,
                                 @t_2("pickup_location[postal_code]") String pickupZipCode,
                                 @t_2("pickup_location[line1]") String pickupAddressLine1,
                                 @t_2("pickup_location[city]") String pickupCity,
                                 @t_2("pickup_location[state]") String pickupState,
                                 @t_2("pickup_time") Long pickupTime);
}
