/*
 * Reads and writes BookingLocationJson, with JSON keys equal to its property names. Reading
 * creates a default instance after parsing and copies in only the values the JSON supplied. The
 * five strings share one nullable String adapter and each has a flag, because a JSON null that is
 * present must still be assigned. Latitude and longitude use a primitive double adapter, reject
 * null and stay 0.0 when missing. Unknown keys are skipped, and writing emits all seven keys in a
 * fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import maps.adapters.ClassAdapters
import maps.adapters.StringLookup
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Keeps no state between calls apart from the key options and the two delegate adapters; every
 * parsed value lives in fromJson locals.
 */
class BookingLocationJsonJsonAdapter(moshi: Moshi) : JsonAdapter<BookingLocationJson>() {

  /**
   * Each key's position is the index that the when branches in fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
        "line1",
        "city",
        "postal_code",
        "iata_code",
        "state",
        "latitude",
        "longitude"
      )

  private val nullableStringAdapter: JsonAdapter<String?> = ClassAdapters.adapter(moshi, String::class.java, "line1", "adapter(...)")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "latitude")

  override fun fromJson(reader: JsonReader): BookingLocationJson {
    var line1: String? = null
    // Set true only when the line1 key is read, even with a null value; the other four String
    // flags work the same way.
    var line1Absent = false
    var city: String? = null
    var cityAbsent = false
    var postalCode: String? = null
    var postalCodeAbsent = false
    var iataCode: String? = null
    var iataCodeAbsent = false
    var state: String? = null
    var stateAbsent = false
    // Nullable only to mark absence: a present null throws below, so null after the loop means the
    // key was missing and the default stays.
    var latitude: Double? = null
    var longitude: Double? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          line1 = this.nullableStringAdapter.fromJson(reader)
          line1Absent = true
        }
        1 -> {
          city = this.nullableStringAdapter.fromJson(reader)
          cityAbsent = true
        }
        2 -> {
          postalCode = this.nullableStringAdapter.fromJson(reader)
          postalCodeAbsent = true
        }
        3 -> {
          iataCode = this.nullableStringAdapter.fromJson(reader)
          iataCodeAbsent = true
        }
        4 -> {
          state = this.nullableStringAdapter.fromJson(reader)
          stateAbsent = true
        }
        5 -> {
          // The property and JSON names are both "latitude", so the same text appears twice in the
          // error details.
          latitude = this.doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("latitude", "latitude", reader)
        }
        6 -> {
          longitude = this.doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("longitude", "longitude", reader)
        }
        else -> {}
      }
    }
    reader.endObject()

    // Example: {"latitude": 40.5, "state": null, "zone": 3} skips zone, assigns null to state,
    // sets latitude 40.5, and leaves longitude at 0.0 and the other strings null.
    val built = BookingLocationJson()
    if (line1Absent) built.line1 = line1
    if (cityAbsent) built.city = city
    if (postalCodeAbsent) built.postal_code = postalCode
    if (iataCodeAbsent) built.iata_code = iataCode
    if (stateAbsent) built.state = state
    built.latitude = latitude ?: built.latitude
    built.longitude = longitude ?: built.longitude
    return built
  }

  override fun toJson(writer: JsonWriter, value: BookingLocationJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All seven keys are always written; the coordinates always have a value, and null strings
    // depend on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("line1")
    this.nullableStringAdapter.toJson(writer, value.line1)
    writer.name("city")
    this.nullableStringAdapter.toJson(writer, value.city)
    writer.name("postal_code")
    this.nullableStringAdapter.toJson(writer, value.postal_code)
    writer.name("iata_code")
    this.nullableStringAdapter.toJson(writer, value.iata_code)
    writer.name("state")
    this.nullableStringAdapter.toJson(writer, value.state)
    writer.name("latitude")
    this.doubleAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    this.doubleAdapter.toJson(writer, value.longitude)
    writer.endObject()
  }

  /**
   * 41 equals the length of the label text.
   */
  override fun toString(): String = StringLookup.build(41, "GeneratedJsonAdapter(BookingLocationJson)")
}
