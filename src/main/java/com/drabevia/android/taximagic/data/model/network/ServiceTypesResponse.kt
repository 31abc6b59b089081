/*
 * Holds a response's service types, payment types, other options, promo codes, estimates token and
 * marketing text, with helpers that test the option lists for specific strings; every top-level
 * field starts null until its JSON adapter sets it.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ServiceTypesResponse {
    @Json(name = "service_types")
    var serviceTypes: List<ServiceType>? = null

    @Json(name = "payment_types")
    var paymentTypes: List<String>? = null

    @Json(name = "others")
    var others: List<String>? = null

    @Json(name = "promo_codes")
    var promoCodes: List<PromoCode>? = null

    @Json(name = "estimates_token")
    var token: String? = null

    @Json(name = "marketing_text")
    var marketingText: String? = null

    @JsonClass(generateAdapter = true)
    class PromoCode {
        var description: String? = ""

        @Json(name = "about_promo_popup_title")
        var aboutPromoTitle: String? = null

        @Json(name = "about_promo_popup_text")
        var aboutPromoText: String? = null
    }

    /**
     * The return inside also leaves the whole function, so the result is true only when
     * paymentTypes is non-null and holds exactly "cash"; a null or empty list gives false.
     */
    fun isCashAvailable(): Boolean {
        paymentTypes?.also { it ->
            return it.contains("cash")
        }
        return false
    }

    fun isCreditAvailable(): Boolean {
        paymentTypes?.also { it ->
            return it.contains("credit_card")
        }
        return false
    }

    fun isFlatFareAvailable(): Boolean {
        others?.also { it ->
            return it.contains("flat_fare")
        }
        return false
    }
}
