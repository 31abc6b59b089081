/*
 * Converts RideSummary to and from JSON with Moshi's streaming reader and writer. fromJson matches
 * each key against a fixed name table and decodes the value with a typed adapter built once from
 * the Moshi instance. It records which keys appeared, then starts from a default RideSummary and
 * overwrites only those properties, so missing keys keep the class defaults. rating, ride_id and
 * streethail reject JSON null, while every other field accepts it. toJson writes all 24 properties
 * in the table's order under the same key names.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RideSummaryJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RideSummary>() {
    /**
     * selectName returns the index of the key in this list, or -1 when it isn't listed, so the
     * when branches in fromJson depend on this order. For example, "ride_id" is index 10 and
     * "rideType" is 23. Adding or moving a key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pickup_time",
            "pickup_time_utc",
            "pickup_location",
            "pickup_latitude",
            "pickup_longitude",
            "dropoff_time",
            "dropoff_location",
            "dropoff_latitude",
            "dropoff_longitude",
            "rating",
            "ride_id",
            "total",
            "bill_state",
            "bill_state_message",
            "confirmation_number",
            "ride_status_code",
            "driver_name",
            "vehicle_number",
            "service_type",
            "streethail",
            "cancel_fee_amount",
            "profile_id",
            "copay",
            "rideType")

    /**
     * Each adapter is resolved once per adapter instance and reused for every field of its type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "pickupTime")

    /**
     * javaObjectType asks for boxed Double, so this adapter can carry JSON null into the nullable
     * properties.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
            emptySet(), "pickupLatitude")

    /**
     * Int::class.java is the primitive int, matching the non-null rating and rideId properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "rating")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isStreethail")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "profileId")

    /**
     * Values are read into locals first and copied onto a new RideSummary only after the whole
     * object has been consumed.
     */
    override fun fromJson(reader: JsonReader): RideSummary {
        var pickupTime: String? = null
        var pickupTimeUtc: String? = null
        var pickupLocation: String? = null
        var pickupLatitude: Double? = null
        var pickupLongitude: Double? = null
        var dropoffTime: String? = null
        var dropoffLocation: String? = null
        var dropoffLatitude: Double? = null
        var dropoffLongitude: Double? = null
        var rating: Int? = null
        var rideId: Int? = null
        var total: Double? = null
        var billState: String? = null
        var billStateMessage: String? = null
        var confirmationNumber: String? = null
        var rideStatusCode: String? = null
        var driverName: String? = null
        var vehicleNumber: String? = null
        var serviceType: String? = null
        var isStreethail: Boolean? = null
        var cancelFeeAmount: Double? = null
        var profileId: Int? = null
        var copay: Double? = null
        var rideType: String? = null
        // These flags tell a missing key from an explicit null. Both leave the local null, but
        // only a present key marks it set and overwrites the class default. rating, rideId and
        // isStreethail have no flag, because for them a null local already means the key never
        // appeared.
        var pickupTimeSet = false
        var pickupTimeUtcSet = false
        var pickupLocationSet = false
        var pickupLatitudeSet = false
        var pickupLongitudeSet = false
        var dropoffTimeSet = false
        var dropoffLocationSet = false
        var dropoffLatitudeSet = false
        var dropoffLongitudeSet = false
        var totalSet = false
        var billStateSet = false
        var billStateMessageSet = false
        var confirmationNumberSet = false
        var rideStatusCodeSet = false
        var driverNameSet = false
        var vehicleNumberSet = false
        var serviceTypeSet = false
        var cancelFeeAmountSet = false
        var profileIdSet = false
        var copaySet = false
        var rideTypeSet = false
        // Keys may arrive in any order, and in this loop a repeated key overwrites the value read
        // earlier.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pickupTime = nullableStringAdapter.fromJson(reader)
                    pickupTimeSet = true
                }

                1 -> {
                    pickupTimeUtc = nullableStringAdapter.fromJson(reader)
                    pickupTimeUtcSet = true
                }

                2 -> {
                    pickupLocation = nullableStringAdapter.fromJson(reader)
                    pickupLocationSet = true
                }

                3 -> {
                    // Example: "pickup_latitude": null stores null and marks the field set, so the
                    // 0.0 default is replaced by null.
                    pickupLatitude = nullableDoubleAdapter.fromJson(reader)
                    pickupLatitudeSet = true
                }

                4 -> {
                    pickupLongitude = nullableDoubleAdapter.fromJson(reader)
                    pickupLongitudeSet = true
                }

                5 -> {
                    dropoffTime = nullableStringAdapter.fromJson(reader)
                    dropoffTimeSet = true
                }

                6 -> {
                    dropoffLocation = nullableStringAdapter.fromJson(reader)
                    dropoffLocationSet = true
                }

                7 -> {
                    dropoffLatitude = nullableDoubleAdapter.fromJson(reader)
                    dropoffLatitudeSet = true
                }

                8 -> {
                    dropoffLongitude = nullableDoubleAdapter.fromJson(reader)
                    dropoffLongitudeSet = true
                }

                9 -> {
                    rating = intAdapter.fromJson(reader)
                    // A JSON null for a non-null property becomes an exception naming both the
                    // property and its JSON key.
                    if (rating == null) {
                        throw Util.unexpectedNull("rating", "rating", reader)
                    }
                }

                10 -> {
                    rideId = intAdapter.fromJson(reader)
                    if (rideId == null) {
                        throw Util.unexpectedNull("rideId", "ride_id", reader)
                    }
                }

                11 -> {
                    total = nullableDoubleAdapter.fromJson(reader)
                    totalSet = true
                }

                12 -> {
                    billState = nullableStringAdapter.fromJson(reader)
                    billStateSet = true
                }

                13 -> {
                    billStateMessage = nullableStringAdapter.fromJson(reader)
                    billStateMessageSet = true
                }

                14 -> {
                    confirmationNumber = nullableStringAdapter.fromJson(reader)
                    confirmationNumberSet = true
                }

                15 -> {
                    rideStatusCode = nullableStringAdapter.fromJson(reader)
                    rideStatusCodeSet = true
                }

                16 -> {
                    driverName = nullableStringAdapter.fromJson(reader)
                    driverNameSet = true
                }

                17 -> {
                    vehicleNumber = nullableStringAdapter.fromJson(reader)
                    vehicleNumberSet = true
                }

                18 -> {
                    serviceType = nullableStringAdapter.fromJson(reader)
                    serviceTypeSet = true
                }

                19 -> {
                    isStreethail = booleanAdapter.fromJson(reader)
                    if (isStreethail == null) {
                        throw Util.unexpectedNull("isStreethail",
                                "streethail", reader)
                    }
                }

                20 -> {
                    cancelFeeAmount = nullableDoubleAdapter.fromJson(reader)
                    cancelFeeAmountSet = true
                }

                21 -> {
                    // profile_id uses the boxed Int adapter, unlike rating and ride_id, so null is
                    // accepted here.
                    profileId = nullableIntAdapter.fromJson(reader)
                    profileIdSet = true
                }

                22 -> {
                    copay = nullableDoubleAdapter.fromJson(reader)
                    copaySet = true
                }

                23 -> {
                    rideType = nullableStringAdapter.fromJson(reader)
                    rideTypeSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value, including any nested object or array, are
                    // consumed, so the loop stays aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The new object starts with the property defaults: 0.0 coordinates, rating and rideId 0,
        // isStreethail false, and everything else null.
        var result = RideSummary()
        if (pickupTimeSet) result.pickupTime = pickupTime
        if (pickupTimeUtcSet) result.pickupTimeUtc = pickupTimeUtc
        if (pickupLocationSet) result.pickupLocation = pickupLocation
        if (pickupLatitudeSet) result.pickupLatitude = pickupLatitude
        if (pickupLongitudeSet) result.pickupLongitude = pickupLongitude
        if (dropoffTimeSet) result.dropoffTime = dropoffTime
        if (dropoffLocationSet) result.dropoffLocation = dropoffLocation
        if (dropoffLatitudeSet) result.dropoffLatitude = dropoffLatitude
        if (dropoffLongitudeSet) result.dropoffLongitude = dropoffLongitude
        // Example: JSON without "rating" leaves the local null, so the elvis keeps the default 0.
        // With "rating": 4 the result gets 4.
        result.rating = rating ?: result.rating
        result.rideId = rideId ?: result.rideId
        if (totalSet) result.total = total
        if (billStateSet) result.billState = billState
        if (billStateMessageSet) result.billStateMessage = billStateMessage
        if (confirmationNumberSet) result.confirmationNumber = confirmationNumber
        if (rideStatusCodeSet) result.rideStatusCode = rideStatusCode
        if (driverNameSet) result.driverName = driverName
        if (vehicleNumberSet) result.vehicleNumber = vehicleNumber
        if (serviceTypeSet) result.serviceType = serviceType
        result.isStreethail = isStreethail ?: result.isStreethail
        if (cancelFeeAmountSet) result.cancelFeeAmount = cancelFeeAmount
        if (profileIdSet) result.profileId = profileId
        if (copaySet) result.copay = copay
        if (rideTypeSet) result.rideType = rideType
        return result
    }

    /**
     * A null value is refused, and callers that need to write null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RideSummary?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property is emitted under the key fromJson reads, so the output can be read back by
        // this adapter.
        writer.beginObject()
        writer.name("pickup_time")
        nullableStringAdapter.toJson(writer, value_.pickupTime)
        writer.name("pickup_time_utc")
        nullableStringAdapter.toJson(writer, value_.pickupTimeUtc)
        writer.name("pickup_location")
        nullableStringAdapter.toJson(writer, value_.pickupLocation)
        writer.name("pickup_latitude")
        nullableDoubleAdapter.toJson(writer, value_.pickupLatitude)
        writer.name("pickup_longitude")
        nullableDoubleAdapter.toJson(writer, value_.pickupLongitude)
        writer.name("dropoff_time")
        nullableStringAdapter.toJson(writer, value_.dropoffTime)
        writer.name("dropoff_location")
        nullableStringAdapter.toJson(writer, value_.dropoffLocation)
        writer.name("dropoff_latitude")
        nullableDoubleAdapter.toJson(writer, value_.dropoffLatitude)
        writer.name("dropoff_longitude")
        nullableDoubleAdapter.toJson(writer, value_.dropoffLongitude)
        writer.name("rating")
        intAdapter.toJson(writer, value_.rating)
        writer.name("ride_id")
        intAdapter.toJson(writer, value_.rideId)
        writer.name("total")
        nullableDoubleAdapter.toJson(writer, value_.total)
        writer.name("bill_state")
        nullableStringAdapter.toJson(writer, value_.billState)
        writer.name("bill_state_message")
        nullableStringAdapter.toJson(writer, value_.billStateMessage)
        writer.name("confirmation_number")
        nullableStringAdapter.toJson(writer, value_.confirmationNumber)
        writer.name("ride_status_code")
        nullableStringAdapter.toJson(writer, value_.rideStatusCode)
        writer.name("driver_name")
        nullableStringAdapter.toJson(writer, value_.driverName)
        writer.name("vehicle_number")
        nullableStringAdapter.toJson(writer, value_.vehicleNumber)
        writer.name("service_type")
        nullableStringAdapter.toJson(writer, value_.serviceType)
        writer.name("streethail")
        booleanAdapter.toJson(writer, value_.isStreethail)
        writer.name("cancel_fee_amount")
        nullableDoubleAdapter.toJson(writer, value_.cancelFeeAmount)
        writer.name("profile_id")
        nullableIntAdapter.toJson(writer, value_.profileId)
        writer.name("copay")
        nullableDoubleAdapter.toJson(writer, value_.copay)
        // The key is "rideType" in camel case, matching the unannotated property rather than the
        // snake_case used for the other keys.
        writer.name("rideType")
        nullableStringAdapter.toJson(writer, value_.rideType)
        writer.endObject()
    }

    /**
     * The capacity 33 is the exact length of "GeneratedJsonAdapter(RideSummary)": 21 characters of
     * prefix, 11 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("RideSummary").append(')')
    }
}
