package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.drabevia.android.taximagic.data.model.EstimatedFare;
import com.drabevia.android.taximagic.data.model.EstimatedFareDetails;
import com.drabevia.android.taximagic.data.model.RideFareDetails;

import java.util.List;

import retrofit2.Call;

/**
 * Fare estimates. Four location-based overloads share v2/estimates/fare and differ only in whether
 * the dropoff_location fields and provider_id are sent. The one-argument getEstimatedFare reads a
 * booked ride's fare from a different path.
 */
public interface EstimateFareService {

    /**
     * Full form with pickup and dropoff, 16 arguments: six pickup fields, six dropoff fields, then
     * payment method, passengers, time and service type. Coordinates, payment_method_id and
     * total_passengers are primitives and so are always sent. pickupTime is a boxed Long, so
     * callers may pass null. The bracketed keys such as pickup_location[latitude] group each
     * address under one object name and must keep that exact spelling.
     */
    @GET("v2/estimates/fare")
    Call<EstimatedFare> getEstimatedFare(@Query("pickup_location[latitude]")
                                      double pickupLatitude,
                                      @Query("pickup_location[longitude]")
                                      double pickupLongitude,
                                      @Query("pickup_location[postal_code]")
                                      String pickupZipCode,
                                      @Query("pickup_location[line1]")
                                      String pickupAddress1,
                                      @Query("pickup_location[city]")
                                      String pickupCity,
                                      @Query("pickup_location[state]")
                                      String pickupState,

                                      @Query("dropoff_location[latitude]")
                                      double dropoffLatitude,
                                      @Query("dropoff_location[longitude]")
                                      double dropoffLongitude,
                                      @Query("dropoff_location[postal_code]")
                                      String dropoffZipCode,
                                      @Query("dropoff_location[line1]")
                                      String dropoffAddress1,
                                      @Query("dropoff_location[city]")
                                      String dropoffCity,
                                      @Query("dropoff_location[state]")
                                      String dropoffState,

                                      @Query("payment_method_id")
                                      int paymentMethodId,
                                      @Query("total_passengers")
                                      int totalPassengers,
                                      @Query("pickup_time")
                                      Long pickupTime,
                                      @Query("service_type")
                                      String serviceType
    );

    /**
     * Pickup-only form, 10 arguments: the same keys as above without the six dropoff_location
     * entries. Java picks between the two overloads by argument count, 16 against 10, so adding or
     * removing a parameter can change which overload a call binds to.
     */
    @GET("v2/estimates/fare")
    Call<EstimatedFare> getEstimatedFare(@Query("pickup_location[latitude]")
                                      double pickupLatitude,
                                      @Query("pickup_location[longitude]")
                                      double pickupLongitude,
                                      @Query("pickup_location[postal_code]")
                                      String pickupZipCode,
                                      @Query("pickup_location[line1]")
                                      String pickupAddress1,
                                      @Query("pickup_location[city]")
                                      String pickupCity,
                                      @Query("pickup_location[state]")
                                      String pickupState,
                                      @Query("payment_method_id")
                                      int paymentMethodId,
                                      @Query("total_passengers")
                                      int totalPassengers,
                                      @Query("pickup_time")
                                      Long pickupTime,
                                      @Query("service_type")
                                      String serviceType
    );

    /**
     * Full form with a provider, 17 arguments: the 16 of the full getEstimatedFare plus
     * provider_id last. providerId is a String, while the payment method id is an int.
     */
    @GET("v2/estimates/fare")
    Call<EstimatedFare> getEstimatedFareWithProvider(@Query("pickup_location[latitude]")
                                                  double pickupLatitude,
                                                  @Query("pickup_location[longitude]")
                                                  double pickupLongitude,
                                                  @Query("pickup_location[postal_code]")
                                                  String pickupZipCode,
                                                  @Query("pickup_location[line1]")
                                                  String pickupAddress1,
                                                  @Query("pickup_location[city]")
                                                  String pickupCity,
                                                  @Query("pickup_location[state]")
                                                  String pickupState,

                                                  @Query("dropoff_location[latitude]")
                                                  double dropoffLatitude,
                                                  @Query("dropoff_location[longitude]")
                                                  double dropoffLongitude,
                                                  @Query("dropoff_location[postal_code]")
                                                  String dropoffZipCode,
                                                  @Query("dropoff_location[line1]")
                                                  String dropoffAddress1,
                                                  @Query("dropoff_location[city]")
                                                  String dropoffCity,
                                                  @Query("dropoff_location[state]")
                                                  String dropoffState,

                                                  @Query("payment_method_id")
                                                  int paymentMethodId,
                                                  @Query("total_passengers")
                                                  int totalPassengers,
                                                  @Query("pickup_time")
                                                  Long pickupTime,
                                                  @Query("service_type")
                                                  String serviceType,
                                                  @Query("provider_id")
                                                  String providerId
    );

    /**
     * Pickup-only form with a provider, 11 arguments: the 10 pickup-only arguments plus
     * provider_id.
     */
    @GET("v2/estimates/fare")
    Call<EstimatedFare> getEstimatedFareWithProvider(@Query("pickup_location[latitude]")
                                                  double pickupLatitude,
                                                  @Query("pickup_location[longitude]")
                                                  double pickupLongitude,
                                                  @Query("pickup_location[postal_code]")
                                                  String pickupZipCode,
                                                  @Query("pickup_location[line1]")
                                                  String pickupAddress1,
                                                  @Query("pickup_location[city]")
                                                  String pickupCity,
                                                  @Query("pickup_location[state]")
                                                  String pickupState,
                                                  @Query("payment_method_id")
                                                  int paymentMethodId,
                                                  @Query("total_passengers")
                                                  int totalPassengers,
                                                  @Query("pickup_time")
                                                  Long pickupTime,
                                                  @Query("service_type")
                                                  String serviceType,
                                                  @Query("provider_id")
                                                  String providerId
    );

    /**
     * Overloads getEstimatedFare by name but uses a different path and returns RideFareDetails.
     * Its single int argument sets it apart from the location forms.
     */
    @GET("v2/estimates/rides/{ride_id}/fare")
    Call<RideFareDetails> getEstimatedFare(@Path("ride_id")
                                        int rideId);

    /**
     * fareId is a long, while ride ids in these services are ints. The response is a list of
     * EstimatedFareDetails.
     */
    @GET("v2/estimates/fares/{fare_id}")
    Call<List<EstimatedFareDetails>> getEstimatedFareDetails(@Path("fare_id") long fareId);
}
