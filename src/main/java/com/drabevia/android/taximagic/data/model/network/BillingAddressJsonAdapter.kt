/*
 * Reads and writes BillingAddress JSON for Moshi, with one nullable string adapter shared by all
 * five fields. fromJson records the keys it finds in mask0. It then uses the primary constructor
 * when every key appeared, and otherwise uses the reflected defaults constructor cached in
 * constructorRef. toJson writes the five keys in the same order as options.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BillingAddressJsonAdapter(moshi: Moshi) : JsonAdapter<BillingAddress>() {
    /**
     * Indexes 0 to 4 must match the when branches in fromJson and the bit positions each branch
     * clears.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("city", "state", "country", "postal_code", "line1")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "city")

    @Volatile
    private var constructorRef: Constructor<BillingAddress>? = null

    override fun fromJson(reader: JsonReader): BillingAddress {
        var city: String? = null
        var state: String? = null
        var country: String? = null
        var postalCode: String? = null
        var line1: String? = null
        // Each present key clears one bit: -2, -3, -5, -9 and -17 are the complements of 1, 2, 4,
        // 8 and 16. A key whose value is JSON null still counts as present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    postalCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    line1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -17
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 means bits 0 to 4 are all clear. If only city and postal_code arrive, mask0 goes
        // from -1 to -2 to -10, so bits 1, 2 and 4 stay set and state, country and line1 fall back
        // to their defaults.
        if (mask0 == -32) {
            return BillingAddress(
                city,
                state,
                country,
                postalCode,
                line1
            )
        } else {
            // The parameter types must match the synthetic constructor exactly: five Strings, the
            // Int mask and the marker class. A mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            @Suppress("LocalVariableName")
            val localConstructor: Constructor<BillingAddress> = this.constructorRef ?:
            BillingAddress::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                city,
                state,
                country,
                postalCode,
                line1,
                mask0,
                null
            )
        }
    }

    /**
     * A name is written for every field, and null values go through the string adapter like any
     * other value.
     */
    override fun toJson(writer: JsonWriter, value_: BillingAddress?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("postal_code")
        nullableStringAdapter.toJson(writer, value_.postalCode)
        writer.name("line1")
        nullableStringAdapter.toJson(writer, value_.line1)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BillingAddress)"
    }
}
