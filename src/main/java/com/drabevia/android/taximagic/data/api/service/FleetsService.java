package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.drabevia.android.taximagic.data.model.network.Fleet;

import java.util.List;

import retrofit2.Call;

/**
 * Provider lists. Both overloads share v2/providers and use the same bracketed location keys as
 * EstimateFareService.
 */
public interface FleetsService {

    /**
     * Full form, 15 arguments: service type, payment method, six pickup fields, six dropoff fields
     * and pickup_time. pickupTime is a boxed Long, so callers may pass null.
     */
    @GET("v2/providers")
    Call<List<Fleet>> listProviders(@Query("service_type") String serviceType,
                                 @Query("payment_method_id") int paymentMethodId,
                                 @Query("pickup_location[latitude]") double pickupLatitude,
                                 @Query("pickup_location[longitude]") double pickupLongitude,
                                 @Query("pickup_location[postal_code]") String pickupZipCode,
                                 @Query("pickup_location[line1]") String pickupAddressLine1,
                                 @Query("pickup_location[city]") String pickupCity,
                                 @Query("pickup_location[state]") String pickupState,
                                 @Query("dropoff_location[latitude]") double dropoffLatitude,
                                 @Query("dropoff_location[longitude]") double dropoffLongitude,
                                 @Query("dropoff_location[postal_code]") String dropoffZipCode,
                                 @Query("dropoff_location[line1]") String dropoffAddressLine1,
                                 @Query("dropoff_location[city]") String dropoffCity,
                                 @Query("dropoff_location[state]") String dropoffState,
                                 @Query("pickup_time") Long pickupTime);

    /**
     * Pickup-only form, 9 arguments: the full form without the six dropoff_location entries. The
     * overload is chosen by argument count.
     */
    @GET("v2/providers")
    Call<List<Fleet>> listProviders(@Query("service_type") String serviceType,
                                 @Query("payment_method_id") int paymentMethodId,
                                 @Query("pickup_location[latitude]") double pickupLatitude,
                                 @Query("pickup_location[longitude]") double pickupLongitude,
                                 @Query("pickup_location[postal_code]") String pickupZipCode,
                                 @Query("pickup_location[line1]") String pickupAddressLine1,
                                 @Query("pickup_location[city]") String pickupCity,
                                 @Query("pickup_location[state]") String pickupState,
                                 @Query("pickup_time") Long pickupTime);
}
