/*
 * Converts CurbCredit to and from a JSON object with three nullable string keys, "description",
 * "expiration_date" and "value". Set flags let an explicit null overwrite a field, while an absent
 * key keeps the default of a new CurbCredit. fromJson assigns the raw strings to the fields.
 * toJson reads the fields back through CurbCredit's getters.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CurbCreditJsonAdapter(moshi: Moshi) : JsonAdapter<CurbCredit>() {
  private val options: JsonReader.Options = JsonReader.Options.of("description", "expiration_date", "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "description")

  override fun fromJson(reader: JsonReader): CurbCredit {
    var description: String? = null
    var expiration: String? = null
    var value_: String? = null
    var descriptionSet: Boolean = false
    var expirationSet: Boolean = false
    // Each flag turns true as soon as its key is read, even when the value is null.
    var valueSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
			description = nullableStringAdapter.fromJson(reader)
			descriptionSet = true
		}
        1 -> {
			expiration = nullableStringAdapter.fromJson(reader)
			expirationSet = true
		}
        2 -> {
			value_ = nullableStringAdapter.fromJson(reader)
			valueSet = true
		}
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = CurbCredit()
    if (descriptionSet) {
      result.description = description
    }
    if (expirationSet) {
      result.expiration = expiration
    }
    if (valueSet) {
      // The setter stores the text as given; the dollar prefix is added only when value is read.
      result.value = value_
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: CurbCredit?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("expiration_date")
    nullableStringAdapter.toJson(writer, value.expiration)
    writer.name("value")
    // This goes through CurbCredit's value getter, so the written text carries the added dollar
    // sign; a stored "5.00" is emitted as "$5.00".
    nullableStringAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CurbCredit)"
}
