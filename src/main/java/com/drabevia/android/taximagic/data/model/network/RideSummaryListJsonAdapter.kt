/*
 * Converts RideSummaryList to and from JSON. It reads the "upcoming", "active" and "past" arrays
 * through one list adapter that Moshi builds for List<RideSummary>, which relies on the
 * RideSummary adapter for each element. Keys outside those three are skipped, and an absent key
 * leaves its list null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RideSummaryListJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RideSummaryList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("upcoming",
            "active", "past")

    /**
     * One adapter serves all three lists, since they share the element type.
     */
    private val nullableListOfRideSummaryAdapter: JsonAdapter<List<RideSummary>?>
            = moshi.adapter<List<RideSummary>?>(Types.newParameterizedType(List::class.java,
            RideSummary::class.java), emptySet(), "upcoming")

    override fun fromJson(reader: JsonReader): RideSummaryList {
        var upcoming: List<RideSummary>? = null
        var active: List<RideSummary>? = null
        var past: List<RideSummary>? = null
        // These set flags follow the same pattern as RideSummaryJsonAdapter. Here every default is
        // null, so a missing key and an explicit null both end as null.
        var upcomingSet = false
        var activeSet = false
        var pastSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    upcoming = nullableListOfRideSummaryAdapter.fromJson(reader)
                    upcomingSet = true
                }

                1 -> {
                    active = nullableListOfRideSummaryAdapter.fromJson(reader)
                    activeSet = true
                }

                2 -> {
                    past = nullableListOfRideSummaryAdapter.fromJson(reader)
                    pastSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var result = RideSummaryList()
        if (upcomingSet) result.upcoming = upcoming
        if (activeSet) result.active = active
        if (pastSet) result.past = past
        return result
    }

    /**
     * Writes all three keys in a fixed order. A null RideSummaryList itself is rejected unless the
     * adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RideSummaryList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("upcoming")
        nullableListOfRideSummaryAdapter.toJson(writer, value_.upcoming)
        writer.name("active")
        nullableListOfRideSummaryAdapter.toJson(writer, value_.active)
        writer.name("past")
        nullableListOfRideSummaryAdapter.toJson(writer, value_.past)
        writer.endObject()
    }

    /**
     * 37 is the length of "GeneratedJsonAdapter(RideSummaryList)": 21 for the prefix, 15 for the
     * class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RideSummaryList").append(')')
    }
}
