/*
 * Payment details for a ride: an optional PayPal block, the amount paid to the driver and the list
 * of charges, with shortcuts to the PayPal identifiers.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class PaymentDetails() {
    var payPal: PayPal? = null

    @Json(name = "paid_to_driver")
    var paidToDriver: BigDecimal? = null

    // A missing list is replaced by an empty array on first read.
    @Json(name = "ride_charges")
    var rideCharges: Array<DrabeVia>? = null
        get() {
            if (field == null) {
                field = arrayOf()
            }
            return field
        }

    /**
     * Both shortcuts return null when no PayPal block was set.
     */
    val payPalTransactionId: String?
        get() = payPal?.transactionId

    val payPalPayerId: String?
        get() = payPal?.payerId
}
