/*
 * Converts between JSON objects and BookingResponseBody, whose only field is the integer id.
 * fromJson reads the value into a local and clears bit 0 of mask0 when id appears. It then builds
 * the object with the plain constructor, or, if id was absent, with a reflectively found
 * constructor that takes the mask so the class applies its own default. toJson always writes the
 * single id key.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookingResponseBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookingResponseBody>() {
    /**
     * The index of a name in this list is both its when branch and its mask bit in fromJson, so
     * reordering the names would send values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
      Int::class.javaPrimitiveType!!,
      emptySet(),
      "id")

    @Volatile
    private var constructorRef: Constructor<BookingResponseBody>? = null

    override fun fromJson(reader: JsonReader): BookingResponseBody {
        // Used only when id is present; otherwise the mask tells the constructor to replace it
        // with the declared default.
        var id: Int = 0

        // Bits still set mark properties absent from the JSON, left to their defaults.
        var mask0: Int = -1
        reader.beginObject()
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    // A JSON null for id is rejected with an exception rather than stored. A
                    // repeated id key overwrites the earlier value.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    // Unknown keys are discarded along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
           }
        }

        reader.endObject()
        // For example, {"id":7} leaves mask0 at 0xFFFFFFFE and takes this branch, while {} leaves
        // it at -1 and takes the reflective one.
        return if (mask0 == 0xFFFFFFFE.toInt()) {
            BookingResponseBody(
                id = id
            )
        } else {
            val localConstructor: Constructor<BookingResponseBody>? = constructorRef
            val constructorRef =
                localConstructor ?: BookingResponseBody::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            constructorRef.newInstance(
                id,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookingResponseBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * 41 is the exact length: 21 characters for the prefix, 19 for the name and 1 for the bracket.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("BookingResponseBody").append(')')
    }
}
