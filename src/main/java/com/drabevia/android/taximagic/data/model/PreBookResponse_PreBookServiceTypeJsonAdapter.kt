/*
 * Reads and writes a PreBookServiceType with three optional string fields, message, name and
 * title, all through one shared nullable string adapter. Reading walks the object once and stores
 * each recognised value together with a flag that marks it as present. It then copies only the
 * flagged values onto a default-constructed instance, so absent keys keep their defaults. Unknown
 * keys are skipped along with their whole value. Writing always emits all three names in the same
 * order.
 */
package com.drabevia.android.taximagic.data.model

import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The declared type is nullable, yet toJson rejects null and fromJson never returns it.
 */
class PreBookResponse_PreBookServiceTypeJsonAdapter(moshi: Moshi) :
    JsonAdapter<PreBookResponse.PreBookServiceType?>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message", "name", "title")

    /**
     * One instance serves all three fields. The "message" argument only names the property in
     * Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PreBookResponse.PreBookServiceType {
        var message: String? = null
        var name: String? = null
        var title: String? = null
        var message_isSet = false
        var name_isSet = false
        var title_isSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    message_isSet = true
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_isSet = true
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    title_isSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key read as null, as in {"title": null}, sets that property to null rather than
        // leaving its default.
        return PreBookResponse.PreBookServiceType().apply {
            if (message_isSet) {
                this.message = message
            }
            if (name_isSet) {
                this.name = name
            }
            if (title_isSet) {
                this.title = title
            }
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PreBookResponse.PreBookServiceType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PreBookResponse.PreBookServiceType)"
}
