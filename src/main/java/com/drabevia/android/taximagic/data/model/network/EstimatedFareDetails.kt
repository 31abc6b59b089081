/*
 * Represents one line of a fare breakdown, made of an amount, a description and a key that names
 * the kind of line. Each predicate compares the key with one constant from the companion object.
 * At most one predicate is true for a given key, and all of them are false when the key is null or
 * not listed.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EstimatedFareDetails {
    var amount: Int? = null
    var description: String? = null
    var key: String? = null

    fun isAirportFee(): Boolean {
        return AIRPORT_FEE == key
    }

    fun isCompanySubsidy(): Boolean {
        return COMPANY_SUBSIDY == key
    }

    fun isCurbPromo(): Boolean {
        return CURB_CREDITS == key
    }

    fun isInVehicleCopay(): Boolean {
        return RIDER_IN_VEHICLE_COPAY == key
    }

    fun isRiderFare(): Boolean {
        return RIDER_FARE == key
    }

    fun isRiderPaymentMethodCopay(): Boolean {
        return RIDER_PAYMENT_METHOD_COPAY == key
    }

    fun isServiceFee(): Boolean {
        return SERVICE_FEE == key
    }

    fun isTotalFare(): Boolean {
        return TOTAL_FARE == key
    }

    /**
     * These strings must match the key values sent in the JSON for the predicates to recognise a
     * line.
     */
    companion object {
        const val AIRPORT_FEE = "airport_fee"
        const val COMPANY_SUBSIDY = "company_subsidy"
        const val CURB_CREDITS = "curb_credits"
        const val RIDER_IN_VEHICLE_COPAY = "rider_in_vehicle_copay"
        const val RIDER_FARE = "rider_fare"
        const val RIDER_PAYMENT_METHOD_COPAY = "rider_payment_method_copay"
        const val SERVICE_FEE = "service_fee"
        const val TOTAL_FARE = "total_fare"
    }
}
