/*
 * Converts StripeError to and from JSON, mapping technical_details onto technicalDetails and
 * keeping description and title under their own names. fromJson reads keys in any order and skips
 * unknown ones. It then assigns onto a fresh StripeError only the properties whose keys appeared.
 * toJson writes all three keys in a fixed order, and nested details go through whatever adapter
 * Moshi supplies for StripeTechnicalDetails.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StripeErrorJsonAdapter(moshi: Moshi) : JsonAdapter<StripeError>() {

  private val options: JsonReader.Options = JsonReader.Options.of("technical_details",
      "description", "title")

  private val nullableStripeTechnicalDetailsAdapter: JsonAdapter<StripeTechnicalDetails?> =
      moshi.adapter<StripeTechnicalDetails?>(StripeTechnicalDetails::class.java, emptySet(),
      "technicalDetails")

  /**
   * Shared by description and title, so both keys decode through this one adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "description")

  override fun fromJson(reader: JsonReader): StripeError {
    reader.beginObject()
    var technicalDetails: StripeTechnicalDetails? = null
    var description: String? = null
    var title: String? = null
    // The Set flags separate an absent key from one given as JSON null. Since every StripeError
    // property starts as null, both cases currently end with null.
    var technicalDetailsSet: Int = 0
    var descriptionSet: Int = 0
    var titleSet: Int = 0
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          technicalDetails = nullableStripeTechnicalDetailsAdapter.fromJson(reader)
          technicalDetailsSet = 1
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          descriptionSet = 1
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          titleSet = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = StripeError()
    if (technicalDetailsSet == 1) {
      result.technicalDetails = technicalDetails
    }
    if (descriptionSet == 1) {
      result.description = description
    }
    if (titleSet == 1) {
      result.title = title
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: StripeError?) {
    // A null value_ is refused rather than written as JSON null; callers that need that use
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("technical_details")
    nullableStripeTechnicalDetailsAdapter.toJson(writer, value_.technicalDetails)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(StripeError)"
}
