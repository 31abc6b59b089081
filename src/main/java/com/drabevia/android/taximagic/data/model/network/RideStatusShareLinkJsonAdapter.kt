/*
 * Parses and writes RideStatusShareLink, a single-key object holding link. Reading builds the
 * object with its no-argument constructor rather than passing values in. It then assigns link only
 * if the key was present, so a missing key keeps whatever the constructor set.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RideStatusShareLinkJsonAdapter(
        moshi: Moshi
): JsonAdapter<RideStatusShareLink>() {
    private val options: JsonReader.Options = JsonReader.Options.of("link")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "link")

    override fun fromJson(reader: JsonReader): RideStatusShareLink {
        var link: String? = null
        // Here mask0 starts at 0 and a bit is set, the reverse of the other adapters. Nonzero
        // means link was seen, even with a JSON null value, which then replaces the default with
        // null.
        var mask0 = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    link = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 1
                }
                else -> {}
            }
        }

        reader.endObject()
        val RideStatusShareLink = RideStatusShareLink()
        if (mask0 != 0) {
            RideStatusShareLink.link = link
        }

        return RideStatusShareLink
    }

    override fun toJson(writer: JsonWriter, value_: RideStatusShareLink?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("link")
            this.nullableStringAdapter.toJson(writer, value_.link)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RideStatusShareLink)"
    }
}
