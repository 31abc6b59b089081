/*
 * Converts NotVerifiedDeviceError to and from a JSON object with snake_case keys such as
 * exhausted_retries_error and intl_message. fromJson matches each key against a fixed options
 * table, decodes the value with a shared per-type adapter and records which keys appeared. Only
 * after the object closes does it build a NotVerifiedDeviceError with the no-argument constructor
 * and copy the seen fields onto it. toJson always emits all eight keys in one fixed order.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotVerifiedDeviceErrorJsonAdapter(moshi: Moshi) : JsonAdapter<NotVerifiedDeviceError>() {

  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order; reordering or inserting a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "email", "phone", "exhausted_retries_error", "intl_message", "otp_phone_verification",
      "token", "meta")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java, emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "otpPhoneVerification")

  private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter<Meta?>(Meta::class.java,
      emptySet(), "meta")

  override fun fromJson(reader: JsonReader): NotVerifiedDeviceError {
    reader.beginObject()
    var id: String? = null
    var email: String? = null
    var phone: String? = null
    var exhaustedRetriesError: String? = null
    var intlMessage: String? = null
    var otpPhoneVerification: Boolean? = null
    var token: String? = null
    var meta: Meta? = null
    // Each Set flag records that its key was present, even with a JSON null value, so an explicit
    // null is copied onto the result while an absent key leaves the value NotVerifiedDeviceError()
    // starts with.
    var idSet: Int = 0
    var emailSet: Int = 0
    var phoneSet: Int = 0
    var exhaustedRetriesErrorSet: Int = 0
    var intlMessageSet: Int = 0
    var tokenSet: Int = 0
    var metaSet: Int = 0
    while (reader.hasNext()) {
      // A repeated key is decoded again, and the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          idSet = 1
        }
        1 -> {
          email = nullableStringAdapter.fromJson(reader)
          emailSet = 1
        }
        2 -> {
          phone = nullableStringAdapter.fromJson(reader)
          phoneSet = 1
        }
        3 -> {
          exhaustedRetriesError = nullableStringAdapter.fromJson(reader)
          exhaustedRetriesErrorSet = 1
        }
        4 -> {
          intlMessage = nullableStringAdapter.fromJson(reader)
          intlMessageSet = 1
        }
        // A null result is rejected with Util.unexpectedNull, which names both the property and
        // the JSON key. That is why this field needs no Set flag: a non-null local already means
        // the key was read.
        5 -> {
          otpPhoneVerification = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "otpPhoneVerification", "otp_phone_verification", reader)
        }
        6 -> {
          token = nullableStringAdapter.fromJson(reader)
          tokenSet = 1
        }
        7 -> {
          meta = nullableMetaAdapter.fromJson(reader)
          metaSet = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The object is built with its no-argument constructor and then mutated, so properties can
    // only be assigned after parsing ends.
    val result = NotVerifiedDeviceError()
    if (idSet == 1) {
      result.id = id
    }
    if (emailSet == 1) {
      result.email = email
    }
    if (phoneSet == 1) {
      result.phone = phone
    }
    if (exhaustedRetriesErrorSet == 1) {
      result.exhaustedRetriesError = exhaustedRetriesError
    }
    if (intlMessageSet == 1) {
      result.intlMessage = intlMessage
    }
    if (otpPhoneVerification != null) {
      result.otpPhoneVerification = otpPhoneVerification
    }
    if (tokenSet == 1) {
      result.token = token
    }
    if (metaSet == 1) {
      result.meta = meta
    }
    return result
  }

  /**
   * Every property is written, null or not, in the same order as the options table. A null value_
   * itself is refused with NullPointerException, so nullable callers need nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: NotVerifiedDeviceError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("exhausted_retries_error")
    nullableStringAdapter.toJson(writer, value_.exhaustedRetriesError)
    writer.name("intl_message")
    nullableStringAdapter.toJson(writer, value_.intlMessage)
    writer.name("otp_phone_verification")
    booleanAdapter.toJson(writer, value_.otpPhoneVerification)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("meta")
    nullableMetaAdapter.toJson(writer, value_.meta)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NotVerifiedDeviceError)"
}
