/*
 * Converts CreditCardInfo to and from JSON with keys "cvv", "expMonth", "expYear", "number" and
 * "zip". The three string fields accept null, and set flags record which keys actually appeared.
 * The two month and year fields are ints and reject null. fromJson starts from a default
 * CreditCardInfo and overwrites only the fields that were present. toJson writes all five keys in
 * a fixed order.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CreditCardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CreditCardInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cvv", "expMonth", "expYear", "number",
      "zip")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "cvv")

  /**
   * This is backed by the primitive int type, so a JSON null for a month or year throws instead of
   * yielding null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "expMonth")

  override fun fromJson(reader: JsonReader): CreditCardInfo {
    var cVV: String? = null
    var expMonth: Int? = null
    var expYear: Int? = null
    var number: String? = null
    var zip: String? = null
    // The flags tell an absent key apart from an explicit null: {"cvv":null} sets cvv to null,
    // while omitting "cvv" keeps whatever CreditCardInfo() put there.
    var cVVSet: Boolean = false
    var numberSet: Boolean = false
    var zipSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
			cVV = nullableStringAdapter.fromJson(reader)
			cVVSet = true
		}
        1 -> expMonth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expMonth",
            "expMonth", reader)
        2 -> expYear = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expYear",
            "expYear", reader)
        3 -> {
			number = nullableStringAdapter.fromJson(reader)
			numberSet = true
		}
        4 -> {
			zip = nullableStringAdapter.fromJson(reader)
			zipSet = true
		}
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = CreditCardInfo()
    if (cVVSet) {
      result.cvv = cVV
    }
    // When the month or year was not in the JSON, the default from CreditCardInfo() stays.
    result.expMonth = expMonth ?: result.expMonth
    result.expYear = expYear ?: result.expYear
    if (numberSet) {
      result.number = number
    }
    if (zipSet) {
      result.zip = zip
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: CreditCardInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cvv")
    nullableStringAdapter.toJson(writer, value.cvv)
    writer.name("expMonth")
    intAdapter.toJson(writer, value.expMonth)
    writer.name("expYear")
    intAdapter.toJson(writer, value.expYear)
    writer.name("number")
    nullableStringAdapter.toJson(writer, value.number)
    writer.name("zip")
    nullableStringAdapter.toJson(writer, value.zip)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CreditCardInfo)"
}
