package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.drabevia.android.taximagic.data.model.Esignature;
import com.drabevia.android.taximagic.data.model.ReconcileResponse;

import retrofit2.Call;

public interface RCPayService {
    /**
     * Reconciliation sends the payment method id under payments_service_payment_method_id, and it
     * is sent along with ride_id and ub as ints. device_data is sent as a plain string.
     */
    @POST("reconcile")
    Call<ReconcileResponse> reconcile(@Header("user")
                                   String username,
                                   @Header("X-Password")
                                   String password,
                                   @Query("payments_service_payment_method_id")
                                   int paymentMethodId,
                                   @Query("ride_id")
                                   int rideId,
                                   @Query("ub")
                                   int ub,
                                   @Query("device_data")
                                   String deviceData,
                                   @Body
                                   Object ignored);

    /**
     * The tip is sent under the amount key as a String, so the caller fixes its formatting.
     */
    @POST("make_payment")
    Call<Esignature> makePayment(@Header("user")
                                       String username,
                                       @Header("X-Password")
                                       String password,
                                       @Query("amount")
                                       String tip,
                                       @Query("ride_id")
                                       int rideId,
                                       @Body
                                       Object ignored);
}
