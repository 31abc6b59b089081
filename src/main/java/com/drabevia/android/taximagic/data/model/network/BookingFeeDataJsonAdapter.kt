package com.drabevia.android.taximagic.data.model.network

import maps.adapters.ClassAdapters
import maps.adapters.StringLookup
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [BookingFeeData]. The descriptions only overwrite the defaults of a freshly
 * constructed instance when their keys are present in the JSON.
 */
class BookingFeeDataJsonAdapter(moshi: Moshi) : JsonAdapter<BookingFeeData>() {

  private val options: JsonReader.Options = JsonReader.Options.of(
        "booking_fee",
        "booking_fee_waived",
        "description",
        "short_description"
      )

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "bookingFee")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "bookingFeeWaived")

  private val nullableStringAdapter: JsonAdapter<String?> = ClassAdapters.adapter(moshi, String::class.java, "bookingFeeDescription", "adapter(...)")

  /**
   * Each value is assigned onto a no-arg instance after reading, so a missing key keeps the
   * property's initial value.
   */
  override fun fromJson(reader: JsonReader): BookingFeeData {
    var bookingFee: Double? = null
    var bookingFeeWaived: Boolean? = null
    var bookingFeeDescription: String? = null
    var bookingFeeDescriptionAbsent: Boolean = false
    var bookingFeeShortDescription: String? = null
    var bookingFeeShortDescriptionAbsent: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null throws. A missing key leaves the fee at 0.0.
          bookingFee = this.doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookingFee", "booking_fee", reader)
        }
        1 -> {
          // An explicit null throws. A missing key leaves the flag false.
          bookingFeeWaived = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookingFeeWaived", "booking_fee_waived", reader)
        }
        2 -> {
          bookingFeeDescription = this.nullableStringAdapter.fromJson(reader)
          // The flag is set whenever the key is read, even with a null value. A missing key leaves
          // the property untouched.
          bookingFeeDescriptionAbsent = true
        }
        3 -> {
          bookingFeeShortDescription = this.nullableStringAdapter.fromJson(reader)
          bookingFeeShortDescriptionAbsent = true
        }
        else -> {}
      }
    }
    reader.endObject()

    val built = BookingFeeData()
    // A null here can only mean the key was missing, because an explicit null already threw.
    built.bookingFee = bookingFee ?: built.bookingFee
    built.bookingFeeWaived = bookingFeeWaived ?: built.bookingFeeWaived
    if (bookingFeeDescriptionAbsent) built.bookingFeeDescription = bookingFeeDescription
    if (bookingFeeShortDescriptionAbsent) built.bookingFeeShortDescription = bookingFeeShortDescription
    return built
  }

  override fun toJson(writer: JsonWriter, value: BookingFeeData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("booking_fee")
    this.doubleAdapter.toJson(writer, value.bookingFee)
    writer.name("booking_fee_waived")
    this.booleanAdapter.toJson(writer, value.bookingFeeWaived)
    writer.name("description")
    this.nullableStringAdapter.toJson(writer, value.bookingFeeDescription)
    writer.name("short_description")
    this.nullableStringAdapter.toJson(writer, value.bookingFeeShortDescription)
    writer.endObject()
  }

  override fun toString(): String = StringLookup.build(36, "GeneratedJsonAdapter(BookingFeeData)")
}
