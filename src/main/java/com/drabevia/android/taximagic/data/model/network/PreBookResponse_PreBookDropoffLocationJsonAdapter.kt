/*
 * Converts between a JSON object keyed zone_messages and airport and a mutable
 * PreBookDropoffLocation. The airport value goes to whatever adapter Moshi supplies for
 * PreBookDropoffAirport, so nested parsing follows that adapter. fromJson copies only the keys
 * that appeared onto a new object, and toJson writes both keys back in order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.drabevia.android.taximagic.data.model.network.PreBookResponse.PreBookDropoffAirport
import com.drabevia.android.taximagic.data.model.network.PreBookResponse.PreBookDropoffLocation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress(
  "ArrayInDataClass",
  "RedundantVisibilityModifier",
)
internal class PreBookResponse_PreBookDropoffLocationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PreBookDropoffLocation>() {
  /**
   * Index 0 is zone_messages and index 1 is airport, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("zone_messages", "airport")

  private val nullableListOfZoneMessageWrapperAdapter: JsonAdapter<List<ZoneMessageWrapper>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, ZoneMessageWrapper::class.java), emptySet(), "zoneMessages")

  private val nullablePreBookDropoffAirportAdapter: JsonAdapter<PreBookDropoffAirport?> = moshi.adapter(PreBookResponse.PreBookDropoffAirport::class.java,
      emptySet(), "airport")

  override fun fromJson(reader: JsonReader): PreBookDropoffLocation {
    var zoneMessages: List<ZoneMessageWrapper>? = null
    var airport: PreBookDropoffAirport? = null
    // The flags separate a missing key, which keeps the default, from an explicit null, which is
    // copied.
    var string0IsSet: Boolean = false
    var string1IsSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped, name first and then value. A repeated key keeps the
      // last value read.
      when (reader.selectName(options)) {
        0 -> {
          zoneMessages = nullableListOfZoneMessageWrapperAdapter.fromJson(reader)
          string0IsSet = true
        }
        1 -> {
          airport = nullablePreBookDropoffAirportAdapter.fromJson(reader)
          string1IsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = PreBookDropoffLocation()
    if (string0IsSet) {
      result.zoneMessages = zoneMessages
    }
    if (string1IsSet) {
      result.airport = airport
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: PreBookDropoffLocation?) {
    // Only a null root is rejected; null fields are still written through their adapters.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zone_messages")
    nullableListOfZoneMessageWrapperAdapter.toJson(writer, value_.zoneMessages)
    writer.name("airport")
    nullablePreBookDropoffAirportAdapter.toJson(writer, value_.airport)
    writer.endObject()
  }

  /**
   * 60 is the exact length: 21 for the prefix, 38 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("PreBookResponse.PreBookDropoffLocation").append(')')
    }
}
