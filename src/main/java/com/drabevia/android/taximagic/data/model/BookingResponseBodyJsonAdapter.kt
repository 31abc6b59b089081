/*
 * Maps a booking response JSON object to BookingResponseBody, reading only its "id" key and
 * skipping every other key. A JSON null for id is rejected, while an absent id leaves whatever
 * value a freshly constructed BookingResponseBody already holds.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BookingResponseBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookingResponseBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BookingResponseBody")
        append(')')
    }

    override fun fromJson(reader: JsonReader): BookingResponseBody {
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for id throws an error naming both the property and the key.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
            }
        }
        reader.endObject()
        val bookingResponseBody = BookingResponseBody()
        // For example, {"status":"ok"} has no id, so the default from BookingResponseBody's
        // constructor is kept.
        bookingResponseBody.id = id ?: bookingResponseBody.id
        return bookingResponseBody
    }

    /**
     * A null object throws. Otherwise exactly one key, id, is written.
     */
    override fun toJson(writer: JsonWriter, bookingResponseBody: BookingResponseBody?) {
        if (bookingResponseBody == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, bookingResponseBody.id)
        writer.endObject()
    }
}
