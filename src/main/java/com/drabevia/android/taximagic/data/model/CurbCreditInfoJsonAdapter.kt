/*
 * Converts CurbCreditInfo to and from JSON. Each credit in "magic_credits" goes through the
 * CurbCredit adapter that moshi resolves. Absent keys keep the defaults of a new CurbCreditInfo,
 * and set flags let explicit nulls through for the list, message and total. The two booleans
 * reject null. Only the stored properties are serialized; the derived amount and totalCredits
 * getters are never read or written here.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CurbCreditInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CurbCreditInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("magic_credits",
      "isSuccess", "valid_cards_available", "message", "total_credits")

  /**
   * Types.newParameterizedType builds List<CurbCredit>, so the list adapter knows its element type
   * and decodes each entry as a CurbCredit.
   */
  private val nullableListOfCurbCreditAdapter: JsonAdapter<List<CurbCredit>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CurbCredit::class.java), emptySet(),
      "curbCredits")

  /**
   * This is a primitive boolean adapter, so a JSON null for either flag throws rather than falling
   * back to false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isSuccess")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  override fun fromJson(reader: JsonReader): CurbCreditInfo {
    var curbCredits: List<CurbCredit>? = null
    var isSuccess: Boolean? = null
    var isValidCardsAvailable: Boolean? = null
    var message: String? = null
    var total_credits: String? = null
    // These flags separate "key absent", which keeps the default, from "key present with null",
    // which stores null. An example is {"message":null} against no "message" key at all.
    var curbCreditsSet: Boolean = false
    var messageSet: Boolean = false
    var total_creditsSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
			curbCredits = nullableListOfCurbCreditAdapter.fromJson(reader)
			curbCreditsSet = true
		}
        1 -> isSuccess = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess",
            "isSuccess", reader)
        2 -> isValidCardsAvailable =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isValidCardsAvailable",
            "valid_cards_available", reader)
        3 -> {
			message = nullableStringAdapter.fromJson(reader)
			messageSet = true
		}
        4 -> {
			total_credits = nullableStringAdapter.fromJson(reader)
			total_creditsSet = true
		}
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = CurbCreditInfo()
    if (curbCreditsSet) {
      result.curbCredits = curbCredits
    }
    // A missing flag keeps CurbCreditInfo()'s default of false.
    result.isSuccess = isSuccess ?: result.isSuccess
    result.isValidCardsAvailable = isValidCardsAvailable ?: result.isValidCardsAvailable
    if (messageSet) {
      result.message = message
    }
    if (total_creditsSet) {
      result.total_credits = total_credits
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: CurbCreditInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("magic_credits")
    nullableListOfCurbCreditAdapter.toJson(writer, value.curbCredits)
    writer.name("isSuccess")
    booleanAdapter.toJson(writer, value.isSuccess)
    writer.name("valid_cards_available")
    booleanAdapter.toJson(writer, value.isValidCardsAvailable)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("total_credits")
    // total_credits is written as the raw string it holds, not as the BigDecimal from
    // totalCredits.
    nullableStringAdapter.toJson(writer, value.total_credits)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CurbCreditInfo)"
}
