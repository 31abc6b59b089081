/*
 * Reads and writes UpdatePickupTimeBody as a JSON object with the single key pickup_time. Reading
 * records in a bit mask whether the key appeared, then picks a constructor: the plain one when the
 * value was supplied, or a reflective defaults-aware one when it was not, so the property default
 * applies.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdatePickupTimeBodyJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatePickupTimeBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pickup_time")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "pickupTime")

    @Volatile

    private var constructorRef: Constructor<UpdatePickupTimeBody>? = null

    override fun fromJson(reader: JsonReader): UpdatePickupTimeBody {
        reader.beginObject()
        // All bits start set; each bit still set at the end marks a parameter whose Kotlin default
        // must be used.
        var mask: Int = -1
        var pickupTime: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pickupTime = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0: the Long literal 0xFFFFFFFE hashes to the Int -2, so the mask
                    // goes from -1 to -2.
                    mask = mask and 0XFFFFFFFE.hashCode()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == 0XFFFFFFFE.hashCode()) {
            return UpdatePickupTimeBody(
                pickupTime = pickupTime
            )
        } else {
            val localConstructorRef = constructorRef
            val constructorRefLocal = if (localConstructorRef ==
                    null) {
                // Looks up the constructor taking the parameter, an Int mask and a marker, which
                // fills masked-out parameters with their defaults. The lookup is cached in the
                // volatile field, and two threads racing here only store equivalent objects.
                val constructor = UpdatePickupTimeBody::class.java.getDeclaredConstructor(String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
                constructor
            } else {
                localConstructorRef
            }
            val value: UpdatePickupTimeBody = constructorRefLocal
                .newInstance(pickupTime, mask, null)
            return value
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdatePickupTimeBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pickup_time")
        nullableStringAdapter.toJson(writer, value_.pickupTime)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(UpdatePickupTimeBody)") }
}
