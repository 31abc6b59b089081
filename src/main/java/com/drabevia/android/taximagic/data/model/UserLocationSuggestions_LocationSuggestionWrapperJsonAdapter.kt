/*
 * Reads and writes one LocationSuggestionWrapper, mapping the JSON key location onto the
 * suggestion property and handing the value to Moshi's adapter for CurbLocation. Reading collects
 * the value first and builds the wrapper after the object closes, copying it only if the key
 * appeared. Writing always emits the location key.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.rc.model.CurbLocation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JSON adapter for [UserLocationSuggestions.LocationSuggestionWrapper].
 */
class UserLocationSuggestions_LocationSuggestionWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<UserLocationSuggestions.LocationSuggestionWrapper>() {
    private val options: JsonReader.Options = JsonReader.Options.of("location")
    /**
     * Resolved once at construction and shared by fromJson and toJson.
     */
    private val nullableCurbLocationAdapter: JsonAdapter<CurbLocation?> = moshi.adapter(CurbLocation::class.java, emptySet(), "suggestion")

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserLocationSuggestions.LocationSuggestionWrapper)"

    }

    override fun fromJson(reader: JsonReader): UserLocationSuggestions.LocationSuggestionWrapper {
        var location: CurbLocation? = null
        var locationSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    location = nullableCurbLocationAdapter.fromJson(reader)
                    locationSet = true
                }

                -1 -> {
                    // Keys other than location are skipped with their values, nested content
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return UserLocationSuggestions.LocationSuggestionWrapper().apply {
            if (locationSet) suggestion = location
        }
    }

    /**
     * A null wrapper is refused outright; wrap this adapter with nullSafe() where null must be
     * written.
     */
    override fun toJson(writer: JsonWriter, value: UserLocationSuggestions.LocationSuggestionWrapper?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("location")
        nullableCurbLocationAdapter.toJson(writer, value.suggestion)
        writer.endObject()
    }
}
