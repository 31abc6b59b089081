/*
 * Maps IconLink to a JSON object with one optional string under the key "href", which is read into
 * and written from the link property.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IconLinkJsonAdapter(moshi: Moshi) : JsonAdapter<IconLink>() {
  private val options: JsonReader.Options = JsonReader.Options.of("href")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "link")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("IconLink").append(')') }

  override fun fromJson(reader: JsonReader): IconLink {
    reader.beginObject()
    var link: String? = null
    // Records whether "href" appeared at all, so an explicit null can be told apart from an absent
    // key.
    var linkSet = false

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          link = nullableStringAdapter.fromJson(reader)
          linkSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IconLink().apply {
      // {"href": null} sets link to null, while {} leaves link at whatever IconLink() assigned.
      if (linkSet) {
        this.link = link
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: IconLink?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("href")
    // A null link is passed on as a JSON null, and whether the key is then emitted depends on the
    // writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.link)

    writer.endObject()
  }
}
