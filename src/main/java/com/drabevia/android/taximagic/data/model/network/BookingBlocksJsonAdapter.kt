/*
 * Moshi adapter for BookingBlocks that passes the list to an adapter for List<UnresolvedBlocks>,
 * so each element goes through whatever adapter Moshi resolves for that type. The class has only a
 * no-arg constructor, so fromJson builds it after reading and assigns blocks only when the key was
 * seen.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BookingBlocksJsonAdapter(moshi: Moshi) : JsonAdapter<BookingBlocks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("unresolved_blocks")

    /**
     * Built from a parameterized type so that the element type survives Java erasure.
     */
    private val nullableListOfUnresolvedBlocksAdapter: JsonAdapter<List<BookingBlocks.UnresolvedBlocks>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                BookingBlocks.UnresolvedBlocks::class.java
            ), emptySet(), "blocks")

    override fun fromJson(reader: JsonReader): BookingBlocks {
        var unresolvedBlocks: List<BookingBlocks.UnresolvedBlocks>? = null
        // Starts at 0 and gains UNRESOLVED_BLOCKS_FLAG when the key appears, even when its value
        // is JSON null.
        var mask0 = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    unresolvedBlocks = nullableListOfUnresolvedBlocksAdapter.fromJson(reader)
                    mask0 = mask0 or UNRESOLVED_BLOCKS_FLAG
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BookingBlocks().apply {
            // When the key is missing, blocks is not assigned and keeps the value from the class
            // initializer.
            if (mask0 and UNRESOLVED_BLOCKS_FLAG != 0) {
                this.blocks = unresolvedBlocks
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookingBlocks?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("unresolved_blocks")
        nullableListOfUnresolvedBlocksAdapter.toJson(writer, value_.blocks)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BookingBlocks)"
    }

    private companion object {
        const val UNRESOLVED_BLOCKS_FLAG: Int = 1
    }
}
