/*
 * Reads and writes PairedRide as a JSON object with eleven keys, none of them required. fromJson
 * collects each known key into a local and skips unknown keys. It then creates PairedRide with its
 * no-argument constructor and assigns only the non-null locals. toJson writes every key through
 * one shared adapter per value type, in the same alphabetical order as options.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.network.ActiveRideJson
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceError

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PairedRideJsonAdapter(moshi: Moshi) : JsonAdapter<PairedRide>() {
  /**
   * Names are alphabetical, and each name's index is its case number in fromJson; adding a key
   * means updating both places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code",
      "created_at", "errors", "external_id", "id", "message", "ride", "ride_id", "status",
      "updated_at", "user_id")

  /**
   * Shared by all six string-valued keys, both when reading and when writing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  private val nullableListOfClientServiceErrorAdapter:
      JsonAdapter<List<ClientServiceError>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ClientServiceError::class.java),
      emptySet(), "errors")

  /**
   * Shared by id, ride_id and user_id. Because the Int is boxed, a JSON null decodes to null
   * instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableActiveRideJsonAdapter: JsonAdapter<ActiveRideJson?> =
      moshi.adapter(ActiveRideJson::class.java, emptySet(), "ride")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PairedRide").append(')') }

  override fun fromJson(reader: JsonReader): PairedRide {
    var code: String? = null
    var createdAt: String? = null
    var errors: List<ClientServiceError>? = null
    var externalId: String? = null
    var id: Int? = null
    var message: String? = null
    var ride: ActiveRideJson? = null
    var rideId: Int? = null
    var status: String? = null
    var updatedAt: String? = null
    var userId: Int? = null
    reader.beginObject()
    // When a key appears twice, the last value wins. For example, status "P" followed by status
    // null leaves the local null, so result.status keeps its initial null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = nullableStringAdapter.fromJson(reader)
        1 -> createdAt = nullableStringAdapter.fromJson(reader)
        2 -> errors = nullableListOfClientServiceErrorAdapter.fromJson(reader)
        3 -> externalId = nullableStringAdapter.fromJson(reader)
        4 -> id = nullableIntAdapter.fromJson(reader)
        5 -> message = nullableStringAdapter.fromJson(reader)
        6 -> ride = nullableActiveRideJsonAdapter.fromJson(reader)
        7 -> rideId = nullableIntAdapter.fromJson(reader)
        8 -> status = nullableStringAdapter.fromJson(reader)
        9 -> updatedAt = nullableStringAdapter.fromJson(reader)
        10 -> userId = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This step requires PairedRide to keep a no-argument constructor and settable properties.
    val result = PairedRide()
    // Each guarded assignment leaves the property's initializer in place when the key is missing
    // or JSON null. Every initializer in PairedRide is null, so the outcome matches assigning
    // directly.
    if (code != null) {
      result.code = code
    }
    if (createdAt != null) {
      result.createdAt = createdAt
    }
    if (errors != null) {
      result.errors = errors
    }
    if (externalId != null) {
      result.externalId = externalId
    }
    if (id != null) {
      result.id = id
    }
    if (message != null) {
      result.message = message
    }
    if (ride != null) {
      result.ride = ride
    }
    if (rideId != null) {
      result.rideId = rideId
    }
    if (status != null) {
      result.status = status
    }
    if (updatedAt != null) {
      result.updatedAt = updatedAt
    }
    if (userId != null) {
      result.userId = userId
    }
    return result
  }

  /**
   * A null value throws rather than writing JSON null; use nullSafe() to get JSON null. Null
   * properties are passed to the writer, which writes or drops them according to serializeNulls.
   */
  override fun toJson(writer: JsonWriter, value: PairedRide?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value.createdAt)
    writer.name("errors")
    nullableListOfClientServiceErrorAdapter.toJson(writer, value.errors)
    writer.name("external_id")
    nullableStringAdapter.toJson(writer, value.externalId)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("ride")
    nullableActiveRideJsonAdapter.toJson(writer, value.ride)
    writer.name("ride_id")
    nullableIntAdapter.toJson(writer, value.rideId)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value.updatedAt)
    writer.name("user_id")
    nullableIntAdapter.toJson(writer, value.userId)
    writer.endObject()
  }
}
