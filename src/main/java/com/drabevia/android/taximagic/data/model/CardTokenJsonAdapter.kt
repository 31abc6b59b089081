/*
 * Converts CardToken to and from JSON, where "type" and "values" are required and "secondary" may
 * be absent or null. fromJson reads keys into locals and a bit mask. It calls the primary
 * constructor when every parameter was seen. Otherwise it calls the Kotlin default-argument
 * constructor, which it finds by reflection and caches.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardTokenJsonAdapter(moshi: Moshi) : JsonAdapter<CardToken>() {

    /**
     * Cached default-argument constructor, marked volatile so other threads see it once set; a
     * race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CardToken>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("type", "secondary", "values")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "tokenType"
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "secondary"
    )
    private val valuesAdapter: JsonAdapter<Values> = moshi.adapter(
        Values::class.java, emptySet(), "values"
    )

    override fun toString(): String = "GeneratedJsonAdapter(CardToken)"

    override fun fromJson(reader: JsonReader): CardToken {
        var tokenType: String? = null
        var secondary: Boolean? = null
        var values: Values? = null
        // Bit 1 is cleared once "secondary" was read; while set, its default applies
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tokenType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tokenType", "type", reader)
                // An explicit null still clears the bit, so null is passed as a supplied value
                // rather than falling back to the default.
                1 -> { secondary = nullableBooleanAdapter.fromJson(reader); mask0 = mask0 and 2.inv() }
                2 -> values = valuesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("values", "values", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // 2.inv() is -3, with every bit set except bit 1. For example, {"type":"a","values":{}}
        // has no "secondary", so mask0 stays at -1 and this check fails. The reflective path then
        // runs with mask -1, which makes secondary take its default.
        if (mask0 == 2.inv()) {
            return CardToken(
                tokenType = tokenType ?: throw Util.missingProperty("tokenType", "type", reader),
                secondary = secondary,
                values = values ?: throw Util.missingProperty("values", "values", reader)
            )
        }

        // The lookup runs only on the first call that lacks "secondary". Its parameters are the
        // three properties, the int mask and the marker, which is passed as null below.
        val localConstructor: Constructor<CardToken> = this.constructorRef
            ?: CardToken::class.java.getDeclaredConstructor(
                String::class.java, Boolean::class.javaObjectType, Values::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            tokenType ?: throw Util.missingProperty("tokenType", "type", reader),
            secondary,
            values ?: throw Util.missingProperty("values", "values", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: CardToken?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.tokenType)
        writer.name("secondary")
        nullableBooleanAdapter.toJson(writer, value.secondary)
        writer.name("values")
        valuesAdapter.toJson(writer, value.values)
        writer.endObject()
    }
}
