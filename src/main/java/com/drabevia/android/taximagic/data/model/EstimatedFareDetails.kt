/*
 * Holds one fare line item. Each predicate compares key against one fixed string, so at most one
 * of them is true, and a null key makes all of them false.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EstimatedFareDetails {

    var amount: Int? = null
    var description: String? = null
    var key: String? = null

    fun isAirportFee(): Boolean = "airport_fee" == key

    fun isCompanySubsidy(): Boolean = "company_subsidy" == key

    fun isCurbPromo(): Boolean = "curb_credits" == key

    fun isInVehicleCopay(): Boolean = "rider_in_vehicle_copay" == key

    fun isRiderFare(): Boolean = "rider_fare" == key

    fun isRiderPaymentMethodCopay(): Boolean =
        "rider_payment_method_copay" == key

    fun isTotalFare(): Boolean = "total_fare" == key
}
