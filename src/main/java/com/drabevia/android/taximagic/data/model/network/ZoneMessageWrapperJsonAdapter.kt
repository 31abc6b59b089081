/*
 * Converts the top-level ZoneMessageWrapper to and from a JSON object with six keys. Four are
 * nullable strings, which share one string adapter, and two are nullable booleans, which use a
 * boxed-Boolean adapter. fromJson collects values in locals while scanning keys in any order. It
 * then builds the object with the no-argument constructor and copies over only the values whose
 * key appeared. toJson writes all six names in a fixed order, and unknown keys are skipped.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ZoneMessageWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<ZoneMessageWrapper>() {
  /**
   * selectName returns 0 for "id" through 5 for "blocks_booking", so this order must match the
   * when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "message",
      "message_html", "dismissible", "blocks_booking")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * javaObjectType requests java.lang.Boolean instead of primitive boolean, so a JSON null reads
   * as null rather than failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "dismissible")

  override fun fromJson(reader: JsonReader): ZoneMessageWrapper {
    var id: String? = null
    // Each flag marks that its key appeared, even with a null value; a key read twice keeps the
    // second value.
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
    // Copying only flagged values keeps the initializers for absent keys; since every initializer
    // is null, an absent key and an explicit null end the same.
    return ZoneMessageWrapper().apply {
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

  override fun toJson(writer: JsonWriter, value_: ZoneMessageWrapper?) {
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
   * 40 = 21 characters of "GeneratedJsonAdapter(" + 18 of "ZoneMessageWrapper" + 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ZoneMessageWrapper").append(')') }
}
