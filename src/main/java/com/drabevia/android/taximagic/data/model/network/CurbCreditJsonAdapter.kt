/*
 * Converts CurbCredit to and from a JSON object with four nullable string keys. fromJson reads
 * matching names into locals, skips unknown keys and copies the seen values onto a new CurbCredit.
 * toJson writes all four keys every time, null included.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CurbCreditJsonAdapter(moshi: Moshi) : JsonAdapter<CurbCredit>() {
  /**
   * The order here fixes the selectName indices 0 to 3 that the when branches in fromJson rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "amount_type",
      "expiration_date", "value")

  /**
   * One adapter serves all four fields because each is String?; the name argument only labels
   * error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(), "description")

  override fun fromJson(reader: JsonReader): CurbCredit {
    var description: String? = null
    var amountType: String? = null
    var expiration: String? = null
    var value: String? = null
    // Each flag records that its key appeared, even with a null value, so only present keys
    // overwrite the new object's fields.
    var descriptionSet: Boolean = false
    var amountTypeSet: Boolean = false
    var expirationSet: Boolean = false
    var valueSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          description = nullableStringAdapter.fromJson(reader)
          descriptionSet = true
        }
        1 -> {
          amountType = nullableStringAdapter.fromJson(reader)
          amountTypeSet = true
        }
        2 -> {
          expiration = nullableStringAdapter.fromJson(reader)
          expirationSet = true
        }
        3 -> {
          value = nullableStringAdapter.fromJson(reader)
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
    // Example: {"value":"10","extra":1} sets value to "10", skips extra and leaves the other three
    // fields at their null initializers.
    return CurbCredit().apply {
      this.description = if (descriptionSet) description else this.description
      this.amountType = if (amountTypeSet) amountType else this.amountType
      this.expiration = if (expirationSet) expiration else this.expiration
      this.value = if (valueSet) value else this.value
    }
  }

  override fun toJson(writer: JsonWriter, value_: CurbCredit?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("amount_type")
    nullableStringAdapter.toJson(writer, value_.amountType)
    writer.name("expiration_date")
    nullableStringAdapter.toJson(writer, value_.expiration)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  /**
   * Capacity 32 is 21 for the prefix, 10 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("CurbCredit").append(')') }
}
