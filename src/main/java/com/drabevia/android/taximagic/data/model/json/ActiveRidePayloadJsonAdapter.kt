/*
 * Maps an ActiveRidePayload to and from a flat JSON object of 23 keys covering alert, pickup and
 * dropoff points, fare estimate, payment, pairing, ride id, status and vehicle. fromJson walks the
 * object once. It routes each recognised key, by its index in options, to a typed adapter and
 * holds the result in a local. It then builds a default ActiveRidePayload and copies in only what
 * was read. Nullable properties use a presence flag. The six coordinates, streethail,
 * pair_request_id and ride_id reject an explicit null but keep their defaults when the key is
 * missing. toJson writes the same 23 keys back in the same order.
 */
package com.drabevia.android.taximagic.data.model.json

import com.drabevia.android.taximagic.data.model.FareEstimate
import com.drabevia.android.taximagic.data.model.RideStatus
import com.drabevia.android.taximagic.data.model.RideVehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ActiveRidePayloadJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveRidePayload>() {
    /**
     * selectName returns a key's position in this list, from 0 for "alert" to 22 for
     * "ride_vehicle", or -1 if it is not listed, so inserting or reordering a key means
     * renumbering every when branch. Several property names differ from their keys: "streethail"
     * fills isStreetHail, "is_asynchronous_bounce" fills isAsyncBounce and "dropoff_latitude"
     * fills dropOffLatitude.
     */
    private val options = JsonReader.Options.of("alert", "specific_change", "copay", "dropoff_description", "dropoff_latitude", "dropoff_longitude", "dropoff", "fare_estimate", "is_asynchronous_bounce", "streethail", "original_pickup_latitude", "original_pickup_longitude", "pair_request_id", "pair_status", "payment_type", "pickup", "pickup_description", "pickup_latitude", "pickup_longitude", "pickup_time", "ride_id", "ride_status", "ride_vehicle")
    private val nullableAlertAdapter = moshi.adapter<Alert?>(Alert::class.java,
        emptySet(), "alert")
    /**
     * One String adapter serves all eight String keys, so the property name passed here is only
     * the first of them.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
        emptySet(), "specificChange")
    /**
     * Uses the boxed Double type so that copay can be read and written as null, unlike the
     * primitive double adapter below.
     */
    private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType,
        emptySet(), "copay")
    /**
     * Primitive double adapter shared by all six latitude and longitude keys; the name given is
     * only the first one that uses it.
     */
    private val doubleAdapter = moshi.adapter<Double>(Double::class.java,
        emptySet(), "dropOffLatitude")
    private val nullableFareEstimateAdapter = moshi.adapter<FareEstimate?>(FareEstimate::class.java,
        emptySet(), "fareEstimate")
    /**
     * Boxed Boolean lets isAsyncBounce hold null, whereas streethail goes through the primitive
     * adapter on the next line and cannot.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "isAsyncBounce")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "isStreetHail")
    /**
     * Shared by pair_request_id and ride_id.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java,
        emptySet(), "pairRequestId")
    private val nullableRideStatusAdapter = moshi.adapter<RideStatus?>(RideStatus::class.java,
        emptySet(), "rideStatus")
    private val nullableRideVehicleAdapter = moshi.adapter<RideVehicle?>(RideVehicle::class.java,
        emptySet(), "rideVehicle")
    
    override fun toString(): String = "GeneratedJsonAdapter(ActiveRidePayload)"
    override fun fromJson(reader: JsonReader): ActiveRidePayload {
        reader.beginObject()
        // Each nullable property pairs its value with a flag, because null alone cannot separate
        // "key absent" from "key present with null". The required properties need no flag: a null
        // JSON value throws, so a local that is still null can only mean the key never appeared.
        var alertValue: Alert? = null
        var alert1Set = false
        var specificChangeValue: String? = null
        var specificChange1Set = false
        var copayValue: Double? = null
        var copay1Set = false
        var dropOffDescriptionValue: String? = null
        var dropOffDescription1Set = false
        var dropOffLatitudeValue: Double? = null
        var dropOffLongitudeValue: Double? = null
        var dropoffValue: String? = null
        var dropoff1Set = false
        var fareEstimateValue: FareEstimate? = null
        var fareEstimate1Set = false
        var isAsyncBounceValue: Boolean? = null
        var isAsyncBounce1Set = false
        var isStreetHailValue: Boolean? = null
        var originalPickupLatitudeValue: Double? = null
        var originalPickupLongitudeValue: Double? = null
        var pairRequestIdValue: Int? = null
        var pairStatusValue: String? = null
        var pairStatus1Set = false
        var paymentTypeValue: String? = null
        var paymentType1Set = false
        var pickupValue: String? = null
        var pickup1Set = false
        var pickupDescriptionValue: String? = null
        var pickupDescription1Set = false
        var pickupLatitudeValue: Double? = null
        var pickupLongitudeValue: Double? = null
        var pickupTimeValue: String? = null
        var pickupTime1Set = false
        var rideIdValue: Int? = null
        var rideStatusValue: RideStatus? = null
        var rideStatus1Set = false
        var rideVehicleValue: RideVehicle? = null
        var rideVehicle1Set = false
        while (reader.hasNext()) {
            // Keys may arrive in any order. If a key repeats, its last value wins, because each
            // branch simply overwrites its local.
            when (reader.selectName(options)) {
                0-> {
                    alertValue = nullableAlertAdapter.fromJson(reader)
                    alert1Set = true
                }
                1-> {
                    specificChangeValue = nullableStringAdapter.fromJson(reader)
                    specificChange1Set = true
                }
                2-> {
                    copayValue = nullableDoubleAdapter.fromJson(reader)
                    copay1Set = true
                }
                3-> {
                    dropOffDescriptionValue = nullableStringAdapter.fromJson(reader)
                    dropOffDescription1Set = true
                }
                4-> {
                    dropOffLatitudeValue = doubleAdapter.fromJson(reader)
                    // A JSON null for a coordinate aborts the whole read with an exception naming
                    // both the Kotlin property and the JSON key, here dropOffLatitude and
                    // dropoff_latitude.
                    if (dropOffLatitudeValue == null) {
                        throw Util.unexpectedNull("dropOffLatitude", "dropoff_latitude", reader)
                    }
                }
                5-> {
                    dropOffLongitudeValue = doubleAdapter.fromJson(reader)
                    if (dropOffLongitudeValue == null) {
                        throw Util.unexpectedNull("dropOffLongitude", "dropoff_longitude", reader)
                    }
                }
                6-> {
                    dropoffValue = nullableStringAdapter.fromJson(reader)
                    dropoff1Set = true
                }
                7-> {
                    // Nested values such as fare_estimate, ride_status, ride_vehicle and alert are
                    // decoded by the adapters this Moshi instance supplies for their types; an
                    // explicit null there is stored as null.
                    fareEstimateValue = nullableFareEstimateAdapter.fromJson(reader)
                    fareEstimate1Set = true
                }
                8-> {
                    isAsyncBounceValue = nullableBooleanAdapter.fromJson(reader)
                    isAsyncBounce1Set = true
                }
                9-> {
                    isStreetHailValue = booleanAdapter.fromJson(reader)
                    // streethail follows the same rule as the coordinates: it may be missing but
                    // not null.
                    if (isStreetHailValue == null) {
                        throw Util.unexpectedNull("isStreetHail", "streethail", reader)
                    }
                }
                10-> {
                    originalPickupLatitudeValue = doubleAdapter.fromJson(reader)
                    if (originalPickupLatitudeValue == null) {
                        throw Util.unexpectedNull("originalPickupLatitude", "original_pickup_latitude", reader)
                    }
                }
                11-> {
                    originalPickupLongitudeValue = doubleAdapter.fromJson(reader)
                    if (originalPickupLongitudeValue == null) {
                        throw Util.unexpectedNull("originalPickupLongitude", "original_pickup_longitude", reader)
                    }
                }
                12-> {
                    // pair_request_id and ride_id are likewise required to be non-null when
                    // present; missing, they keep the class defaults.
                    pairRequestIdValue = intAdapter.fromJson(reader)
                    if (pairRequestIdValue == null) {
                        throw Util.unexpectedNull("pairRequestId", "pair_request_id", reader)
                    }
                }
                13-> {
                    pairStatusValue = nullableStringAdapter.fromJson(reader)
                    pairStatus1Set = true
                }
                14-> {
                    paymentTypeValue = nullableStringAdapter.fromJson(reader)
                    paymentType1Set = true
                }
                15-> {
                    pickupValue = nullableStringAdapter.fromJson(reader)
                    pickup1Set = true
                }
                16-> {
                    pickupDescriptionValue = nullableStringAdapter.fromJson(reader)
                    pickupDescription1Set = true
                }
                17-> {
                    pickupLatitudeValue = doubleAdapter.fromJson(reader)
                    if (pickupLatitudeValue == null) {
                        throw Util.unexpectedNull("pickupLatitude", "pickup_latitude", reader)
                    }
                }
                18-> {
                    pickupLongitudeValue = doubleAdapter.fromJson(reader)
                    if (pickupLongitudeValue == null) {
                        throw Util.unexpectedNull("pickupLongitude", "pickup_longitude", reader)
                    }
                }
                19-> {
                    pickupTimeValue = nullableStringAdapter.fromJson(reader)
                    pickupTime1Set = true
                }
                20-> {
                    rideIdValue = intAdapter.fromJson(reader)
                    if (rideIdValue == null) {
                        throw Util.unexpectedNull("rideId", "ride_id", reader)
                    }
                }
                21-> {
                    rideStatusValue = nullableRideStatusAdapter.fromJson(reader)
                    rideStatus1Set = true
                }
                22-> {
                    rideVehicleValue = nullableRideVehicleAdapter.fromJson(reader)
                    rideVehicle1Set = true
                }
                -1 -> {
                    // Unlisted keys are dropped with their entire value, nested content included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Assignments go onto a freshly constructed instance, so every key absent from the JSON
        // keeps whatever default ActiveRidePayload declares.
        return ActiveRidePayload().apply {
            if (alert1Set) {
                this.alert = alertValue
            }
            if (specificChange1Set) {
                this.specificChange = specificChangeValue
            }
            // {"copay": null} sets copay to null, while a payload without a copay key leaves the
            // default untouched.
            if (copay1Set) {
                this.copay = copayValue
            }
            if (dropOffDescription1Set) {
                this.dropOffDescription = dropOffDescriptionValue
            }
            // For required values the elvis falls back to the current property. For example,
            // {"ride_id": 42} with no coordinates sets rideId to 42 and leaves all six coordinates
            // at their defaults, since their locals stayed null.
            this.dropOffLatitude = dropOffLatitudeValue ?: this.dropOffLatitude
            this.dropOffLongitude = dropOffLongitudeValue ?: this.dropOffLongitude
            if (dropoff1Set) {
                this.dropoff = dropoffValue
            }
            if (fareEstimate1Set) {
                this.fareEstimate = fareEstimateValue
            }
            if (isAsyncBounce1Set) {
                this.isAsyncBounce = isAsyncBounceValue
            }
            this.isStreetHail = isStreetHailValue ?: this.isStreetHail
            this.originalPickupLatitude = originalPickupLatitudeValue ?: this.originalPickupLatitude
            this.originalPickupLongitude = originalPickupLongitudeValue ?: this.originalPickupLongitude
            this.pairRequestId = pairRequestIdValue ?: this.pairRequestId
            if (pairStatus1Set) {
                this.pairStatus = pairStatusValue
            }
            if (paymentType1Set) {
                this.paymentType = paymentTypeValue
            }
            if (pickup1Set) {
                this.pickup = pickupValue
            }
            if (pickupDescription1Set) {
                this.pickupDescription = pickupDescriptionValue
            }
            this.pickupLatitude = pickupLatitudeValue ?: this.pickupLatitude
            this.pickupLongitude = pickupLongitudeValue ?: this.pickupLongitude
            if (pickupTime1Set) {
                this.pickupTime = pickupTimeValue
            }
            this.rideId = rideIdValue ?: this.rideId
            if (rideStatus1Set) {
                this.rideStatus = rideStatusValue
            }
            if (rideVehicle1Set) {
                this.rideVehicle = rideVehicleValue
            }
        }
    }
    override fun toJson(writer: JsonWriter, value_: ActiveRidePayload?) {
        // A null payload is rejected outright; callers that may pass null need the nullSafe()
        // wrapper, which writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options. For nullable properties the adapters emit
        // JSON null, and whether those keys then appear in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("alert")
        nullableAlertAdapter.toJson(writer, value_.alert)
        writer.name("specific_change")
        nullableStringAdapter.toJson(writer, value_.specificChange)
        writer.name("copay")
        nullableDoubleAdapter.toJson(writer, value_.copay)
        writer.name("dropoff_description")
        nullableStringAdapter.toJson(writer, value_.dropOffDescription)
        writer.name("dropoff_latitude")
        doubleAdapter.toJson(writer, value_.dropOffLatitude)
        writer.name("dropoff_longitude")
        doubleAdapter.toJson(writer, value_.dropOffLongitude)
        writer.name("dropoff")
        nullableStringAdapter.toJson(writer, value_.dropoff)
        writer.name("fare_estimate")
        nullableFareEstimateAdapter.toJson(writer, value_.fareEstimate)
        writer.name("is_asynchronous_bounce")
        nullableBooleanAdapter.toJson(writer, value_.isAsyncBounce)
        writer.name("streethail")
        booleanAdapter.toJson(writer, value_.isStreetHail)
        writer.name("original_pickup_latitude")
        doubleAdapter.toJson(writer, value_.originalPickupLatitude)
        writer.name("original_pickup_longitude")
        doubleAdapter.toJson(writer, value_.originalPickupLongitude)
        writer.name("pair_request_id")
        intAdapter.toJson(writer, value_.pairRequestId)
        writer.name("pair_status")
        nullableStringAdapter.toJson(writer, value_.pairStatus)
        writer.name("payment_type")
        nullableStringAdapter.toJson(writer, value_.paymentType)
        writer.name("pickup")
        nullableStringAdapter.toJson(writer, value_.pickup)
        writer.name("pickup_description")
        nullableStringAdapter.toJson(writer, value_.pickupDescription)
        writer.name("pickup_latitude")
        doubleAdapter.toJson(writer, value_.pickupLatitude)
        writer.name("pickup_longitude")
        doubleAdapter.toJson(writer, value_.pickupLongitude)
        writer.name("pickup_time")
        nullableStringAdapter.toJson(writer, value_.pickupTime)
        writer.name("ride_id")
        intAdapter.toJson(writer, value_.rideId)
        writer.name("ride_status")
        nullableRideStatusAdapter.toJson(writer, value_.rideStatus)
        writer.name("ride_vehicle")
        nullableRideVehicleAdapter.toJson(writer, value_.rideVehicle)
        writer.endObject()
    }
}
