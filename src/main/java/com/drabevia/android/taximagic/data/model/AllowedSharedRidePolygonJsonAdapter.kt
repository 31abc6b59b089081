/*
 * Moshi adapter for AllowedSharedRidePolygon, a named shape held as a list of number lists.
 * fromJson reads "name" and "polygon", skips unknown keys, and copies only the keys it saw onto a
 * fresh object, so absent keys keep the defaults of AllowedSharedRidePolygon. toJson writes both
 * keys every time.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AllowedSharedRidePolygonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AllowedSharedRidePolygon>() {
  /**
   * selectName returns 0 for "name" and 1 for "polygon", matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "polygon")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * The nested parameterized type lets moshi read JSON like [[1.0,2.0],[3.0,4.0]] into
   * List<List<Double>>; boxed Double is used for the elements.
   */
  private val nullableListOfListOfDoubleAdapter: JsonAdapter<List<List<Double>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, Double::class.javaObjectType)), emptySet(),
      "polygon")

  override fun toString(): String = "GeneratedJsonAdapter(${"AllowedSharedRidePolygon"})"

  override fun fromJson(reader: JsonReader): AllowedSharedRidePolygon {
    var name: String? = null
    var polygon: List<List<Double>>? = null
    var name_set: Boolean = false
    // Tracks presence separately from value, so an explicit "polygon":null sets null while a
    // missing key leaves the default untouched.
    var polygon_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          name_set = true
        }
        1 -> {
          polygon = nullableListOfListOfDoubleAdapter.fromJson(reader)
          polygon_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips both the unknown name and its whole value, however deeply nested, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"name":"A","extra":1} yields name "A", with polygon left at the class default.
    return AllowedSharedRidePolygon().apply {
      if (name_set) {
        this.name = name
      }
      if (polygon_set) {
        this.polygon = polygon
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: AllowedSharedRidePolygon?) {
    // A null payload is rejected here; callers that need to write null must wrap this adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("polygon")
    nullableListOfListOfDoubleAdapter.toJson(writer, value.polygon)
    writer.endObject()
  }
}
