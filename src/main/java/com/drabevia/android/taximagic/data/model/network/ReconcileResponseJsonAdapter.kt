/*
 * Converts ReconcileResponse to and from JSON, handing the nested esignature object to whatever
 * adapter Moshi supplies for Esignature. Reading requires the key to be present and non-null and
 * throws otherwise; writing emits that one key.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReconcileResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReconcileResponse>() {
  private val options: JsonReader.Options = 
      JsonReader.Options.of("esignature")

  private val esignatureAdapter: JsonAdapter<Esignature> = moshi.adapter(Esignature::class.java,
      setOf(), "esignature")

  /**
   * The capacity of 39 is 21 + 17 + 1, the exact label length.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ReconcileResponse").append(')') }

  override fun fromJson(reader: JsonReader): ReconcileResponse {
    var esignature: Esignature? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with a JsonDataException that names both the property
        // and the JSON key.
        0 -> esignature = esignatureAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("esignature", "esignature", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is caught only after the whole object is read, so an object holding only
    // unknown keys still reaches this missingProperty error.
    return ReconcileResponse(
        esignature = esignature ?: throw Util.missingProperty("esignature", "esignature", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReconcileResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("esignature")
    esignatureAdapter.toJson(writer, value_.esignature)
    writer.endObject()
  }
}
