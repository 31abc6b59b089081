/*
 * Converts RideSummaryList to and from a JSON object with three list keys, "active", "past" and
 * "upcoming", each holding RideSummary objects. One list adapter from Moshi handles all three and
 * hands each element to whatever adapter Moshi resolves for RideSummary. As in the single-ride
 * adapter, a key that is present, even with a null value, overwrites the default, while a missing
 * key leaves it untouched. Unknown keys are skipped.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RideSummaryListJsonAdapter(moshi: Moshi) : JsonAdapter<RideSummaryList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("active", "past", "upcoming")

  /**
   * Built from the parameterized type List<RideSummary>; a JSON null list reads as null rather
   * than failing.
   */
  private val nullableListOfRideSummaryAdapter: JsonAdapter<List<RideSummary>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RideSummary::class.java), emptySet(),
      "active")

  override fun toString(): String = "GeneratedJsonAdapter(RideSummaryList)"

  override fun fromJson(reader: JsonReader): RideSummaryList? {
    var active: List<RideSummary>? = null
    var past: List<RideSummary>? = null
    var upcoming: List<RideSummary>? = null
    // For example, {"past": []} sets past to an empty list, while active and upcoming keep
    // RideSummaryList()'s defaults.
    var isSet_active: Boolean = false
    var isSet_past: Boolean = false
    var isSet_upcoming: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          active = nullableListOfRideSummaryAdapter.fromJson(reader)
          isSet_active = true
        }
        1 -> {
          past = nullableListOfRideSummaryAdapter.fromJson(reader)
          isSet_past = true
        }
        2 -> {
          upcoming = nullableListOfRideSummaryAdapter.fromJson(reader)
          isSet_upcoming = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the unmatched name and its entire value, such as a nested array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = RideSummaryList()
    if (isSet_active) {
      result.active = active
    }
    if (isSet_past) {
      result.past = past
    }
    if (isSet_upcoming) {
      result.upcoming = upcoming
    }
    return result
  }

  /**
   * toJson writes all three names in fixed order; a null list becomes writer.nullValue, so the
   * writer's serializeNulls setting decides whether its key appears.
   */
  override fun toJson(writer: JsonWriter, value_: RideSummaryList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    nullableListOfRideSummaryAdapter.toJson(writer, value_.active)
    writer.name("past")
    nullableListOfRideSummaryAdapter.toJson(writer, value_.past)
    writer.name("upcoming")
    nullableListOfRideSummaryAdapter.toJson(writer, value_.upcoming)
    writer.endObject()
  }
}
