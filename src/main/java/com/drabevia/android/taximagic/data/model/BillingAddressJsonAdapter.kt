/*
 * Reads and writes BillingAddress as a JSON object with the keys city, state, country, postal_code
 * and line1, each through one shared nullable String adapter. fromJson reads the values into
 * locals and records in a bitmask which keys appeared. It then builds the object through the
 * primary constructor, or, when any key is missing, through the reflective default-arguments
 * constructor, which it caches in constructorRef. toJson writes the same five keys in a fixed
 * order and rejects a null value.
 */
package com.drabevia.android.taximagic.data.model

import java.lang.reflect.Constructor

import r8.AdapterForClass

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class BillingAddressJsonAdapter(moshi: Moshi) : JsonAdapter<BillingAddress>() {

    /**
     * The position of each name in this list is the number selectName returns, so the order must
     * match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("city", "state", "country", "postal_code", "line1")

    private val nullableStringAdapter: JsonAdapter<String?> =
        AdapterForClass.create(moshi, String::class.javaObjectType, "city",
            "moshi.adapter(String::cl\u2026      emptySet(), \"city\")")

    @Volatile
    private var constructorRef: Constructor<BillingAddress>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BillingAddress)"

    override fun fromJson(reader: JsonReader): BillingAddress {
        reader.beginObject()

        var city: String? = null
        var state: String? = null
        var country: String? = null
        var postalCode: String? = null
        var line1: String? = null

        // Each property read from JSON clears its bit; remaining bits mark properties left to their defaults.
        var mask = -1

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and clearing its bit a second time
            // changes nothing.
            when (reader.selectName(options)) {
                0 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    postalCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    line1 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Clearing all five low bits gives 0xffffffe0, so every property came from JSON. For
        // example, with only city and country present, bits 0 and 2 are cleared and mask is
        // 0xfffffffa; the set bits 1, 3 and 4 tell the constructor to default state, postalCode
        // and line1.
        return if (mask == 0xffffffe0.toInt()) {
            BillingAddress(city, state, country, postalCode, line1)
        } else {
            // Missing properties: go through the synthetic constructor that applies the defaults.
            val localConstructor: Constructor<BillingAddress>? = this.constructorRef ?: run {
                val constructor = BillingAddress::class.java.getDeclaredConstructor(String::class.javaObjectType, String::class.javaObjectType, String::class.javaObjectType, String::class.javaObjectType, String::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            }
            localConstructor!!.newInstance(city, state, country, postalCode, line1, mask, null)
        }

    }

    override fun toJson(writer: JsonWriter, address: BillingAddress?) {
        if (address == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("city")
        nullableStringAdapter.toJson(writer, address.city)

        writer.name("state")
        nullableStringAdapter.toJson(writer, address.state)

        writer.name("country")
        nullableStringAdapter.toJson(writer, address.country)

        writer.name("postal_code")
        nullableStringAdapter.toJson(writer, address.postalCode)

        writer.name("line1")
        nullableStringAdapter.toJson(writer, address.line1)

        writer.endObject()

    }
}
