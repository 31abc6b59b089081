/*
 * Reads and writes BookingBlocks as a JSON object whose only key, unresolved_blocks, holds a list
 * of UnresolvedBlocks handled by the adapter Moshi supplies for that list type. fromJson starts
 * from a no-argument BookingBlocks and assigns blocks only if the key appeared, so a missing key
 * keeps the class default.
 */
package com.drabevia.android.taximagic.data.model

import r8.AdapterForType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BookingBlocksJsonAdapter(moshi: Moshi) : JsonAdapter<BookingBlocks>() {

    private val options: JsonReader.Options = JsonReader.Options.of("unresolved_blocks")

    private val nullableListOfUnresolvedBlocksAdapter: JsonAdapter<List<BookingBlocks.UnresolvedBlocks>?> =
        AdapterForType.create(moshi, Types.newParameterizedType(List::class.java, BookingBlocks.UnresolvedBlocks::class.java),
            "blocks", "moshi.adapter(Types.newP\u2026a), emptySet(), \"blocks\")")

    override fun toString(): String = "GeneratedJsonAdapter(BookingBlocks)"

    override fun fromJson(reader: JsonReader): BookingBlocks {
        // Separates an absent key from an explicit JSON null: a null still sets the flag and
        // assigns null to blocks.
        var blocksSet = false
        var blocks: List<BookingBlocks.UnresolvedBlocks>? = null

        reader.beginObject()

        while (reader.hasNext()){
            when(reader.selectName(options)){
                0 -> {
                    blocks = nullableListOfUnresolvedBlocksAdapter.fromJson(reader)
                    blocksSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BookingBlocks().apply {
            if(blocksSet) {
                this.blocks = blocks
            }
        }
    }

    override fun toJson(writer: JsonWriter, blocks: BookingBlocks?) {
        if (blocks == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unresolved_blocks")
        nullableListOfUnresolvedBlocksAdapter.toJson(writer, blocks.blocks)
        writer.endObject()
    }
}
