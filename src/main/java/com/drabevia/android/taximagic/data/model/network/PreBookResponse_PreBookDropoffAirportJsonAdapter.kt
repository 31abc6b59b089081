package com.drabevia.android.taximagic.data.model.network

import com.drabevia.android.taximagic.data.model.network.PreBookResponse.AirportTerminal
import com.drabevia.android.taximagic.data.model.network.PreBookResponse.PreBookDropoffAirport
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress(
  "ArrayInDataClass",
  "RedundantVisibilityModifier",
)
/**
 * Maps PreBookDropoffAirport to and from JSON. A key missing from the input leaves its property at
 * the no-argument constructor's value. A key present with null sets the property to null.
 */
internal class PreBookResponse_PreBookDropoffAirportJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PreBookDropoffAirport>() {
  /**
   * Each index here picks a branch of the when in fromJson, so reordering or inserting a name must
   * be mirrored there. The key "polygon" fills the points property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("iata_code", "name", "polygon", "dropoffs")

  /**
   * One adapter reads and writes both iata_code and name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "iataCode")

  private val nullableListOfListOfDoubleAdapter: JsonAdapter<List<List<Double>?>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Types.newParameterizedType(List::class.java,
      Double::class.java)), emptySet(), "points")

  private val nullableListOfAirportTerminalAdapter: JsonAdapter<List<AirportTerminal?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, AirportTerminal::class.java),
      emptySet(), "dropoffs")

  override fun fromJson(reader: JsonReader): PreBookDropoffAirport {
    var iataCode: String? = null
    var name: String? = null
    var points: List<List<Double>?>? = null
    var dropoffs: List<AirportTerminal?>? = null
    // A flag turns true when its key appears, even with a null value. Only flagged properties are
    // assigned later, so absent keys keep the constructor default.
    var string0IsSet: Boolean = false
    var string1IsSet: Boolean = false
    var string2IsSet: Boolean = false
    var string3IsSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          iataCode = nullableStringAdapter.fromJson(reader)
          string0IsSet = true
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          string1IsSet = true
        }
        2 -> {
          points = nullableListOfListOfDoubleAdapter.fromJson(reader)
          string2IsSet = true
        }
        3 -> {
          dropoffs = nullableListOfAirportTerminalAdapter.fromJson(reader)
          string3IsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped too, or the reader would take it for the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = PreBookDropoffAirport()
    if (string0IsSet) {
      result.iataCode = iataCode
    }
    if (string1IsSet) {
      result.name = name
    }
    if (string2IsSet) {
      result.points = points
    }
    if (string3IsSet) {
      result.dropoffs = dropoffs
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: PreBookDropoffAirport?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, null or not. Whether null entries reach the output depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("iata_code")
    nullableStringAdapter.toJson(writer, value_.iataCode)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("polygon")
    nullableListOfListOfDoubleAdapter.toJson(writer, value_.points)
    writer.name("dropoffs")
    nullableListOfAirportTerminalAdapter.toJson(writer, value_.dropoffs)
    writer.endObject()
  }

  /**
   * 59 is the exact length: 21 for "GeneratedJsonAdapter(", 37 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("PreBookResponse.PreBookDropoffAirport").append(')')
    }
}
