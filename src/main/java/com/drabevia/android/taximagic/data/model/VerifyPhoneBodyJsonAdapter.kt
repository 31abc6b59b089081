/*
 * Converts VerifyPhoneBody to and from a JSON object with the keys "token" and "solution", both
 * read through one shared nullable String adapter. fromJson tracks which keys appeared in a bit
 * mask. When both appear, it calls the plain constructor. Otherwise it uses a cached reflective
 * default-arguments constructor, so absent keys take the constructor defaults of null.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class VerifyPhoneBodyJsonAdapter(moshi: Moshi): JsonAdapter<VerifyPhoneBody>() {
    /**
     * Holds the reflective constructor, looked up lazily. Concurrent first calls may each look it
     * up, and the last store is kept.
     */
    @Volatile
    private var constructorRef: Constructor<VerifyPhoneBody>? = null

    public override fun fromJson(reader: JsonReader): VerifyPhoneBody {
        reader.beginObject()
        var _nullableStringValue: String? = null
        var _nullableStringValue_1: String? = null
        // A cleared bit marks a property read from JSON; the others take the constructor's defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _nullableStringValue = nullableStringAdapter.fromJson(reader)
                    // Bit 0 belongs to token and bit 1 to solution. Each bit is cleared even when
                    // the value is JSON null.
                    mask = mask and 1.inv()
                }

                1 -> {
                    _nullableStringValue_1 = nullableStringAdapter.fromJson(reader)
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
        // For example, {"solution":"x"} gives mask -1 and ~2 = -3, which is not ~3 (-4), so the
        // reflective call below receives (null, "x", -3, null) and bit 0 gives token its default.
        if (mask == 3.inv()) {
            return VerifyPhoneBody(
                token = _nullableStringValue,
                solution = _nullableStringValue_1
            )
        }
        val localConstructor: Constructor<VerifyPhoneBody> = this.constructorRef
            ?: VerifyPhoneBody::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The final null fills the marker parameter of the default-arguments constructor.
        return localConstructor.newInstance(_nullableStringValue, _nullableStringValue_1, mask, null)
    }

    public override fun toJson(writer: JsonWriter, value: VerifyPhoneBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always named. A null value goes to the writer's null handling, so the
        // writer's serializeNulls setting decides whether the key appears.
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.name("solution")
        nullableStringAdapter.toJson(writer, value.solution)
        writer.endObject()
    }

    public override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("VerifyPhoneBody").append(')')
        }

    private val options: JsonReader.Options = JsonReader.Options.of("token", "solution")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "token")
}
