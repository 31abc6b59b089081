/*
 * Reads and writes ServiceTypesResponse.PromoCode as a JSON object with description,
 * about_promo_popup_title and about_promo_popup_text, all through one nullable string adapter.
 * fromJson matches keys by index, skips unknown ones and applies only the keys it saw to a new
 * PromoCode; toJson writes all three in that order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServiceTypesResponse_PromoCodeJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceTypesResponse.PromoCode>() {
  /**
   * Index order drives the when branches: 0 description, 1 title, 2 text.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "about_promo_popup_title",
      "about_promo_popup_text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  override fun fromJson(reader: JsonReader): ServiceTypesResponse.PromoCode {
    var description: String? = null
    var aboutPromoTitle: String? = null
    var aboutPromoText: String? = null
    // These flags matter for description, whose default is "": a missing key keeps "", while
    // {"description": null} replaces it with null.
    var description_set = false
    var aboutPromoTitle_set = false
    var aboutPromoText_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            description = nullableStringAdapter.fromJson(reader)
            description_set = true
        }
        1 -> {
            aboutPromoTitle = nullableStringAdapter.fromJson(reader)
            aboutPromoTitle_set = true
        }
        2 -> {
            aboutPromoText = nullableStringAdapter.fromJson(reader)
            aboutPromoText_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Example: {"about_promo_popup_title": "Save"} yields description "", aboutPromoTitle "Save"
    // and aboutPromoText null.
    return ServiceTypesResponse.PromoCode().apply {
      if (description_set) {
        this.description = description
      }
      if (aboutPromoTitle_set) {
        this.aboutPromoTitle = aboutPromoTitle
      }
      if (aboutPromoText_set) {
        this.aboutPromoText = aboutPromoText
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: ServiceTypesResponse.PromoCode?) {
    // A null PromoCode throws instead of producing JSON null; callers needing null output wrap the
    // adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("about_promo_popup_title")
    nullableStringAdapter.toJson(writer, value_.aboutPromoTitle)
    writer.name("about_promo_popup_text")
    nullableStringAdapter.toJson(writer, value_.aboutPromoText)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ServiceTypesResponse.PromoCode)"
}
