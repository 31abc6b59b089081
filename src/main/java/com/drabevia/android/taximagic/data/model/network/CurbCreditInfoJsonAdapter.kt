/*
 * Reads and writes CurbCreditInfo as a JSON object with five keys. fromJson matches each name by
 * index against options and stores the values in locals. It then copies them onto a freshly
 * constructed CurbCreditInfo, so absent keys keep that object's initializer defaults. toJson
 * writes all five keys in a fixed order, with null for unset nullable fields, and the credit list
 * goes through Moshi's list adapter for CurbCredit.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CurbCreditInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CurbCreditInfo>() {
  /**
   * Position in this list is the index selectName returns, so the when branches in fromJson must
   * follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "total_credits",
      "magic_credits", "valid_cards_available", "message")

  /**
   * Shared by success and valid_cards_available; the last argument only names the property in
   * error messages.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      setOf(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(), "totalCredits")

  private val nullableListOfCurbCreditAdapter: JsonAdapter<List<CurbCredit>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CurbCredit::class.java), setOf(),
      "curbCredits")

  override fun fromJson(reader: JsonReader): CurbCreditInfo {
    var success: Boolean? = null
    var totalCredits: String? = null
    var curbCredits: List<CurbCredit>? = null
    var isValidCardsAvailable: Boolean? = null
    var message: String? = null
    // The Set flags tell an absent key from an explicit JSON null: both leave the local null, but
    // only an explicit null overwrites the object's default.
    var totalCreditsSet: Boolean = false
    var curbCreditsSet: Boolean = false
    var messageSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws rather than falling back, so a null local afterwards can only
        // mean the key was absent.
        0 -> success = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("success", "success", reader)
        1 -> {
          totalCredits = nullableStringAdapter.fromJson(reader)
          totalCreditsSet = true
        }
        2 -> {
          curbCredits = nullableListOfCurbCreditAdapter.fromJson(reader)
          curbCreditsSet = true
        }
        3 -> isValidCardsAvailable = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isValidCardsAvailable", "valid_cards_available", reader)
        4 -> {
          message = nullableStringAdapter.fromJson(reader)
          messageSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"success":true} gives success=true, while totalCredits, curbCredits and message
    // stay null and isValidCardsAvailable stays false from the initializer.
    return CurbCreditInfo().apply {
      this.success = success ?: this.success
      this.totalCredits = if (totalCreditsSet) totalCredits else this.totalCredits
      this.curbCredits = if (curbCreditsSet) curbCredits else this.curbCredits
      this.isValidCardsAvailable = isValidCardsAvailable ?: this.isValidCardsAvailable
      this.message = if (messageSet) message else this.message
    }
  }

  override fun toJson(writer: JsonWriter, value_: CurbCreditInfo?) {
    if (value_ == null) {
      // Reached only when called directly with null, because this adapter has no JSON form for a
      // missing object.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("total_credits")
    nullableStringAdapter.toJson(writer, value_.totalCredits)
    writer.name("magic_credits")
    nullableListOfCurbCreditAdapter.toJson(writer, value_.curbCredits)
    writer.name("valid_cards_available")
    booleanAdapter.toJson(writer, value_.isValidCardsAvailable)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  /**
   * Capacity 36 is the exact length: 21 characters of prefix, 14 of the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CurbCreditInfo").append(')') }
}
