/*
 * Reads and writes StripeErrors as an object holding an errors array. Unknown keys are skipped,
 * and the list is assigned only when the errors key was present. toJson always writes the errors
 * key.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StripeErrorsJsonAdapter(moshi: Moshi) : JsonAdapter<StripeErrors>() {

  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  /**
   * Types.newParameterizedType builds the List<StripeError> type, so Moshi returns a list adapter
   * that decodes each element as StripeError; a JSON null yields a null list.
   */
  private val nullableListOfStripeErrorAdapter: JsonAdapter<List<StripeError>?> =
      moshi.adapter<List<StripeError>?>(Types.newParameterizedType(List::class.java,
      StripeError::class.java), emptySet(), "errors")

  override fun fromJson(reader: JsonReader): StripeErrors {
    reader.beginObject()
    var errors: List<StripeError>? = null
    var errorsSet: Int = 0
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errors = nullableListOfStripeErrorAdapter.fromJson(reader)
          errorsSet = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = StripeErrors()
    // An absent key and an explicit null both leave errors null, because the class starts it as
    // null.
    if (errorsSet == 1) {
      result.errors = errors
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: StripeErrors?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    nullableListOfStripeErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(StripeErrors)"
}
