/*
 * Reads and writes BookingBlocks.UnresolvedBlocks as a JSON object with the keys block_type_name,
 * blocker, id and msg. fromJson reads each key into a local, passing blocker's nested object to
 * the adapter Moshi supplies for Blocker. It then copies into a new UnresolvedBlocks only the
 * values whose keys appeared, so absent keys keep the class defaults. toJson writes all four keys
 * in a fixed order, mapping the message property back to msg.
 */
package com.drabevia.android.taximagic.data.model

import r8.AdapterForClass

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class BookingBlocks_UnresolvedBlocksJsonAdapter(moshi: Moshi) : JsonAdapter<BookingBlocks.UnresolvedBlocks>() {

    private val options: JsonReader.Options = JsonReader.Options.of("block_type_name", "blocker", "id", "msg")

    private val nullableStringAdapter: JsonAdapter<String?> =
        AdapterForClass.create(moshi, String::class.javaObjectType, "blockTypeName",
            "moshi.adapter(String::cl\u2026tySet(), \"blockTypeName\")")

    private val nullableBlockerAdapter: JsonAdapter<BookingBlocks.UnresolvedBlocks.Blocker?> =
        AdapterForClass.create(moshi, BookingBlocks.UnresolvedBlocks.Blocker::class.java, "blocker",
            "moshi.adapter(BookingBlo\u2026a, emptySet(), \"blocker\")")

    private val intAdapter: JsonAdapter<Int> = AdapterForClass.create(moshi, Int::class.javaPrimitiveType, "id",
        "moshi.adapter(Int::class.java, emptySet(), \"id\")")

    override fun toString(): String = "GeneratedJsonAdapter(BookingBlocks.UnresolvedBlocks)"

    override fun fromJson(reader: JsonReader): BookingBlocks.UnresolvedBlocks{
        var blockTypeNameSet = false
        var blockTypeName: String? = null
        var blockerSet = false
        var blocker: BookingBlocks.UnresolvedBlocks.Blocker? = null
        // Nullable only to mark absence: a present id is never null, because a JSON null for id
        // throws below.
        var id: Int? = null
        var messageSet = false
        var msg: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    blockTypeName = nullableStringAdapter.fromJson(reader)
                    blockTypeNameSet = true
                }
                1 -> {
                    blocker = nullableBlockerAdapter.fromJson(reader)
                    blockerSet = true
                }
                2 -> {
                    // Util.unexpectedNull builds an exception naming the property, the JSON key
                    // and the reader's path, so {"id": null} fails the whole read instead of
                    // leaving the default.
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                }
                3 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    messageSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BookingBlocks.UnresolvedBlocks().apply {
            if (blockTypeNameSet) this.blockTypeName = blockTypeName
            if (blockerSet) this.blocker = blocker
            // A missing id leaves whatever default UnresolvedBlocks assigns; the other fields use
            // flags because a JSON null is a legal value for them to store.
            this.id = id ?: this.id
            if (messageSet) this.message = msg
        }
    }

    override fun toJson(writer: JsonWriter, unresolvedBlocks: BookingBlocks.UnresolvedBlocks?) {
        if (unresolvedBlocks == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("block_type_name")
        nullableStringAdapter.toJson(writer, unresolvedBlocks.blockTypeName)
        writer.name("blocker")
        nullableBlockerAdapter.toJson(writer, unresolvedBlocks.blocker)
        writer.name("id")
        // id is always written as a number; whether null values of the other keys are emitted
        // depends on the writer's serializeNulls setting.
        intAdapter.toJson(writer, unresolvedBlocks.id)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, unresolvedBlocks.message)
        writer.endObject()
    }
}
