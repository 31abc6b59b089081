/*
 * Converts between JSON objects and ServiceTypesEstimatesResponse.Route, reading and writing a
 * single "id" key as a nullable integer. fromJson walks the object's keys, keeps only "id" and
 * skips the rest, then builds a Route and sets its id only when the key was seen. toJson always
 * passes the id to the writer.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServiceTypesEstimatesResponse_RouteJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceTypesEstimatesResponse.Route>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  override fun fromJson(reader: JsonReader): ServiceTypesEstimatesResponse.Route {
    var id: Int? = null
    // Records whether "id" appeared at all, so {"id": null} clears id while a missing key leaves
    // the Route's own default untouched.
    var id_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = nullableIntAdapter.fromJson(reader)
            id_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return ServiceTypesEstimatesResponse.Route().apply {
      if (id_set) {
        this.id = id
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: ServiceTypesEstimatesResponse.Route?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ServiceTypesEstimatesResponse.Route)"
}
