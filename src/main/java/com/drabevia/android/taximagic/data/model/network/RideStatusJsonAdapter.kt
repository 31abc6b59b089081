/*
 * Converts RideStatus to and from a JSON object with eighteen snake_case keys, each holding a
 * nullable string, boolean or double. Reading walks the object once. Each name is matched against
 * the options table by index, its value is stored in a local, and that index's bit is cleared in
 * an Int mask. Afterwards the mask decides between the plain constructor and a reflected
 * default-argument constructor that fills in the keys that never appeared. Writing emits every key
 * in the same order. The only state kept between calls is the lazily cached reflected constructor.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RideStatusJsonAdapter(
        moshi: Moshi
): JsonAdapter<RideStatus>() {
    /**
     * The position of each name here is both the index selectName returns and the bit number
     * cleared in mask0, so reordering or inserting a name means shifting every case and mask value
     * in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "ride_status_code",
            "review_reason",
            "cancel_code",
            "esigned",
            "rapid_metered",
            "provider_canceled",
            "latitude",
            "longitude",
            "bounce_payment_status",
            "bounce_payment_message",
            "tip_amount",
            "tip_type",
            "driver_available",
            "driver_not_available_message",
            "status_code_changed_at",
            "is_payment_method_change_allowed",
            "is_dropoff_change_allowed",
            "eta")

    /**
     * The last argument names only the first field that uses it; this one instance reads and
     * writes all nine String fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "rideStatusCode")

    /**
     * A boxed Boolean type lets the result be null; this one instance serves all six boolean
     * fields.
     */
    private  val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isEsigned")

    /**
     * Boxed Double type, shared by latitude, longitude and eta, so each can hold null.
     */
    private  val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "latitude")

    /**
     * Filled on the first call that needs defaults and reused afterwards; volatile so other
     * threads see the stored reference.
     */
    @Volatile
    private  var constructorRef: Constructor<RideStatus>? = null

    /**
     * Unknown keys are skipped, and a repeated key keeps its last value. A key present with JSON
     * null still clears its bit, so null is passed explicitly instead of the constructor's
     * default.
     */
    override fun fromJson(reader: JsonReader): RideStatus {
        var rideStatusCode: String? = null
        var reviewReason: String? = null
        var cancelCode: String? = null
        var esigned: Boolean? = null
        var rapidMetered: Boolean? = null
        var providerCanceled: Boolean? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var bouncePaymentStatus: String? = null
        var bouncePaymentMessage: String? = null
        var tipAmount: String? = null
        var tipType: String? = null
        var driverAvailable: Boolean? = null
        var driverNotAvailableMessage: String? = null
        var statusCodeChangedAt: String? = null
        var isPaymentMethodChangeAllowed: Boolean? = null
        var isDropoffChangeAllowed: Boolean? = null
        var eta: Double? = null
        // All 32 bits start set, and bit i is cleared when option i is read. Bits still set later
        // tell the default-argument constructor which parameters to fill with their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returned -1 without consuming the name, so both the name and its
                    // whole value, nested objects included, must be skipped before the next
                    // hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rideStatusCode = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    reviewReason = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    cancelCode = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    esigned = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    rapidMetered = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    providerCanceled = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    latitude = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    longitude = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    bouncePaymentStatus = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    bouncePaymentMessage = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    tipAmount = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    tipType = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    driverAvailable = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    driverNotAvailableMessage = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    statusCodeChangedAt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    isPaymentMethodChangeAllowed = this.nullableBooleanAdapter.fromJson(reader)
                    // From here on the masks are written as negative literals: -32769 equals
                    // 32768.inv(), clearing bit 15, and the next two clear bits 16 and 17 the same
                    // way.
                    mask0 = mask0 and -32769
                }
                16 -> {
                    isDropoffChangeAllowed = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and -65537
                }
                17 -> {
                    eta = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and -131073
                }
            }
        }
        reader.endObject()
        // -262144 is -1 with its low 18 bits cleared, which happens only when all 18 keys were
        // seen. Then every argument is known. Example: if only eta is missing, bit 17 stays set,
        // mask0 ends at -131072, and the reflective path runs instead.
        if (mask0 == -262144) {
            return RideStatus(
                    rideStatusCode,
                    reviewReason,
                    cancelCode,
                    esigned,
                    rapidMetered,
                    providerCanceled,
                    latitude,
                    longitude,
                    bouncePaymentStatus,
                    bouncePaymentMessage,
                    tipAmount,
                    tipType,
                    driverAvailable,
                    driverNotAvailableMessage,
                    statusCodeChangedAt,
                    isPaymentMethodChangeAllowed,
                    isDropoffChangeAllowed,
                    eta
            )
        } else {
            // The volatile field is read once into a local so the check and the use see the same
            // value. Two threads racing on the first call may both look the constructor up, and
            // either result is stored.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // This matches Kotlin's synthetic default-argument constructor: the eighteen
                // declared parameters as boxed classes because they are nullable, followed by the
                // Int mask and the marker type. If no constructor has this shape,
                // getDeclaredConstructor throws NoSuchMethodException.
                constructorRef = RideStatus::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Double::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }

            // Parameters whose bit is still set in mask0 receive RideStatus's declared defaults,
            // and the null locals passed in those slots are ignored; the trailing null fills the
            // marker slot.
            return constructorRef.newInstance(
                    rideStatusCode,
                    reviewReason,
                    cancelCode,
                    esigned,
                    rapidMetered,
                    providerCanceled,
                    latitude,
                    longitude,
                    bouncePaymentStatus,
                    bouncePaymentMessage,
                    tipAmount,
                    tipType,
                    driverAvailable,
                    driverNotAvailableMessage,
                    statusCodeChangedAt,
                    isPaymentMethodChangeAllowed,
                    isDropoffChangeAllowed,
                    eta,
                    mask0,
                    null
            )
        }
    }

    /**
     * Every key is written whether or not it came from JSON. Null properties go through the
     * nullable adapters, so whether they appear as null entries depends on the writer's
     * null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, value_: RideStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("ride_status_code")
            this.nullableStringAdapter.toJson(writer, value_.rideStatusCode)
            writer.name("review_reason")
            this.nullableStringAdapter.toJson(writer, value_.reviewReason)
            writer.name("cancel_code")
            this.nullableStringAdapter.toJson(writer, value_.cancelCode)
            writer.name("esigned")
            this.nullableBooleanAdapter.toJson(writer, value_.isEsigned)
            writer.name("rapid_metered")
            this.nullableBooleanAdapter.toJson(writer, value_.isRapidMetered)
            writer.name("provider_canceled")
            this.nullableBooleanAdapter.toJson(writer, value_.isProviderCanceled)
            writer.name("latitude")
            this.nullableDoubleAdapter.toJson(writer, value_.latitude)
            writer.name("longitude")
            this.nullableDoubleAdapter.toJson(writer, value_.longitude)
            writer.name("bounce_payment_status")
            this.nullableStringAdapter.toJson(writer, value_.bouncePaymentStatus)
            writer.name("bounce_payment_message")
            this.nullableStringAdapter.toJson(writer, value_.bouncePaymentMsg)
            writer.name("tip_amount")
            this.nullableStringAdapter.toJson(writer, value_.tipAmount)
            writer.name("tip_type")
            this.nullableStringAdapter.toJson(writer, value_.tipType)
            writer.name("driver_available")
            this.nullableBooleanAdapter.toJson(writer, value_.isDriverAvailable)
            writer.name("driver_not_available_message")
            this.nullableStringAdapter.toJson(writer, value_.driverNotAvailMsg)
            writer.name("status_code_changed_at")
            this.nullableStringAdapter.toJson(writer, value_.statusCodeChangedAt)
            writer.name("is_payment_method_change_allowed")
            this.nullableBooleanAdapter.toJson(writer, value_.isPaymentMethodChangeAllowed)
            writer.name("is_dropoff_change_allowed")
            this.nullableBooleanAdapter.toJson(writer, value_.isDropoffChangeAllowed)
            writer.name("eta")
            this.nullableDoubleAdapter.toJson(writer, value_.eta)
            writer.endObject()
        }
    }

    /**
     * Fixed description used when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(RideStatus)"
    }
}
