/*
 * Converts a JSON object with one "error" field to and from RestError. The field's value goes
 * through a Moshi adapter for ErrorDetails, which is built once in the constructor. Any other
 * fields are skipped when reading. The object is built only after the whole JSON object has been
 * read.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RestErrorJsonAdapter(moshi: Moshi) : JsonAdapter<RestError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error")
  private val nullableErrorDetailsAdapter: JsonAdapter<ErrorDetails?> =
      moshi.adapter(ErrorDetails::class.java, emptySet(), "error")

  override fun fromJson(reader: JsonReader): RestError {
    var error: ErrorDetails? = null
    var errorSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "error" and -1 for any other name; options holds only one name,
      // so no other index can occur.
      when (reader.selectName(options)) {
        0 -> {
          error = nullableErrorDetailsAdapter.fromJson(reader)
          errorSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // errorSet separates a missing key from an explicit null: a missing "error" leaves the
    // property at RestError's default, while "error": null assigns null.
    return RestError().apply {
      if (errorSet) {
        this.error = error
      }
    }
  }

  override fun toJson(writer: JsonWriter, restError: RestError?) {
    if (restError == null) {
      // A null RestError is rejected instead of being written as JSON null; callers that need that
      // must use nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullableErrorDetailsAdapter.toJson(writer, restError.error)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(RestError)"
  }
}
