/*
 * Converts FareEstimate objects to and from a JSON object whose four keys each hold an Int.
 * fromJson matches each key against the options table and holds parsed values in locals. Only
 * after the closing brace does it copy them onto a new FareEstimate, so a missing key leaves that
 * property at the value the no-argument constructor gives it. toJson writes the same four keys in
 * a fixed order.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FareEstimateJsonAdapter(moshi: Moshi) : JsonAdapter<FareEstimate>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches below
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "rider_fare", "rider_in_vehicle_copay", "total_fare")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FareEstimate").append(')') }

  override fun fromJson(reader: JsonReader): FareEstimate {
    reader.beginObject()
    var id: Int? = null
    var riderFare: Int? = null
    var riderInVehicleCopay: Int? = null
    var totalFare: Int? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected with a JsonDataException naming both the property and
        // the key, and a repeated key overwrites the earlier value.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> riderFare = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("riderFare",
            "rider_fare", reader)
        2 -> riderInVehicleCopay = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("riderInVehicleCopay", "rider_in_vehicle_copay", reader)
        3 -> totalFare = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalFare",
            "total_fare", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FareEstimate().apply {
      // For {"id": 7} only id becomes 7; the other three locals stay null, and the elvis keeps the
      // constructor defaults.
      this.id = id ?: this.id
      this.riderFare = riderFare ?: this.riderFare
      this.riderInVehicleCopay = riderInVehicleCopay ?: this.riderInVehicleCopay
      this.totalFare = totalFare ?: this.totalFare
    }
  }

  override fun toJson(writer: JsonWriter, value: FareEstimate?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)

    writer.name("rider_fare")
    intAdapter.toJson(writer, value.riderFare)

    writer.name("rider_in_vehicle_copay")
    intAdapter.toJson(writer, value.riderInVehicleCopay)

    writer.name("total_fare")
    intAdapter.toJson(writer, value.totalFare)

    writer.endObject()
  }
}
