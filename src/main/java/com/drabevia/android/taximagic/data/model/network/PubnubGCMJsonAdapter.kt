/*
 * Reads and writes PubnubGCM as an object whose only known key is "pn_gcm", and hands the inner
 * object to the PnGcm adapter. PubnubGCM has a no-arg constructor and a mutable property, so
 * fromJson builds the instance first and then assigns the parsed value. mask0 starts at -1, and
 * clearing bit 0 marks that "pn_gcm" was read.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PubnubGCMJsonAdapter(moshi: Moshi) : JsonAdapter<PubnubGCM>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pn_gcm")

  private val nullablePnGcmAdapter: JsonAdapter<PubnubGCM.PnGcm?> =
      moshi.adapter(PubnubGCM.PnGcm::class.java, emptySet(), "pnGcm")

  override fun fromJson(reader: JsonReader): PubnubGCM {
    var pnGcm: PubnubGCM.PnGcm? = null
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pnGcm = nullablePnGcmAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PubnubGCM().apply {
      // The value is assigned only if the key appeared. With {} the property keeps its initializer
      // value, while {"pn_gcm":null} assigns null explicitly.
      if (mask0 == 0xfffffffe.toInt()) {
        this.pnGcm = pnGcm
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: PubnubGCM?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pn_gcm")
    nullablePnGcmAdapter.toJson(writer, value_.pnGcm)
    writer.endObject()
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PubnubGCM").append(')') }
}
