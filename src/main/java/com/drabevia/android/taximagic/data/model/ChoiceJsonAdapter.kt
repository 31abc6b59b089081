/*
 * Converts Choice to and from JSON with a required "text" key and an optional "id" key. Because id
 * is not a constructor parameter, fromJson builds the Choice from text first and then sets id.
 * toJson writes text, then id.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChoiceJsonAdapter(moshi: Moshi) : JsonAdapter<Choice>() {

    private val options: JsonReader.Options = JsonReader.Options.of("text", "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "text"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    override fun toString(): String = "GeneratedJsonAdapter(Choice)"

    override fun fromJson(reader: JsonReader): Choice {
        var text: String? = null
        var id: String? = null
        // idSet records that "id" appeared, so only a present key is assigned after construction,
        // even when its value is null; otherwise id keeps its initial null.
        var idSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> text = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("text", "text", reader)
                1 -> { id = nullableStringAdapter.fromJson(reader); idSet = true }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // A missing "text" throws missingProperty here, while a present null has already thrown
        // unexpectedNull during reading.
        val result = Choice(text = text ?: throw Util.missingProperty("text", "text", reader))
        if (idSet) result.id = id
        return result
    }

    override fun toJson(writer: JsonWriter, value: Choice?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
