/*
 * Reads and writes RestErrorList as a JSON object with an "errors" array. The array goes through a
 * Moshi adapter for List<RestError>, created once in the constructor. Unknown keys are skipped.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RestErrorListJsonAdapter(moshi: Moshi) : JsonAdapter<RestErrorList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errors")
  private val nullableListOfRestErrorAdapter: JsonAdapter<List<RestError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RestError::class.java),
          emptySet(), "errors")

  override fun fromJson(reader: JsonReader): RestErrorList {
    var errors: List<RestError>? = null
    var errorsSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errors = nullableListOfRestErrorAdapter.fromJson(reader)
          errorsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RestErrorList().apply {
      // Only a present "errors" key overwrites the property; "errors": null sets it to null.
      if (errorsSet) {
        this.errors = errors
      }
    }
  }

  override fun toJson(writer: JsonWriter, restErrorList: RestErrorList?) {
    if (restErrorList == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    // The key is always written, so a null list becomes "errors": null.
    nullableListOfRestErrorAdapter.toJson(writer, restErrorList.errors)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(RestErrorList)"
  }
}
