/*
 * Converts `RideDetails` to and from a JSON object with snake_case keys, using Moshi. The
 * constructor asks the given `Moshi` once for one adapter per value type, and both directions
 * reuse them. `fromJson` matches each key against `options`, hands the value to the matching
 * adapter and records that the key was seen. It then copies only the seen values onto a fresh
 * `RideDetails()`. `toJson` does the reverse, writing all eight keys in one fixed order and
 * passing each property, null or not, to its adapter.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RideDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<RideDetails>() {

    /**
     * A name's position in this list is the number `selectName` returns, so it must match the
     * branches in `fromJson`; reordering or inserting a name means renumbering them.
     */
    private val options =
        JsonReader.Options.of(
            "company_metadata",
            "copay",
            "driver_name",
            "fleet_name",
            "payment_details",
            "payment_type",
            "ride_summary",
            "vehicle_number"
        )

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java
            ), emptySet(), "companyMetadata"
        )

    /**
     * `javaObjectType` asks for the boxed `java.lang.Double` adapter, which accepts a JSON null;
     * the primitive `double` adapter would not.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "copay")

    /**
     * One adapter serves all four string properties; the name passed here is only used by Moshi in
     * its messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "driverName")

    private val nullablePaymentDetailsAdapter: JsonAdapter<PaymentDetails?> =
        moshi.adapter(PaymentDetails::class.java, emptySet(), "paymentDetails")

    private val nullableRideSummaryAdapter: JsonAdapter<RideSummary?> =
        moshi.adapter(RideSummary::class.java, emptySet(), "rideSummary")

    override fun toString(): String = "GeneratedJsonAdapter(RideDetails)"

    override fun fromJson(reader: JsonReader): RideDetails {
        reader.beginObject()

        var companyMetadata: Map<String, String>? = null
        var copay: Double? = null
        var driverName: String? = null
        var fleetName: String? = null
        var paymentDetails: PaymentDetails? = null
        var paymentType: String? = null
        var rideSummary: RideSummary? = null
        var vehicleNumber: String? = null

        // Only properties present in the JSON are applied; absent ones keep their defaults.
        var companyMetadataSet = 0
        var copaySet = 0
        var driverNameSet = 0
        var fleetNameSet = 0
        var paymentDetailsSet = 0
        var paymentTypeSet = 0
        var rideSummarySet = 0
        var vehicleNumberSet = 0

        // If a key appears twice, the later value and its flag overwrite the earlier ones.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { companyMetadata = nullableMapOfStringStringAdapter.fromJson(reader); companyMetadataSet = 1 }
                1 -> { copay = nullableDoubleAdapter.fromJson(reader); copaySet = 1 }
                2 -> { driverName = nullableStringAdapter.fromJson(reader); driverNameSet = 1 }
                3 -> { fleetName = nullableStringAdapter.fromJson(reader); fleetNameSet = 1 }
                4 -> { paymentDetails = nullablePaymentDetailsAdapter.fromJson(reader); paymentDetailsSet = 1 }
                5 -> { paymentType = nullableStringAdapter.fromJson(reader); paymentTypeSet = 1 }
                6 -> { rideSummary = nullableRideSummaryAdapter.fromJson(reader); rideSummarySet = 1 }
                7 -> { vehicleNumber = nullableStringAdapter.fromJson(reader); vehicleNumberSet = 1 }
            }
        }

        // Consumes the closing brace; the reader fails here if the object is not fully read.
        reader.endObject()

        return RideDetails().apply {
            // The flag decides, not the value: `{"copay": null}` sets `copay` to null, while a
            // body with no `copay` key keeps the default from `RideDetails()`.
            if (companyMetadataSet == 1) this.companyMetadata = companyMetadata
            if (copaySet == 1) this.copay = copay
            if (driverNameSet == 1) this.driverName = driverName
            if (fleetNameSet == 1) this.fleetName = fleetName
            if (paymentDetailsSet == 1) this.paymentDetails = paymentDetails
            if (paymentTypeSet == 1) this.paymentType = paymentType
            if (rideSummarySet == 1) this.rideSummary = rideSummary
            if (vehicleNumberSet == 1) this.vehicleNumber = vehicleNumber
        }
    }

    override fun toJson(writer: JsonWriter, value_: RideDetails?) {
        if (value_ == null) {
            // This adapter does not write a JSON null itself; callers that need that must use a
            // `nullSafe()` wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties still go to their adapters; whether the key then appears in the output
        // depends on the writer's null handling.
        value_.let { it ->
            writer.name("company_metadata")
            nullableMapOfStringStringAdapter.toJson(writer, it.companyMetadata)
            writer.name("copay")
            nullableDoubleAdapter.toJson(writer, it.copay)
            writer.name("driver_name")
            nullableStringAdapter.toJson(writer, it.driverName)
            writer.name("fleet_name")
            nullableStringAdapter.toJson(writer, it.fleetName)
            writer.name("payment_details")
            nullablePaymentDetailsAdapter.toJson(writer, it.paymentDetails)
            writer.name("payment_type")
            nullableStringAdapter.toJson(writer, it.paymentType)
            writer.name("ride_summary")
            nullableRideSummaryAdapter.toJson(writer, it.rideSummary)
            writer.name("vehicle_number")
            nullableStringAdapter.toJson(writer, it.vehicleNumber)
            writer.endObject()
        }
    }
}
