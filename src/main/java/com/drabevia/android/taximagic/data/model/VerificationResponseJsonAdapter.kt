/*
 * Converts VerificationResponse to and from a JSON object with the keys "new_user" and "token",
 * using nullable Boolean and String adapters. fromJson records which keys it saw in a bit mask. If
 * both keys were present, it builds the result with the plain constructor. Otherwise it calls the
 * Kotlin default-arguments constructor through reflection and caches that constructor in
 * constructorRef. toJson always writes both keys in the same order.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class VerificationResponseJsonAdapter(moshi: Moshi): JsonAdapter<VerificationResponse>() {
    /**
     * Holds the default-arguments constructor, looked up on first use. Concurrent first calls may
     * each look it up, and the last one stored is kept.
     */
    @Volatile
    private var constructorRef: Constructor<VerificationResponse>? = null

    public override fun fromJson(reader: JsonReader): VerificationResponse {
        reader.beginObject()
        var _booleanValue: Boolean? = null
        var _nullableStringValue: String? = null
        // A cleared bit marks a property read from JSON; the others take the constructor's defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _booleanValue = nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // replaces the constructor default.
                    mask = mask and 1.inv()
                }

                1 -> {
                    _nullableStringValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives ~3 (-4), which means no default is needed. For example, if only
        // "token" is present, mask stays at ~2 (-3), and the reflective path below runs with bit 0
        // still set.
        if (mask == 3.inv()) {
            return VerificationResponse(
                newUser = _booleanValue,
                token = _nullableStringValue
            )
        }
        val localConstructor: Constructor<VerificationResponse> = this.constructorRef
            ?: VerificationResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Each bit still set in mask makes that parameter take its default value. The trailing
        // null fills the marker parameter.
        return localConstructor.newInstance(_booleanValue, _nullableStringValue, mask, null)
    }

    public override fun toJson(writer: JsonWriter, value: VerificationResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("new_user")
        nullableBooleanAdapter.toJson(writer, value.newUser)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    public override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("VerificationResponse").append(')')
        }

    private val options: JsonReader.Options = JsonReader.Options.of("new_user", "token")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "newUser")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "token")
}
