/*
 * Converts UserLocationSuggestions to and from a JSON object whose locations key holds an array of
 * wrapper objects. Each wrapper is decoded by the adapter Moshi resolves for the list element.
 * fromJson tracks whether the key was seen, so a missing key keeps the default locations while an
 * explicit null sets it to null. toJson always writes the key.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Generated JSON adapter for [UserLocationSuggestions].
 */
class UserLocationSuggestionsJsonAdapter(moshi: Moshi) : JsonAdapter<UserLocationSuggestions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("locations")

    @Suppress("UNCHECKED_CAST")
    private val nullableListOfLocationSuggestionWrapperAdapter: JsonAdapter<List<UserLocationSuggestions.LocationSuggestionWrapper>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, UserLocationSuggestions.LocationSuggestionWrapper::class.java), emptySet(), "locations"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserLocationSuggestions)"
    }

    /**
     * Unknown keys are skipped, and a repeated locations key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): UserLocationSuggestions {
        var locations: List<UserLocationSuggestions.LocationSuggestionWrapper>? = null
        var locationsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    locations = nullableListOfLocationSuggestionWrapperAdapter.fromJson(reader)
                    locationsSet = true
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return UserLocationSuggestions().apply {
            if (locationsSet) this.locations = locations
        }
    }

    /**
     * Only locations is written; userLocationSuggestions is derived from it and never appears in
     * the JSON.
     */
    override fun toJson(writer: JsonWriter, value: UserLocationSuggestions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locations")
        nullableListOfLocationSuggestionWrapperAdapter.toJson(writer, value.locations)
        writer.endObject()
    }
}
