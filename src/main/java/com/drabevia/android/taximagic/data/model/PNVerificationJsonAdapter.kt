/*
 * Converts PNVerification to and from a JSON object with a single "verified" key holding a
 * nullable Boolean. Unknown keys are skipped. Verified is assigned only when its key was present,
 * so an absent key leaves the constructor's value. toJson always writes the key, even when its
 * value is null.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PNVerificationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PNVerification>() {
    private val options: JsonReader.Options = JsonReader.Options.of("verified")
    /**
     * The boxed Boolean type is used so that JSON null is accepted and read as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "verified")

    override fun fromJson(reader: JsonReader): PNVerification {
        reader.beginObject()
        var verified: Boolean? = null
        // Distinguishes {"verified":null}, which assigns null, from {}, which leaves the default
        // untouched.
        var verifiedIsSet = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    verified = this.nullableBooleanAdapter.fromJson(reader)
                    verifiedIsSet = true
                }
            }
        }
        reader.endObject()
        // Built only after endObject, so a malformed object produces no instance.
        return PNVerification().apply {
            if (verifiedIsSet) {
                this.verified = verified
            }
        }
    }

    /**
     * A null verified value is written as "verified":null.
     */
    override fun toJson(writer: JsonWriter, value_: PNVerification?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("verified")
        this.nullableBooleanAdapter.toJson(writer, value_.verified)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PNVerification").append(')')
    }
}
