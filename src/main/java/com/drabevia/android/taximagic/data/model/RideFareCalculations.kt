/*
 * Holds the components of a ride fare as nullable amounts, each null until set.
 */
package com.drabevia.android.taximagic.data.model

class RideFareCalculations {
    var fullFare: Double? = null
    var promoApplied: Double? = null
    var subsidy: Double? = null
    var airportFee: Double? = null
    var paymentMethodCopay: Double? = null
    var copay: Double? = null
    var serviceFee: Double? = null
    var riderFare: Double? = null
}
