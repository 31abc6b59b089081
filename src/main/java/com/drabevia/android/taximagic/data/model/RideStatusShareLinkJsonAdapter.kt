/*
 * Reads and writes RideStatusShareLink JSON whose only key is the nullable string "link", leaving
 * other keys skipped.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RideStatusShareLinkJsonAdapter(moshi: Moshi) : JsonAdapter<RideStatusShareLink>() {
    private val options: JsonReader.Options = JsonReader.Options.of("link")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "link")

    override fun toString(): String = "GeneratedJsonAdapter(RideStatusShareLink)"

    override fun fromJson(reader: JsonReader): RideStatusShareLink {
        reader.beginObject()

        var link: String? = null
        // The flag lets an explicit JSON null overwrite link, while an absent key leaves the
        // object's default untouched.
        var linkSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    linkSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RideStatusShareLink().apply {
            if (linkSet) {
                this.link = link
            }
        }
    }

    /**
     * A null value throws NullPointerException; wrap the adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value: RideStatusShareLink?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.endObject()
    }
}
