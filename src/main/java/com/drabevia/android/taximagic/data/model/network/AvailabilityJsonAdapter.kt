/*
 * Converts Availability to and from JSON for Moshi. fromJson reads keys by their index in options
 * and records in a bit mask which keys were present. It then builds the object through the primary
 * constructor when every key appeared. Otherwise it uses Kotlin's synthetic defaults constructor,
 * found by reflection and cached in constructorRef. toJson writes both keys in a fixed order
 * through the two delegate adapters.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AvailabilityJsonAdapter(moshi: Moshi) : JsonAdapter<Availability>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is available and 1 is reason.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("available", "reason")
    
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")
    
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "unavailableReason")
    
    @Volatile
    private var constructorRef: Constructor<Availability>? = null
    
    override fun fromJson(reader: JsonReader): Availability {
        var available: Boolean? = null
        var unavailableReason: String? = null
        // Starts with all bits set, and each key found clears its bit (bit 0 for available, bit 1
        // for reason), so a bit still set means that property takes its default. A key sent with a
        // JSON null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    available = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    unavailableReason = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 has bits 0 and 1 clear, so both keys were read. With only "available" present, mask0
        // is -2, bit 1 stays set, and the else branch lets reason take its default.
        if (mask0 == -4) {
            return Availability(
                    available,
                    unavailableReason
            )
        } else {
            // The defaults constructor takes the two values, the mask and a marker. Concurrent
            // first calls may each look it up, and either result is stored.
            val localConstructor: Constructor<Availability> = this.constructorRef ?:
                    Availability::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER ).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
            available,
            unavailableReason,
            mask0,
            null
            )
        }
    }
    
    override fun toJson(writer: JsonWriter, value_: Availability?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("available")
        nullableBooleanAdapter.toJson(writer, value_.available)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value_.unavailableReason)
        writer.endObject()
    }
    
    /**
     * 34 is the exact length of the resulting string.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("Availability").append(')')
    }
}
