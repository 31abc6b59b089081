/*
 * Reads and writes CSTechnicalDetails, whose three string fields are all nullable and have
 * defaults. fromJson records in a bit mask which keys appeared. When all three were seen it uses
 * the plain constructor. Otherwise it uses the defaults-aware constructor found by reflection,
 * which is cached in constructorRef after first use. toJson writes all three names in a fixed
 * order.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CSTechnicalDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CSTechnicalDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "description", "reason")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<CSTechnicalDetails>? = null

    override fun fromJson(reader: JsonReader): CSTechnicalDetails {
        var code: String? = null
        var description: String? = null
        var reason: String? = null
        // Starts with every bit set. Key code clears bit 0, description clears bit 1 and reason
        // clears bit 2, even when the JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    reason = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, so this branch runs only when code,
        // description and reason were all present.
        return if (mask0 == 0xfffffff8.toInt()) {
            CSTechnicalDetails(
                code,
                description,
                reason,
            )
        } else {
            // Otherwise the mask's remaining set bits mark the parameters that take their
            // defaults. For example, if only code is present the mask is 0xfffffffe, so
            // description and reason are defaulted. The lookup may run on several threads at once,
            // and each stores an equal constructor into the volatile field.
            val localConstructor = this.constructorRef ?: CSTechnicalDetails::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                code,
                description,
                reason,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CSTechnicalDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value.reason)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(40).append("GeneratedJsonAdapter(").append("CSTechnicalDetails").append(')').toString()
}
