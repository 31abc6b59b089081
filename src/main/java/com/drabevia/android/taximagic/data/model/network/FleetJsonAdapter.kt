/*
 * Converts between JSON fleet objects and Fleet instances, reading keys in any order and writing
 * all nine keys back. Each delegate adapter handles one value type. fromJson matches names against
 * options and holds each decoded value in a local. Only after endObject does it copy those locals
 * onto a fresh Fleet. Missing keys leave the Fleet() default in place, unknown keys are skipped,
 * and a repeated key keeps its last value.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FleetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Fleet>() {
  /**
   * The indexes 0 to 8 that selectName returns map to the when branches in fromJson, so reordering
   * or inserting a name here must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "bookable",
      "dropoff_required", "phone_number_formatted", "icon_link", "booking_fee",
      "booking_messages", "bgColor")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isBookable")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "phoneNumberFormatted")

  private val nullableIconLinkAdapter: JsonAdapter<IconLink?> = moshi.adapter(IconLink::class.java,
      emptySet(), "iconLink")

  private val nullableBookingFeeDataAdapter: JsonAdapter<BookingFeeData?> =
      moshi.adapter(BookingFeeData::class.java, emptySet(), "bookingFeeData")

  /**
   * Built from a parameterized List of Fleet.BookingMessageWrapper, so each element is read by the
   * adapter Moshi supplies for the wrapper class.
   */
  private val nullableListOfBookingMessageWrapperAdapter:
      JsonAdapter<List<Fleet.BookingMessageWrapper>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Fleet.BookingMessageWrapper::class.java), emptySet(), "bookingMessages")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "bgColor")

  /**
   * Capacity 27 is exactly the label length: 21 characters of prefix, 5 for Fleet and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Fleet").append(')') }

  override fun fromJson(reader: JsonReader): Fleet {
    var id: String? = null
    var name: String? = null
    var isBookable: Boolean? = null
    var isDropoffRequired: Boolean? = null
    var phoneNumberFormatted: String? = null
    // The Set flags separate an absent key from an explicit JSON null, which both leave the local
    // null. Only a present key overwrites the default, so {"icon_link": null} clears iconLink
    // while {} keeps it.
    var phoneNumberFormattedSet: Boolean = false
    var iconLink: IconLink? = null
    var iconLinkSet: Boolean = false
    var bookingFeeData: BookingFeeData? = null
    var bookingFeeDataSet: Boolean = false
    var bookingMessages: List<Fleet.BookingMessageWrapper>? = null
    var bookingMessagesSet: Boolean = false
    var bgColor: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for id fails with a JsonDataException naming both the property and the
          // key, and name, bookable, dropoff_required and bgColor behave the same way.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        2 -> {
          isBookable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBookable",
              "bookable", reader)
        }
        3 -> {
          isDropoffRequired = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isDropoffRequired", "dropoff_required", reader)
        }
        4 -> {
          phoneNumberFormatted = nullableStringAdapter.fromJson(reader)
          phoneNumberFormattedSet = true
        }
        5 -> {
          iconLink = nullableIconLinkAdapter.fromJson(reader)
          iconLinkSet = true
        }
        6 -> {
          bookingFeeData = nullableBookingFeeDataAdapter.fromJson(reader)
          bookingFeeDataSet = true
        }
        7 -> {
          bookingMessages = nullableListOfBookingMessageWrapperAdapter.fromJson(reader)
          bookingMessagesSet = true
        }
        8 -> {
          bgColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgColor", "bgColor",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The instance is built only after the whole object is consumed, so a payload lacking bgColor
    // keeps whatever bgColor Fleet() sets.
    val result = Fleet()
    result.id = id ?: result.id
    result.name = name ?: result.name
    result.isBookable = isBookable ?: result.isBookable
    result.isDropoffRequired = isDropoffRequired ?: result.isDropoffRequired
    if (phoneNumberFormattedSet) {
      result.phoneNumberFormatted = phoneNumberFormatted
    }
    if (iconLinkSet) {
      result.iconLink = iconLink
    }
    if (bookingFeeDataSet) {
      result.bookingFeeData = bookingFeeData
    }
    if (bookingMessagesSet) {
      result.bookingMessages = bookingMessages
    }
    result.bgColor = bgColor ?: result.bgColor
    return result
  }

  override fun toJson(writer: JsonWriter, value_: Fleet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in one fixed order, nullable ones too, and the writer's serializeNulls
    // setting decides whether null values appear in the output.
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("bookable")
    booleanAdapter.toJson(writer, value_.isBookable)
    writer.name("dropoff_required")
    booleanAdapter.toJson(writer, value_.isDropoffRequired)
    writer.name("phone_number_formatted")
    nullableStringAdapter.toJson(writer, value_.phoneNumberFormatted)
    writer.name("icon_link")
    nullableIconLinkAdapter.toJson(writer, value_.iconLink)
    writer.name("booking_fee")
    nullableBookingFeeDataAdapter.toJson(writer, value_.bookingFeeData)
    writer.name("booking_messages")
    nullableListOfBookingMessageWrapperAdapter.toJson(writer, value_.bookingMessages)
    writer.name("bgColor")
    intAdapter.toJson(writer, value_.bgColor)
    writer.endObject()
  }
}
