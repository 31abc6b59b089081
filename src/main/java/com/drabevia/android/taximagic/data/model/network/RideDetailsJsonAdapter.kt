/*
 * Converts RideDetails to and from JSON objects keyed by snake_case names. fromJson reads each
 * known key through a per-type delegate adapter obtained from the Moshi instance and skips unknown
 * keys. It then copies onto a fresh RideDetails only the keys that appeared, so absent keys keep
 * the class defaults. toJson writes all eight keys every time, reading values through the class
 * getters.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RideDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<RideDetails>() {
    /**
     * Key order here fixes the indices that selectName returns and that the when branches match
     * on, so reordering one means reordering the other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fleet_name", "payment_type",
            "payment_details", "ride_summary", "vehicle_number", "driver_name", "copay",
            "company_metadata")

    /**
     * This one String delegate serves fleet_name, payment_type, vehicle_number and driver_name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "fleetName")

    private val nullablePaymentDetailsAdapter: JsonAdapter<PaymentDetails?> =
            moshi.adapter(PaymentDetails::class.java, emptySet(), "paymentDetails")

    private val nullableRideSummaryAdapter: JsonAdapter<RideSummary?> =
            moshi.adapter(RideSummary::class.java, emptySet(), "rideSummary")

    /**
     * javaObjectType asks for the boxed Double, whose nullable type lets a JSON null come back as
     * null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "copay")

    /**
     * Values are decoded by Moshi's adapter for Any, so nested objects arrive as maps, arrays as
     * lists and numbers as Double.
     */
    private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "companyMetadata")

    override fun fromJson(reader: JsonReader): RideDetails {
        // These flags record that a key was present even when its value was JSON null, which a
        // null local alone cannot tell apart from absence.
        var fleetNameSet = 0
        var paymentTypeSet = 0
        var paymentDetailsSet = 0
        var rideSummarySet = 0
        var vehicleNumberSet = 0
        var driverNameSet = 0
        var copaySet = 0
        var companyMetadataSet = 0

        reader.beginObject()
        var fleetName: String? = null
        var paymentType: String? = null
        var paymentDetails: PaymentDetails? = null
        var rideSummary: RideSummary? = null
        var vehicleNumber: String? = null
        var driverName: String? = null
        var copay: Double? = null
        var companyMetadata: Map<String, Any?>? = null
        while (reader.hasNext()) {
            // selectName returns the matched key's index in options, or -1 when the name is not
            // listed.
            when (reader.selectName(options)) {
                0 -> {
                    fleetName = nullableStringAdapter.fromJson(reader)
                    fleetNameSet = 1
                }
                1 -> {
                    paymentType = nullableStringAdapter.fromJson(reader)
                    paymentTypeSet = 1
                }
                2 -> {
                    paymentDetails = nullablePaymentDetailsAdapter.fromJson(reader)
                    paymentDetailsSet = 1
                }
                3 -> {
                    rideSummary = nullableRideSummaryAdapter.fromJson(reader)
                    rideSummarySet = 1
                }
                4 -> {
                    vehicleNumber = nullableStringAdapter.fromJson(reader)
                    vehicleNumberSet = 1
                }
                5 -> {
                    driverName = nullableStringAdapter.fromJson(reader)
                    driverNameSet = 1
                }
                6 -> {
                    copay = nullableDoubleAdapter.fromJson(reader)
                    copaySet = 1
                }
                7 -> {
                    companyMetadata = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                    companyMetadataSet = 1
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the key and skipValue drops its whole
                    // value, including nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = RideDetails()
        // A present key assigns even a null, and for duplicate keys the last value wins; e.g.
        // {"driver_name": null} stores null, yet a later read of driverName gives "n/a".
        if (fleetNameSet != 0) {
            result.fleetName = fleetName
        }
        if (paymentTypeSet != 0) {
            result.paymentType = paymentType
        }
        if (paymentDetailsSet != 0) {
            result.paymentDetails = paymentDetails
        }
        if (rideSummarySet != 0) {
            result.rideSummary = rideSummary
        }
        if (vehicleNumberSet != 0) {
            result.vehicleNumber = vehicleNumber
        }
        if (driverNameSet != 0) {
            result.driverName = driverName
        }
        // A present but null copay stores null, which the getter still reports as -1.0.
        if (copaySet != 0) {
            result.copay = copay
        }
        if (companyMetadataSet != 0) {
            result.companyMetadata = companyMetadata
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: RideDetails?) {
        if (value_ == null) {
            // Null is rejected here because this adapter always writes an object; the message
            // names nullSafe() as the way to allow null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every value passes through a getter, so a null nested object is written as a newly
        // created one, a blank vehicle_number or driver_name as "n/a" (also stored back on the
        // object), and a null copay as -1.0.
        writer.beginObject()
        writer.name("fleet_name")
        nullableStringAdapter.toJson(writer, value_.fleetName)
        writer.name("payment_type")
        nullableStringAdapter.toJson(writer, value_.paymentType)
        writer.name("payment_details")
        nullablePaymentDetailsAdapter.toJson(writer, value_.paymentDetails)
        writer.name("ride_summary")
        nullableRideSummaryAdapter.toJson(writer, value_.rideSummary)
        writer.name("vehicle_number")
        nullableStringAdapter.toJson(writer, value_.vehicleNumber)
        writer.name("driver_name")
        nullableStringAdapter.toJson(writer, value_.driverName)
        writer.name("copay")
        nullableDoubleAdapter.toJson(writer, value_.copay)
        writer.name("company_metadata")
        nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.companyMetadata)
        writer.endObject()
    }

    /**
     * The capacity 33 is the exact length of "GeneratedJsonAdapter(" (21) plus "RideDetails" (11)
     * plus ")" (1).
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(")
        append("RideDetails")
        append(')')
    }
}
