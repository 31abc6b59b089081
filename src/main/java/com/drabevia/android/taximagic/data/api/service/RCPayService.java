package com.drabevia.android.taximagic.data.api.service;

import bf.a_2;
import bf.i_2;
import bf.o_2;
import bf.t_2;

import com.drabevia.android.taximagic.data.model.Esignature;
import com.drabevia.android.taximagic.data.model.ReconcileResponse;

import xe.b_2;

public interface RCPayService {
    /**
     * Reconciliation sends the payment method id under payments_service_payment_method_id, and it
     * is sent along with ride_id and ub as ints. device_data is sent as a plain string.
     */
    @o_2("reconcile")
    b_2<ReconcileResponse> reconcile(@i_2("user")
                                   String username,
                                   @i_2("X-Password")
                                   String password,
                                   @t_2("payments_service_payment_method_id")
                                   int paymentMethodId,
                                   @t_2("ride_id")
                                   int rideId,
                                   @t_2("ub")
                                   int ub,
                                   @t_2("device_data")
                                   String deviceData,
                                   @a_2
                                   Object ignored);

    /**
     * The tip is sent under the amount key as a String, so the caller fixes its formatting.
     */
    @o_2("make_payment")
    b_2<Esignature> makePayment(@i_2("user")
                                       String username,
                                       @i_2("X-Password")
                                       String password,
                                       @t_2("amount")
                                       String tip,
                                       @t_2("ride_id")
                                       int rideId,
                                       @a_2
                                       Object ignored);
}
