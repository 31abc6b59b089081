/*
 * Converts RideVehicle to and from a JSON object with Moshi. fromJson walks the object's names
 * once and matches each against the options table by index. It reads each value with an adapter
 * for its type and holds it in a local. Only after the closing brace does it build a RideVehicle
 * and copy in the values that appeared, so absent keys keep the defaults RideVehicle's constructor
 * gives. toJson writes all 22 keys in the table's order, and nested VehicleDetails and
 * BookingFeeData go through whatever adapters the Moshi instance passed in supplies.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RideVehicleJsonAdapter(moshi: Moshi) : JsonAdapter<RideVehicle>() {

    /**
     * Keys are matched by position: the index selectName returns is the branch number in fromJson,
     * so inserting or reordering an entry here shifts every branch after it. Several keys differ
     * from the property they fill, e.g. service_type fills carType, call_driver_phone_number fills
     * driverPhoneNumber and driver_photo_enabled fills hasDriverPhoto.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "assigned_vehicle_detail",
        "booking_fee",
        "can_call_driver",
        "can_message_driver",
        "service_type",
        "dispatched_time",
        "driver_name",
        "call_driver_phone_number",
        "driver_photo",
        "estimated_fare",
        "driver_photo_enabled",
        "is_bounce_ride",
        "enable_driver_callback",
        "gps_available",
        "is_multifleet",
        "map_icon",
        "provider_id",
        "provider_name",
        "provider_phone_number",
        "refresh_rate",
        "should_set_tip",
        "vehicle_number"
    )

    /**
     * Nullable adapter for the nested vehicle object; the last argument is only the name Moshi
     * puts in error messages, not the JSON key.
     */
    private val nullableVehicleDetailsAdapter: JsonAdapter<RideVehicle.VehicleDetails?> = moshi.adapter<RideVehicle.VehicleDetails?>(RideVehicle.VehicleDetails::class.java,
                emptySet(), "assignedVehicleDetail")

    private val nullableBookingFeeDataAdapter: JsonAdapter<BookingFeeData?> = moshi.adapter<BookingFeeData?>(BookingFeeData::class.java,
                emptySet(), "bookingFeeData")

    /**
     * Shared by all eight boolean keys, not just can_call_driver; the name argument only labels
     * errors.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
                emptySet(), "canCallDriver")

    /**
     * Shared by all ten string keys, from service_type through vehicle_number.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
                emptySet(), "carType")

    /**
     * Shared by the two integer keys, provider_id and refresh_rate.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
                emptySet(), "providerId")

    override fun toString(): String = "GeneratedJsonAdapter(RideVehicle)"
    /**
     * Reads one JSON object and returns a new RideVehicle. A key that appears more than once is
     * read each time, and the last value wins. Unknown keys are skipped, so extra fields do not
     * fail parsing, and a missing key is never an error.
     */
    override fun fromJson(reader: JsonReader): RideVehicle {
        // Each nullable field pairs its value with an isSet flag, because null alone cannot tell
        // an absent key from a key present with JSON null. Non-null fields need no flag, since
        // null in their local already means absent.
        var assignedVehicleDetail: RideVehicle.VehicleDetails? = null
        var isSetAssignedVehicleDetail: Boolean = false
        var bookingFeeData: BookingFeeData? = null
        var isSetBookingFeeData: Boolean = false
        var canCallDriver: Boolean? = null
        var canMessageDriver: Boolean? = null
        var carType: String? = null
        var isSetCarType: Boolean = false
        var dispatchedTime: String? = null
        var isSetDispatchedTime: Boolean = false
        var driverName: String? = null
        var isSetDriverName: Boolean = false
        var driverPhoneNumber: String? = null
        var isSetDriverPhoneNumber: Boolean = false
        var driverPhotoUrl: String? = null
        var isSetDriverPhotoUrl: Boolean = false
        var estimatedFare: String? = null
        var isSetEstimatedFare: Boolean = false
        var hasDriverPhoto: Boolean? = null
        var isBounceRide: Boolean? = null
        var isDriverCallbackEnabled: Boolean? = null
        var isGpsAvailable: Boolean? = null
        var isMultiFleet: Boolean? = null
        var mapIcon: String? = null
        var isSetMapIcon: Boolean = false
        var providerId: Int? = null
        var providerName: String? = null
        var isSetProviderName: Boolean = false
        var providerPhoneNumber: String? = null
        var isSetProviderPhoneNumber: Boolean = false
        var refreshRate: Int? = null
        var shouldSetTip: Boolean? = null
        var vehicleNumber: String? = null
        var isSetVehicleNumber: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the options index for a known name, or -1 for any other name and
            // leaves that name unconsumed.
            when (reader.selectName(options)) {
            0 -> {
                assignedVehicleDetail = nullableVehicleDetailsAdapter.fromJson(reader)
                isSetAssignedVehicleDetail = true
            }

            1 -> {
                bookingFeeData = nullableBookingFeeDataAdapter.fromJson(reader)
                isSetBookingFeeData = true
            }

            // For non-null fields an explicit null must fail, with an error naming both the
            // property and the JSON key, because the value later replaces a non-null property.
            2 -> {
                canCallDriver = booleanAdapter.fromJson(reader)
                if (canCallDriver == null) {
                    throw Util.unexpectedNull("canCallDriver",
                    "can_call_driver", reader)
                }
            }

            3 -> {
                canMessageDriver = booleanAdapter.fromJson(reader)
                if (canMessageDriver == null) {
                    throw Util.unexpectedNull("canMessageDriver",
                    "can_message_driver", reader)
                }
            }

            // Example: {"service_type": null} sets carType to null and isSetCarType to true, so
            // the result's carType is null even if RideVehicle gives it a default. Without the
            // key, that default stays.
            4 -> {
                carType = nullableStringAdapter.fromJson(reader)
                isSetCarType = true
            }

            5 -> {
                dispatchedTime = nullableStringAdapter.fromJson(reader)
                isSetDispatchedTime = true
            }

            6 -> {
                driverName = nullableStringAdapter.fromJson(reader)
                isSetDriverName = true
            }

            7 -> {
                driverPhoneNumber = nullableStringAdapter.fromJson(reader)
                isSetDriverPhoneNumber = true
            }

            8 -> {
                driverPhotoUrl = nullableStringAdapter.fromJson(reader)
                isSetDriverPhotoUrl = true
            }

            9 -> {
                estimatedFare = nullableStringAdapter.fromJson(reader)
                isSetEstimatedFare = true
            }

            10 -> {
                hasDriverPhoto = booleanAdapter.fromJson(reader)
                if (hasDriverPhoto == null) {
                    throw Util.unexpectedNull("hasDriverPhoto",
                    "driver_photo_enabled", reader)
                }
            }

            11 -> {
                isBounceRide = booleanAdapter.fromJson(reader)
                if (isBounceRide == null) {
                    throw Util.unexpectedNull("isBounceRide",
                    "is_bounce_ride", reader)
                }
            }

            12 -> {
                isDriverCallbackEnabled = booleanAdapter.fromJson(reader)
                if (isDriverCallbackEnabled == null) {
                    throw Util.unexpectedNull("isDriverCallbackEnabled",
                    "enable_driver_callback", reader)
                }
            }

            13 -> {
                isGpsAvailable = booleanAdapter.fromJson(reader)
                if (isGpsAvailable == null) {
                    throw Util.unexpectedNull("isGpsAvailable",
                    "gps_available", reader)
                }
            }

            14 -> {
                isMultiFleet = booleanAdapter.fromJson(reader)
                if (isMultiFleet == null) {
                    throw Util.unexpectedNull("isMultiFleet",
                    "is_multifleet", reader)
                }
            }

            15 -> {
                mapIcon = nullableStringAdapter.fromJson(reader)
                isSetMapIcon = true
            }

            // providerId is an Int, so a value that is not an integer fails inside intAdapter
            // before this null check is reached.
            16 -> {
                providerId = intAdapter.fromJson(reader)
                if (providerId == null) {
                    throw Util.unexpectedNull("providerId",
                    "provider_id", reader)
                }
            }

            17 -> {
                providerName = nullableStringAdapter.fromJson(reader)
                isSetProviderName = true
            }

            18 -> {
                providerPhoneNumber = nullableStringAdapter.fromJson(reader)
                isSetProviderPhoneNumber = true
            }

            19 -> {
                refreshRate = intAdapter.fromJson(reader)
                if (refreshRate == null) {
                    throw Util.unexpectedNull("refreshRate",
                    "refresh_rate", reader)
                }
            }

            20 -> {
                shouldSetTip = booleanAdapter.fromJson(reader)
                if (shouldSetTip == null) {
                    throw Util.unexpectedNull("shouldSetTip",
                    "should_set_tip", reader)
                }
            }

            21 -> {
                vehicleNumber = nullableStringAdapter.fromJson(reader)
                isSetVehicleNumber = true
            }

            -1 -> {
                // Both calls are needed: after -1 the reader still sits on the name, and skipping
                // only the name would leave the value to be read as the next name. Example:
                // {"foo": 1, "provider_id": 7} skips foo and 1, then reads 7 into providerId.
                reader.skipName()
                reader.skipValue()
            }
        }
        }
        // Reached only once hasNext is false; it consumes the closing brace so the caller's reader
        // continues after this object.
        reader.endObject()
        // Built with the no-argument constructor and filled afterwards, so RideVehicle must keep a
        // no-argument constructor and settable properties.
        return RideVehicle().apply {
            if (isSetAssignedVehicleDetail) {
                this.assignedVehicleDetail = assignedVehicleDetail
            }
            if (isSetBookingFeeData) {
                this.bookingFeeData = bookingFeeData
            }
            // The elvis keeps the constructor's value when the key was absent. A present value
            // always overwrites it, since null was already rejected while reading.
            this.canCallDriver = canCallDriver ?: this.canCallDriver
            this.canMessageDriver = canMessageDriver ?: this.canMessageDriver
            if (isSetCarType) {
                this.carType = carType
            }
            if (isSetDispatchedTime) {
                this.dispatchedTime = dispatchedTime
            }
            if (isSetDriverName) {
                this.driverName = driverName
            }
            if (isSetDriverPhoneNumber) {
                this.driverPhoneNumber = driverPhoneNumber
            }
            if (isSetDriverPhotoUrl) {
                this.driverPhotoUrl = driverPhotoUrl
            }
            if (isSetEstimatedFare) {
                this.estimatedFare = estimatedFare
            }
            this.hasDriverPhoto = hasDriverPhoto ?: this.hasDriverPhoto
            this.isBounceRide = isBounceRide ?: this.isBounceRide
            this.isDriverCallbackEnabled = isDriverCallbackEnabled ?: this.isDriverCallbackEnabled
            this.isGpsAvailable = isGpsAvailable ?: this.isGpsAvailable
            this.isMultiFleet = isMultiFleet ?: this.isMultiFleet
            if (isSetMapIcon) {
                this.mapIcon = mapIcon
            }
            this.providerId = providerId ?: this.providerId
            if (isSetProviderName) {
                this.providerName = providerName
            }
            if (isSetProviderPhoneNumber) {
                this.providerPhoneNumber = providerPhoneNumber
            }
            this.refreshRate = refreshRate ?: this.refreshRate
            this.shouldSetTip = shouldSetTip ?: this.shouldSetTip
            if (isSetVehicleNumber) {
                this.vehicleNumber = vehicleNumber
            }
        }
    }

    /**
     * Writes every property under its JSON key, nulls included. Whether a null is emitted or its
     * key dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: RideVehicle?) {
        // A null RideVehicle cannot be written as an object, so callers that may pass null must
        // wrap the adapter with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assigned_vehicle_detail")
        nullableVehicleDetailsAdapter.toJson(writer, value.assignedVehicleDetail)

        writer.name("booking_fee")
        nullableBookingFeeDataAdapter.toJson(writer, value.bookingFeeData)

        writer.name("can_call_driver")
        booleanAdapter.toJson(writer, value.canCallDriver)

        writer.name("can_message_driver")
        booleanAdapter.toJson(writer, value.canMessageDriver)

        // carType goes out as service_type, the same key fromJson reads it from, so reading and
        // writing use matching names.
        writer.name("service_type")
        nullableStringAdapter.toJson(writer, value.carType)

        writer.name("dispatched_time")
        nullableStringAdapter.toJson(writer, value.dispatchedTime)

        writer.name("driver_name")
        nullableStringAdapter.toJson(writer, value.driverName)

        writer.name("call_driver_phone_number")
        nullableStringAdapter.toJson(writer, value.driverPhoneNumber)

        writer.name("driver_photo")
        nullableStringAdapter.toJson(writer, value.driverPhotoUrl)

        writer.name("estimated_fare")
        nullableStringAdapter.toJson(writer, value.estimatedFare)

        writer.name("driver_photo_enabled")
        booleanAdapter.toJson(writer, value.hasDriverPhoto)

        writer.name("is_bounce_ride")
        booleanAdapter.toJson(writer, value.isBounceRide)

        writer.name("enable_driver_callback")
        booleanAdapter.toJson(writer, value.isDriverCallbackEnabled)

        writer.name("gps_available")
        booleanAdapter.toJson(writer, value.isGpsAvailable)

        writer.name("is_multifleet")
        booleanAdapter.toJson(writer, value.isMultiFleet)

        writer.name("map_icon")
        nullableStringAdapter.toJson(writer, value.mapIcon)

        writer.name("provider_id")
        intAdapter.toJson(writer, value.providerId)

        writer.name("provider_name")
        nullableStringAdapter.toJson(writer, value.providerName)

        writer.name("provider_phone_number")
        nullableStringAdapter.toJson(writer, value.providerPhoneNumber)

        writer.name("refresh_rate")
        intAdapter.toJson(writer, value.refreshRate)

        writer.name("should_set_tip")
        booleanAdapter.toJson(writer, value.shouldSetTip)

        writer.name("vehicle_number")
        nullableStringAdapter.toJson(writer, value.vehicleNumber)

        // Closes the object opened above; each name written in between has been followed by
        // exactly one value, which the writer requires.
        writer.endObject()
    }
}
