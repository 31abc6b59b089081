/*
 * Converts between an object holding an href string and IconLink, whose link property carries that
 * value. A present href, even a null one, replaces the IconLink() default, while an absent one
 * leaves it. Other keys are skipped, and toJson always writes href.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IconLinkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IconLink>() {
  private val options: JsonReader.Options = JsonReader.Options.of("href")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "link")

  /**
   * Capacity 30 matches the label length: 21 plus 8 plus 1 characters.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("IconLink").append(')') }

  override fun fromJson(reader: JsonReader): IconLink {
    var link: String? = null
    var linkSet: Boolean = false
    reader.beginObject()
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
    val result = IconLink()
    // The assignment depends on linkSet rather than a null check, so an explicit null clears link.
    if (linkSet) {
      result.link = link
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: IconLink?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("href")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.endObject()
  }
}
