package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;
import bf.s_2;
import bf.t_2;

import com.drabevia.android.taximagic.data.model.EstimatedFare;
import com.drabevia.android.taximagic.data.model.EstimatedFareDetails;
import com.drabevia.android.taximagic.data.model.RideFareDetails;

import java.util.List;

import xe.b_2;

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
    @f_2("v2/estimates/fare")
    b_2<EstimatedFare> getEstimatedFare(@t_2("pickup_location[latitude]")
                                      double pickupLatitude,
                                      @t_2("pickup_location[longitude]")
                                      double pickupLongitude,
                                      @t_2("pickup_location[postal_code]")
                                      String pickupZipCode,
                                      @t_2("pickup_location[line1]")
                                      String pickupAddress1,
                                      @t_2("pickup_location[city]")
                                      String pickupCity,
                                      @t_2("pickup_location[state]")
                                      String pickupState,

                                      @t_2("dropoff_location[latitude]")
                                      double dropoffLatitude,
                                      @t_2("dropoff_location[longitude]")
                                      double dropoffLongitude,
                                      @t_2("dropoff_location[postal_code]")
                                      String dropoffZipCode,
                                      @t_2("dropoff_location[line1]")
                                      String dropoffAddress1,
                                      @t_2("dropoff_location[city]")
                                      String dropoffCity,
                                      @t_2("dropoff_location[state]")
                                      String dropoffState,

                                      @t_2("payment_method_id")
                                      int paymentMethodId,
                                      @t_2("total_passengers")
                                      int totalPassengers,
                                      @t_2("pickup_time")
                                      Long pickupTime,
                                      @t_2("service_type")
                                      String serviceType
    );

    /**
     * Pickup-only form, 10 arguments: the same keys as above without the six dropoff_location
     * entries. Java picks between the two overloads by argument count, 16 against 10, so adding or
     * removing a parameter can change which overload a call binds to.
     */
    @f_2("v2/estimates/fare")
    b_2<EstimatedFare> getEstimatedFare(@t_2("pickup_location[latitude]")
                                      double pickupLatitude,
                                      @t_2("pickup_location[longitude]")
                                      double pickupLongitude,
                                      @t_2("pickup_location[postal_code]")
                                      String pickupZipCode,
                                      @t_2("pickup_location[line1]")
                                      String pickupAddress1,
                                      @t_2("pickup_location[city]")
                                      String pickupCity,
                                      @t_2("pickup_location[state]")
                                      String pickupState,
                                      @t_2("payment_method_id")
                                      int paymentMethodId,
                                      @t_2("total_passengers")
                                      int totalPassengers,
                                      @t_2("pickup_time")
                                      Long pickupTime,
                                      @t_2("service_type")
                                      String serviceType
    );

    /**
     * Full form with a provider, 17 arguments: the 16 of the full getEstimatedFare plus
     * provider_id last. providerId is a String, while the payment method id is an int.
     */
    @f_2("v2/estimates/fare")
    b_2<EstimatedFare> getEstimatedFareWithProvider(@t_2("pickup_location[latitude]")
                                                  double pickupLatitude,
                                                  @t_2("pickup_location[longitude]")
                                                  double pickupLongitude,
                                                  @t_2("pickup_location[postal_code]")
                                                  String pickupZipCode,
                                                  @t_2("pickup_location[line1]")
                                                  String pickupAddress1,
                                                  @t_2("pickup_location[city]")
                                                  String pickupCity,
                                                  @t_2("pickup_location[state]")
                                                  String pickupState,

                                                  @t_2("dropoff_location[latitude]")
                                                  double dropoffLatitude,
                                                  @t_2("dropoff_location[longitude]")
                                                  double dropoffLongitude,
                                                  @t_2("dropoff_location[postal_code]")
                                                  String dropoffZipCode,
                                                  @t_2("dropoff_location[line1]")
                                                  String dropoffAddress1,
                                                  @t_2("dropoff_location[city]")
                                                  String dropoffCity,
                                                  @t_2("dropoff_location[state]")
                                                  String dropoffState,

                                                  @t_2("payment_method_id")
                                                  int paymentMethodId,
                                                  @t_2("total_passengers")
                                                  int totalPassengers,
                                                  @t_2("pickup_time")
                                                  Long pickupTime,
                                                  @t_2("service_type")
                                                  String serviceType,
                                                  @t_2("provider_id")
                                                  String providerId
    );

    /**
     * Pickup-only form with a provider, 11 arguments: the 10 pickup-only arguments plus
     * provider_id.
     */
    @f_2("v2/estimates/fare")
    b_2<EstimatedFare> getEstimatedFareWithProvider(@t_2("pickup_location[latitude]")
                                                  double pickupLatitude,
                                                  @t_2("pickup_location[longitude]")
                                                  double pickupLongitude,
                                                  @t_2("pickup_location[postal_code]")
                                                  String pickupZipCode,
                                                  @t_2("pickup_location[line1]")
                                                  String pickupAddress1,
                                                  @t_2("pickup_location[city]")
                                                  String pickupCity,
                                                  @t_2("pickup_location[state]")
                                                  String pickupState,
                                                  @t_2("payment_method_id")
                                                  int paymentMethodId,
                                                  @t_2("total_passengers")
                                                  int totalPassengers,
                                                  @t_2("pickup_time")
                                                  Long pickupTime,
                                                  @t_2("service_type")
                                                  String serviceType,
                                                  @t_2("provider_id")
                                                  String providerId
    );

    /**
     * Overloads getEstimatedFare by name but uses a different path and returns RideFareDetails.
     * Its single int argument sets it apart from the location forms.
     */
    @f_2("v2/estimates/rides/{ride_id}/fare")
    b_2<RideFareDetails> getEstimatedFare(@s_2("ride_id")
                                        int rideId);

    /**
     * fareId is a long, while ride ids in these services are ints. The response is a list of
     * EstimatedFareDetails.
     */
    @f_2("v2/estimates/fares/{fare_id}")
    b_2<List<EstimatedFareDetails>> getEstimatedFareDetails(@s_2("fare_id") long fareId);
}
