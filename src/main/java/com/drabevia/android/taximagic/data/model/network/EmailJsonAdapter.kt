/*
 * Converts an Email to and from a JSON object with the keys "address", "verified" and "active".
 * Reading keeps each value and a bit mask of which keys appeared. If all three appeared, it builds
 * the Email through the primary constructor. Otherwise it uses reflection to call the constructor
 * Kotlin provides for default arguments, which fills in defaults for the missing keys. That
 * constructor is looked up once and cached in constructorRef. Writing emits all three keys in a
 * fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [Email].
 */
class EmailJsonAdapter(moshi: Moshi) : JsonAdapter<Email>() {

    private val options: JsonReader.Options = JsonReader.Options.of("address", "verified", "active")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "address"
    )

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "verified"
    )

    override fun fromJson(reader: JsonReader): Email? {
        reader.beginObject()
        var address: String? = null
        var verified: Boolean? = null
        var active: Boolean? = null
        // Each cleared bit marks a field that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    address = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    verified = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1.shl(1).inv()
                }
                2 -> {
                    active = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1.shl(2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1 and clearing bits 0 to 2 gives -8, which means every key appeared. If
        // only "address" is present, the mask is -2, so bits 1 and 2 stay set and the defaults
        // constructor gives verified false and active null. An explicit "verified": null clears
        // bit 1 instead, so the value stays null.
        return if (mask0 == -8) {
            Email(address, verified, active)
        } else {
            val constructor: Constructor<Email> = this.constructorRef
                ?: Email::class.java.getDeclaredConstructor(
                    String::class.java, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            constructor.newInstance(address, verified, active, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Email?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("verified")
        booleanAdapter.toJson(writer, value_.verified)
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<Email>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Email)"
    }
}
