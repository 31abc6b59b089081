/*
 * Converts the nested ZoneMessage.ZoneMessageWrapper to and from JSON with the same six keys as
 * the top-level wrapper's adapter. ZoneMessageJsonAdapter calls it for the "zone_message" value.
 * fromJson scans keys in any order into locals with presence flags, then builds the object with
 * its no-argument constructor and assigns only the seen values. toJson emits all six names in a
 * fixed order, and unknown keys are skipped.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ZoneMessage_ZoneMessageWrapperJsonAdapter(moshi: Moshi) :
    JsonAdapter<ZoneMessage.ZoneMessageWrapper>() {
  /**
   * Indices 0 to 5 returned by selectName follow this order and must stay aligned with the when
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "message",
      "message_html", "dismissible", "blocks_booking")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Boxed Boolean is used so a null flag survives both reading and writing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "dismissible")

  override fun fromJson(reader: JsonReader): ZoneMessage.ZoneMessageWrapper {
    var id: String? = null
    // A flag turns true when its key is read, including an explicit null; duplicates overwrite, so
    // the last value wins.
    var idSet = false
    var title: String? = null
    var titleSet = false
    var message: String? = null
    var messageSet = false
    var messageHtml: String? = null
    var messageHtmlSet = false
    var dismissible: Boolean? = null
    var dismissibleSet = false
    var blocksBooking: Boolean? = null
    var blocksBookingSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          titleSet = true
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          messageSet = true
        }
        3 -> {
          messageHtml = nullableStringAdapter.fromJson(reader)
          messageHtmlSet = true
        }
        4 -> {
          dismissible = nullableBooleanAdapter.fromJson(reader)
          dismissibleSet = true
        }
        5 -> {
          blocksBooking = nullableBooleanAdapter.fromJson(reader)
          blocksBookingSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only keys that appeared are assigned; the others keep their null initializers.
    return ZoneMessage.ZoneMessageWrapper().apply {
      if (idSet) {
        this.id = id
      }
      if (titleSet) {
        this.title = title
      }
      if (messageSet) {
        this.message = message
      }
      if (messageHtmlSet) {
        this.messageHtml = messageHtml
      }
      if (dismissibleSet) {
        this.dismissible = dismissible
      }
      if (blocksBookingSet) {
        this.blocksBooking = blocksBooking
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: ZoneMessage.ZoneMessageWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)

    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)

    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)

    writer.name("message_html")
    nullableStringAdapter.toJson(writer, value_.messageHtml)

    writer.name("dismissible")
    nullableBooleanAdapter.toJson(writer, value_.dismissible)

    writer.name("blocks_booking")
    nullableBooleanAdapter.toJson(writer, value_.blocksBooking)

    writer.endObject()
  }

  /**
   * 52 = 21 characters of "GeneratedJsonAdapter(" + 30 of "ZoneMessage.ZoneMessageWrapper" + 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ZoneMessage.ZoneMessageWrapper").append(')') }
}
