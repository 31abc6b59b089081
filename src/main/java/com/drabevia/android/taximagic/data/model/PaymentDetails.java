/*
 * Payment breakdown for a ride: the amount paid to the driver, an array of ride charge entries and
 * optional PayPal data. The PayPal getters reach through payPal and return null when it is absent.
 * getRideCharges replaces a null array with an empty one.
 */
package com.drabevia.android.taximagic.data.model;

import java.math.BigDecimal;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class PaymentDetails {
    /**
     * BigDecimal keeps exact decimal amounts that a double could round.
     */
    @Json(name = "paid_to_driver") private BigDecimal paidToDriver;
    /**
     * Mapped from ride_charges; it may be null until getRideCharges first runs.
     */
    @Json(name = "ride_charges") private DrabeVia[] rideCharges;
    private PayPal payPal;

    public final BigDecimal getPaidToDriver() {
        return this.paidToDriver;
    }

    public final PayPal getPayPal() {
        return this.payPal;
    }

    public final String getPayPalPayerId() {
        PayPal current = this.payPal;
        String payerId;
        if(current != null) {
            PayPal p = current;
            payerId = p.getPayerId();
        } else {
            payerId = null;
        }

        return payerId;
    }

    public final String getPayPalTransactionId() {
        PayPal current = this.payPal;
        String transactionId;
        if(current != null) {
            PayPal p = current;
            transactionId = p.getTransactionId();
        } else {
            transactionId = null;
        }

        return transactionId;
    }

    /**
     * Lazily stores an empty array in place of null, so later calls return that same instance and
     * callers can loop without a null check. This getter writes the field.
     */
    public final DrabeVia[] getRideCharges() {
        if(this.rideCharges == null) {
            this.rideCharges = new DrabeVia[0];
        }

        return this.rideCharges;
    }

    public final void setPaidToDriver(BigDecimal paidToDriver) {
        this.paidToDriver = paidToDriver;
    }

    public final void setPayPal(PayPal payPal) {
        this.payPal = payPal;
    }

    public final void setRideCharges(DrabeVia[] rideCharges) {
        this.rideCharges = rideCharges;
    }
}
