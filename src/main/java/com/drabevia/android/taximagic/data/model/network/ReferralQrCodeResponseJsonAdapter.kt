/*
 * Converts ReferralQrCodeResponse to and from JSON with a single qr_code key. Because the class is
 * built through its no-argument constructor, reading tracks whether the key appeared and assigns
 * the property afterward only if it did.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReferralQrCodeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReferralQrCodeResponse>() {
  private val options: JsonReader.Options = 
      JsonReader.Options.of("qr_code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "qrCode")

  /**
   * The capacity of 44 is 21 + 22 + 1, the exact label length.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ReferralQrCodeResponse").append(')') }

  override fun fromJson(reader: JsonReader): ReferralQrCodeResponse {
    var qrCode: String? = null
    // Separates an absent key from an explicit null: both leave the local qrCode null, but only a
    // present key overwrites the property.
    var qrCode_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          qrCode = nullableStringAdapter.fromJson(reader)
          qrCode_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves qrCode at its initializer value rather than the local null.
    return ReferralQrCodeResponse().apply {
      if (qrCode_set) {
        this.qrCode = qrCode
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReferralQrCodeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("qr_code")
    nullableStringAdapter.toJson(writer, value_.qrCode)
    writer.endObject()
  }
}
