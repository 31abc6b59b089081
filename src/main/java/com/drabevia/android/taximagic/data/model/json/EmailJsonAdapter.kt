/*
 * Reads and writes Email as a JSON object with the keys address, verified and active, using the
 * same bit-mask scheme as the business profile adapter. When all three keys are present the
 * primary constructor is used, and anything less goes through the cached default-arguments
 * constructor. verified and active share one nullable Boolean adapter.
 */
package com.drabevia.android.taximagic.data.model.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EmailJsonAdapter(moshi: Moshi) : JsonAdapter<Email>() {
    private val options: JsonReader.Options = JsonReader.Options.of("address", "verified",
            "active")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "address")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "verified")

    @Volatile
    private var constructorRef: Constructor<Email>? = null

    override fun fromJson(reader: JsonReader): Email {
        var address: String? = null
        var verified: Boolean? = null
        var active: Boolean? = null
        reader.beginObject()
        // Bits 0 to 2 track address, verified and active, so the mask equals ~0x7 only when all
        // three were read.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    verified = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and ((1 shl 1).inv())
                }
                2 -> {
                    active = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and ((1 shl 2).inv())
                }
            }
        }
        reader.endObject()
        // All three fields present: no defaults needed
        if (mask == 0x7.inv()) {

            return Email(
                    address,
                    verified,
                    active
            )
        } else {
            // The default matters here because verified defaults to false: for {"address":"a"} the
            // mask is ~0x1, bit 1 stays set and verified becomes false, whereas an explicit
            // "verified": null keeps null.
            val localConstructor: Constructor<Email>? = constructorRef ?:
                Email::class.java.getDeclaredConstructor(String::class.java,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)!!.apply { constructorRef = this }

            return localConstructor!!.newInstance(address, verified, active, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Email?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null; whether those null entries appear in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.name("verified")
        nullableBooleanAdapter.toJson(writer, value.verified)
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value.active)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Email)"
}
