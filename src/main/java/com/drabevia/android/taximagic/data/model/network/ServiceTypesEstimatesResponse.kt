/*
 * Models an estimates response: an optional list of per-service Estimate entries, an optional
 * Route, and promo and error text. Every property is mutable and has a default, so a reader can
 * create an empty instance and assign only the keys it found.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ServiceTypesEstimatesResponse {

    @JsonClass(generateAdapter = true)
    class Route {
        var id: Int? = null
    }

    @JsonClass(generateAdapter = true)
    class Estimate {
        @Json(name = "eta_string") var eta: String? = null

        @Json(name = "eta") var etaInSec: Int? = null

        var id: Long? = null

        @Json(name = "fare_estimate") var fareEstimates: List<EstimatedFareDetails>? = null

        @Json(name = "service_type") var serviceType: String = ""

        @Json(name = "fare_type") var fareType: String? = ""

        @Json(name = "provider_id") var providerId: Int? = null

        /**
         * True only for the exact lowercase text meter. Null, the empty default or any other text
         * gives false.
         */
        val isMetered: Boolean get() = this.fareType == "meter"

    }

    var estimates: List<Estimate>? = null

    var route: Route? = null

    @Json(name = "applied_promo_desc") var appliedPromoDesc: String? = ""

    @Json(name = "error_message") var errorMessage: String? = ""

}
