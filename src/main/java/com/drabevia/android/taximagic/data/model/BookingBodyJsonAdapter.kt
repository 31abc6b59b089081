/*
 * Converts BookingBody objects to and from JSON objects with snake_case keys through Moshi. Each
 * property is handled by a per-type adapter fetched from the Moshi instance when the adapter is
 * built. On reading, fromJson matches each key against a precompiled name list and records which
 * of the 17 keys appeared in a bit mask. If every key appeared, it calls the primary constructor
 * directly; otherwise it calls a reflective constructor that fills each absent parameter with its
 * declared default. Writing emits all 17 keys in the same order as the name list.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BookingBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookingBody>() {
    /**
     * The position of each name here is the index selectName returns, and it must line up with the
     * when branches and mask bits in fromJson: "service_type" is 0 with bit 0x1, and "tip_amount"
     * is 16 with bit 0x10000.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("service_type",
            "provider_id", "payment_method_id", "secondary_payment_method_id",
            "number_of_passengers", "pickup_location", "dropoff_location", "pickup_time",
            "special_instructions", "send_concur_receipt", "device_data", "airport",
            "fare_estimate_id", "metadata", "marketing_channel", "profile_id", "tip_amount")

    /**
     * One instance serves all five string properties: service_type, provider_id,
     * special_instructions, device_data and marketing_channel.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "serviceType")

    /**
     * Boxed Int type so that a JSON null can be held as null; shared by payment_method_id,
     * secondary_payment_method_id, profile_id and tip_amount.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "paymentMethodId")

    /**
     * Primitive Int adapter, used only for number_of_passengers, the one property that may not end
     * up null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "numberOfPassengers")

    /**
     * Shared by pickup_location and dropoff_location.
     */
    private val nullableBookingLocationJsonAdapter: JsonAdapter<BookingLocationJson?> =
            moshi.adapter(BookingLocationJson::class.java, emptySet(), "pickupLocation")

    /**
     * Shared by pickup_time and fare_estimate_id.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "pickupTime")

    /**
     * Shared by send_concur_receipt and airport.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSendConcurReceipt")

    private val nullableMapOfNullableStringNullableStringAdapter:
            JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, String::class.java), emptySet(), "metadata")

    // Synthetic constructor that applies default values, looked up once and cached.
    @Volatile
    private var constructorRef: Constructor<BookingBody>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("BookingBody")
        append(')')
    }

    /**
     * A key that is present, even with a JSON null, clears its mask bit, so the constructor
     * receives that null rather than the property's default. A missing key leaves its bit set. A
     * repeated key overwrites the earlier value, because the loop simply assigns again.
     */
    override fun fromJson(reader: JsonReader): BookingBody {
        var serviceType: String? = null
        var providerId: String? = null
        var paymentMethodId: Int? = null
        var secondaryPaymentMethodId: Int? = null
        var numberOfPassengers: Int = 0
        var pickupLocation: BookingLocationJson? = null
        var dropoffLocation: BookingLocationJson? = null
        var pickupTime: Long? = null
        var specialInstructions: String? = null
        var isSendConcurReceipt: Boolean? = null
        var deviceData: String? = null
        var isToAirport: Boolean? = null
        var estimateId: Long? = null
        var metadata: Map<String, String>? = null
        var marketingChannel: String? = null
        var profileId: Int? = null
        var tipAmount: Int? = null
        // Each bit still set marks a parameter for which the constructor uses its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    serviceType = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 from the starting value -1 gives 0xFFFFFFFE. Every other
                    // branch clears its own single bit in the same way.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    providerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    paymentMethodId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    secondaryPaymentMethodId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // A JSON null here throws an error naming both the Kotlin property and the
                    // JSON key, instead of silently storing 0.
                    numberOfPassengers = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("numberOfPassengers", "number_of_passengers", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    pickupLocation = nullableBookingLocationJsonAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    dropoffLocation = nullableBookingLocationJsonAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    pickupTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    specialInstructions = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    isSendConcurReceipt = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    deviceData = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    isToAirport = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    estimateId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    metadata = nullableMapOfNullableStringNullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    marketingChannel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    profileId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    tipAmount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
            }
        }
        reader.endObject()
        // All 17 properties were present in the JSON.
        if (mask0 == 0xfffe0000.toInt()) {
            // Clearing all 17 low bits from -1 leaves only the upper 15 set, which is 0xFFFE0000.
            // In that case every value came from the JSON and reflection is skipped.
            return BookingBody(
                serviceType = serviceType,
                providerId = providerId,
                paymentMethodId = paymentMethodId,
                secondaryPaymentMethodId = secondaryPaymentMethodId,
                numberOfPassengers = numberOfPassengers,
                pickupLocation = pickupLocation,
                dropoffLocation = dropoffLocation,
                pickupTime = pickupTime,
                specialInstructions = specialInstructions,
                isSendConcurReceipt = isSendConcurReceipt,
                deviceData = deviceData,
                isToAirport = isToAirport,
                estimateId = estimateId,
                metadata = metadata,
                marketingChannel = marketingChannel,
                profileId = profileId,
                tip_amount = tipAmount
            )
        }
        // The parameter list is the 17 property types, then a primitive int for the mask, then the
        // default-constructor marker, 19 in all. The result is stored in the volatile field, so
        // later calls reuse it; two threads that race here may each look it up once.
        val localConstructor: Constructor<BookingBody> = this.constructorRef
                ?: BookingBody::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, BookingLocationJson::class.java,
                BookingLocationJson::class.java, Long::class.javaObjectType, String::class.java,
                Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
                Long::class.javaObjectType, Map::class.java, String::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Passing mask0 makes the constructor use the default for each parameter whose bit is
        // still set. For example, if only tip_amount is missing, mask0 is 0xFFFF0000 and only
        // tip_amount takes its default; the 0 held in numberOfPassengers is ignored whenever bit
        // 0x10 remains set. The trailing null fills the marker slot.
        return localConstructor.newInstance(
            serviceType,
            providerId,
            paymentMethodId,
            secondaryPaymentMethodId,
            numberOfPassengers,
            pickupLocation,
            dropoffLocation,
            pickupTime,
            specialInstructions,
            isSendConcurReceipt,
            deviceData,
            isToAirport,
            estimateId,
            metadata,
            marketingChannel,
            profileId,
            tipAmount,
            mask0,
            null
        )
    }

    /**
     * A null body throws rather than writing JSON null. Nullable properties are written through
     * their nullable adapters, so whether a null key appears at all follows the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, body: BookingBody?) {
        if (body == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("service_type")
        nullableStringAdapter.toJson(writer, body.serviceType)
        writer.name("provider_id")
        nullableStringAdapter.toJson(writer, body.providerId)
        writer.name("payment_method_id")
        nullableIntAdapter.toJson(writer, body.paymentMethodId)
        writer.name("secondary_payment_method_id")
        nullableIntAdapter.toJson(writer, body.secondaryPaymentMethodId)
        writer.name("number_of_passengers")
        // Always written as a number, since the property is a primitive Int.
        intAdapter.toJson(writer, body.numberOfPassengers)
        writer.name("pickup_location")
        nullableBookingLocationJsonAdapter.toJson(writer, body.pickupLocation)
        writer.name("dropoff_location")
        nullableBookingLocationJsonAdapter.toJson(writer, body.dropoffLocation)
        writer.name("pickup_time")
        nullableLongAdapter.toJson(writer, body.pickupTime)
        writer.name("special_instructions")
        nullableStringAdapter.toJson(writer, body.specialInstructions)
        writer.name("send_concur_receipt")
        nullableBooleanAdapter.toJson(writer, body.isSendConcurReceipt)
        writer.name("device_data")
        nullableStringAdapter.toJson(writer, body.deviceData)
        writer.name("airport")
        nullableBooleanAdapter.toJson(writer, body.isToAirport)
        writer.name("fare_estimate_id")
        nullableLongAdapter.toJson(writer, body.estimateId)
        writer.name("metadata")
        nullableMapOfNullableStringNullableStringAdapter.toJson(writer, body.metadata)
        writer.name("marketing_channel")
        nullableStringAdapter.toJson(writer, body.marketingChannel)
        writer.name("profile_id")
        nullableIntAdapter.toJson(writer, body.profileId)
        writer.name("tip_amount")
        // The JSON key tip_amount is read from the property also named tip_amount, unlike the
        // camelCase names of the other properties.
        nullableIntAdapter.toJson(writer, body.tip_amount)
        writer.endObject()
    }
}
