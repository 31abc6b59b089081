/*
 * Ride details filled from JSON by the generated adapter; getters replace missing nested objects,
 * a blank vehicle number or driver name, and a null copay with defaults.
 */
package com.drabevia.android.taximagic.data.model.network

import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RideDetails {
    @Json(name = "fleet_name")
    var fleetName: String? = null
    @Json(name = "payment_type")
    var paymentType: String? = null
    @Json(name = "payment_details")
    var paymentDetails: PaymentDetails? = null
        get() {
            // On first read, a null field gets a new empty object that is stored, so later reads
            // share it.
            if(field == null) {
                field = PaymentDetails()
            }
            return field
        }
    @Json(name = "ride_summary")
    var rideSummary: RideSummary? = null
        get() {
            if(field == null) {
                field = RideSummary()
            }
            return field
        }
    @Json(name = "vehicle_number")
    var vehicleNumber: String? = null
        get() {
            // Null and "" both become "n/a", which is written back into the field.
            if(TextUtils.isEmpty(field)) {
                field = "n/a"
            }
            return field
        }
    @Json(name = "driver_name")
    var driverName: String? = null
        get() {
            if(TextUtils.isEmpty(field)) {
                field = "n/a"
            }
            return field
        }
    /**
     * Null reads as -1.0 but isn't stored, so the field stays null.
     */
    @Json(name = "copay")
    var copay: Double? = null
        get() = field ?: -1.0
    @Json(name = "company_metadata")
    var companyMetadata: Map<String, Any?>? = null
}
