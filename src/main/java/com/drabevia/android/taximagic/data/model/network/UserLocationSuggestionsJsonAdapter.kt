/*
 * Reads and writes UserLocationSuggestions as a JSON object with the single key locations, passing
 * the array to a List of LocationSuggestionWrapper adapter obtained from Moshi. fromJson creates
 * an empty object and assigns locations only when the key appeared, so a missing key keeps the
 * property's initial value while an explicit null is stored. Only the raw locations list travels
 * through JSON; the userLocationSuggestions list is computed from it and never written. toJson
 * always emits locations, with null when the list is null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserLocationSuggestionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserLocationSuggestions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("locations")

    /**
     * The parameterized List type has Moshi build each element as a LocationSuggestionWrapper.
     */
    private val nullableListOfLocationSuggestionWrapperAdapter: JsonAdapter<List<UserLocationSuggestions.LocationSuggestionWrapper>?> = moshi.adapter<List<UserLocationSuggestions.LocationSuggestionWrapper>?>(
        Types.newParameterizedType(List::class.java, UserLocationSuggestions.LocationSuggestionWrapper::class.java),
        emptySet(), "locations"
    )

    override fun fromJson(reader: JsonReader): UserLocationSuggestions {
        var locations: List<UserLocationSuggestions.LocationSuggestionWrapper>? = null
        // Separates a missing locations key from an explicit JSON null, which both leave the local
        // null.
        var locationsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped with their values; a repeated locations key
            // keeps the last array read.
            when (reader.selectName(this.options)) {
                0 -> {
                    locations = this.nullableListOfLocationSuggestionWrapperAdapter.fromJson(reader)
                    locationsSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = UserLocationSuggestions()
        // Only a present key overrides the object's own initial value.
        if (locationsSet) {
            result.locations = locations
        }
        return result
    }

    /**
     * Serializes only the locations property; a null object is rejected unless the adapter is
     * wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: UserLocationSuggestions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locations")
        this.nullableListOfLocationSuggestionWrapperAdapter.toJson(writer, value.locations)
        writer.endObject()
    }

    /**
     * Capacity 45 is exact: 21 characters of prefix, 23 of class name and 1 parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("UserLocationSuggestions")
        append(')')
    }
}
