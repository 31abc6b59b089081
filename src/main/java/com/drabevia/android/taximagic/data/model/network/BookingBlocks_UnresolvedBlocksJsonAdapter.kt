/*
 * Moshi adapter for UnresolvedBlocks, a class built by its no-arg constructor and then filled in.
 * fromJson reads the four keys and records in constructorFlags which optional ones appeared. It
 * then assigns only those, so missing keys keep the class defaults. The nested blocker goes to the
 * adapter Moshi supplies for Blocker, and one string adapter serves both blockTypeName and
 * message.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookingBlocks_UnresolvedBlocksJsonAdapter(moshi: Moshi) :
        JsonAdapter<BookingBlocks.UnresolvedBlocks>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "block_type_name", "blocker", "msg")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "blockTypeName")

    private val nullableBlockerAdapter: JsonAdapter<BookingBlocks.UnresolvedBlocks.Blocker?> =
            moshi.adapter(BookingBlocks.UnresolvedBlocks.Blocker::class.java, emptySet(), "blocker")

    override fun fromJson(reader: JsonReader): BookingBlocks.UnresolvedBlocks {
        // Nullable here only to mark the key as absent; a parsed id itself may not be null.
        var id: Int? = null
        var blockTypeName: String? = null
        var blocker: BookingBlocks.UnresolvedBlocks.Blocker? = null
        var message: String? = null
        var constructorFlags = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null result from the adapter is rejected with Util.unexpectedNull, which
                    // reports the property name, the JSON name and the reader's path.
                    id = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    blockTypeName = nullableStringAdapter.fromJson(reader)
                    constructorFlags = constructorFlags or NAME_FLAG
                }
                2 -> {
                    blocker = nullableBlockerAdapter.fromJson(reader)
                    constructorFlags = constructorFlags or BLOCKER_FLAG
                }
                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    constructorFlags = constructorFlags or MESSAGE_FLAG
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BookingBlocks.UnresolvedBlocks().apply {
            // An absent id keeps the property's initializer value of 0; for the JSON {"id": 7} it
            // becomes 7.
            this.id = id ?: this.id
            // A key sent with a JSON null still sets its flag, so the property is assigned null
            // rather than left alone.
            if (constructorFlags and NAME_FLAG != 0) {
                this.blockTypeName = blockTypeName
            }
            if (constructorFlags and BLOCKER_FLAG != 0) {
                this.blocker = blocker
            }
            if (constructorFlags and MESSAGE_FLAG != 0) {
                this.message = message
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookingBlocks.UnresolvedBlocks?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("block_type_name")
        nullableStringAdapter.toJson(writer, value_.blockTypeName)
        writer.name("blocker")
        nullableBlockerAdapter.toJson(writer, value_.blocker)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * 52 is the exact length: 21 characters of prefix, 30 of the type name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("BookingBlocks.UnresolvedBlocks").append(')')
    }

    /**
     * Single-bit flags, one per optional property, combined with "or" in fromJson and tested with
     * "and".
     */
    private companion object {
        const val NAME_FLAG = 1
        const val BLOCKER_FLAG = 2
        const val MESSAGE_FLAG = 4
    }
}
