/*
 * Reads and writes RideStatus JSON with Moshi by mapping seventeen keys to properties. fromJson
 * walks the object once, matches each key by its position in options, keeps the values in locals,
 * then builds a fresh RideStatus and copies in only what the JSON supplied. For nullable String
 * and Double fields, an explicit JSON null is applied. Boolean and latitude/longitude fields
 * reject null with an exception and keep their defaults when absent. toJson writes all seventeen
 * keys in the same order.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RideStatusJsonAdapter(moshi: Moshi) : JsonAdapter<RideStatus>() {
    /**
     * Each key's position here is the case number matched in fromJson, so reordering this list
     * means renumbering those cases too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bounce_payment_message",
        "bounce_payment_status",
        "cancel_code",
        "driver_not_available_message",
        "eta",
        "driver_available",
        "is_dropoff_change_allowed",
        "esigned",
        "provider_canceled",
        "rapid_metered",
        "latitude",
        "longitude",
        "review_reason",
        "ride_status_code",
        "status_code_changed_at",
        "tip_amount",
        "tip_type"
    )

    /**
     * This one adapter instance serves every nullable String key, not only bouncePaymentMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "bouncePaymentMsg"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "eta"
    )

    /**
     * Although typed non-null, fromJson can still return null for a JSON null, which is why every
     * use in fromJson ends with an elvis throw.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isDriverAvailable"
    )

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java,
        emptySet(),
        "latitude"
    )

    override fun toString(): String = "GeneratedJsonAdapter(RideStatus)"

    override fun fromJson(reader: JsonReader): RideStatus {
        reader.beginObject()

        var bouncePaymentMsg: String? = null
        // Each Set flag separates a key present with a null value from a key that is absent, so
        // only present keys overwrite the object's fields.
        var bouncePaymentMsgSet = false
        var bouncePaymentStatus: String? = null
        var bouncePaymentStatusSet = false
        var cancelCode: String? = null
        var cancelCodeSet = false
        var driverNotAvailMsg: String? = null
        var driverNotAvailMsgSet = false
        var eta: Double? = null
        var etaSet = false
        // Required fields use nullable locals where null means the key never appeared, since a
        // JSON null for them throws before it is stored.
        var isDriverAvailable: Boolean? = null
        var isDropoffChangeAllowed: Boolean? = null
        var isEsigned: Boolean? = null
        var isProviderCanceled: Boolean? = null
        var isRapidMetered: Boolean? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var reviewReason: String? = null
        var reviewReasonSet = false
        var rideStatusCode: String? = null
        var rideStatusCodeSet = false
        var statusCodeChangedAt: String? = null
        var statusCodeChangedAtSet = false
        var tipAmount: String? = null
        var tipAmountSet = false
        var tipType: String? = null
        var tipTypeSet = false

        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bouncePaymentMsg = nullableStringAdapter.fromJson(reader)
                    bouncePaymentMsgSet = true
                }
                1 -> {
                    bouncePaymentStatus = nullableStringAdapter.fromJson(reader)
                    bouncePaymentStatusSet = true
                }
                2 -> {
                    cancelCode = nullableStringAdapter.fromJson(reader)
                    cancelCodeSet = true
                }
                3 -> {
                    driverNotAvailMsg = nullableStringAdapter.fromJson(reader)
                    driverNotAvailMsgSet = true
                }
                4 -> {
                    eta = nullableDoubleAdapter.fromJson(reader)
                    etaSet = true
                }
                // A JSON null here throws a JsonDataException from Util.unexpectedNull, naming
                // both the property and the JSON key.
                5 -> isDriverAvailable = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isDriverAvailable", "driver_available", reader)
                6 -> isDropoffChangeAllowed = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isDropoffChangeAllowed",
                        "is_dropoff_change_allowed",
                        reader
                    )
                7 -> isEsigned = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isEsigned", "esigned", reader)
                8 -> isProviderCanceled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isProviderCanceled", "provider_canceled", reader)
                9 -> isRapidMetered = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isRapidMetered", "rapid_metered", reader)
                10 -> latitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                11 -> longitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                12 -> {
                    reviewReason = nullableStringAdapter.fromJson(reader)
                    reviewReasonSet = true
                }
                13 -> {
                    rideStatusCode = nullableStringAdapter.fromJson(reader)
                    rideStatusCodeSet = true
                }
                14 -> {
                    statusCodeChangedAt = nullableStringAdapter.fromJson(reader)
                    statusCodeChangedAtSet = true
                }
                15 -> {
                    tipAmount = nullableStringAdapter.fromJson(reader)
                    tipAmountSet = true
                }
                16 -> {
                    tipType = nullableStringAdapter.fromJson(reader)
                    tipTypeSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Fields absent from the JSON keep the constructor defaults; for example, a payload
        // without "latitude" leaves latitude at 0.0.
        return RideStatus().apply {
            if (bouncePaymentMsgSet) {
                this.bouncePaymentMsg = bouncePaymentMsg
            }
            if (bouncePaymentStatusSet) {
                this.bouncePaymentStatus = bouncePaymentStatus
            }
            if (cancelCodeSet) {
                this.cancelCode = cancelCode
            }
            if (driverNotAvailMsgSet) {
                this.driverNotAvailMsg = driverNotAvailMsg
            }
            if (etaSet) {
                this.eta = eta
            }
            // The elvis operator keeps the default false when the key was absent.
            this.isDriverAvailable = isDriverAvailable ?: this.isDriverAvailable
            this.isDropoffChangeAllowed = isDropoffChangeAllowed ?: this.isDropoffChangeAllowed
            this.isEsigned = isEsigned ?: this.isEsigned
            this.isProviderCanceled = isProviderCanceled ?: this.isProviderCanceled
            this.isRapidMetered = isRapidMetered ?: this.isRapidMetered
            this.latitude = latitude ?: this.latitude
            this.longitude = longitude ?: this.longitude
            if (reviewReasonSet) {
                this.reviewReason = reviewReason
            }
            if (rideStatusCodeSet) {
                // The JSON key ride_status_code lands in the snake_case property.
                this.ride_status_code = rideStatusCode
            }
            if (statusCodeChangedAtSet) {
                this.statusCodeChangedAt = statusCodeChangedAt
            }
            if (tipAmountSet) {
                this.tipAmount = tipAmount
            }
            if (tipTypeSet) {
                this.tipType = tipType
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: RideStatus?) {
        // A null value is rejected; callers that must write null need the adapter wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null values are still named here, and whether they appear in the output depends on the
        // writer's serializeNulls setting.
        writer.name("bounce_payment_message")
        nullableStringAdapter.toJson(writer, value.bouncePaymentMsg)
        writer.name("bounce_payment_status")
        nullableStringAdapter.toJson(writer, value.bouncePaymentStatus)
        writer.name("cancel_code")
        nullableStringAdapter.toJson(writer, value.cancelCode)
        writer.name("driver_not_available_message")
        nullableStringAdapter.toJson(writer, value.driverNotAvailMsg)
        writer.name("eta")
        nullableDoubleAdapter.toJson(writer, value.eta)
        writer.name("driver_available")
        booleanAdapter.toJson(writer, value.isDriverAvailable)
        writer.name("is_dropoff_change_allowed")
        booleanAdapter.toJson(writer, value.isDropoffChangeAllowed)
        writer.name("esigned")
        booleanAdapter.toJson(writer, value.isEsigned)
        writer.name("provider_canceled")
        booleanAdapter.toJson(writer, value.isProviderCanceled)
        writer.name("rapid_metered")
        booleanAdapter.toJson(writer, value.isRapidMetered)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("review_reason")
        nullableStringAdapter.toJson(writer, value.reviewReason)
        writer.name("ride_status_code")
        nullableStringAdapter.toJson(writer, value.ride_status_code)
        writer.name("status_code_changed_at")
        nullableStringAdapter.toJson(writer, value.statusCodeChangedAt)
        writer.name("tip_amount")
        nullableStringAdapter.toJson(writer, value.tipAmount)
        writer.name("tip_type")
        nullableStringAdapter.toJson(writer, value.tipType)
        writer.endObject()
    }
}
