/*
 * Handles the middle level, PubnubGCM.PnGcm, whose only key "data" holds a PubnubGCMData parsed by
 * that class's adapter. It follows the same steps as the outer PubnubGCM adapter: unknown names
 * are skipped and bit 0 of mask0 is cleared when "data" is read. toJson always writes the "data"
 * name, even when the value is null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PubnubGCM_PnGcmJsonAdapter(moshi: Moshi) : JsonAdapter<PubnubGCM.PnGcm>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullablePubnubGCMDataAdapter: JsonAdapter<PubnubGCM.PubnubGCMData?> =
      moshi.adapter(PubnubGCM.PubnubGCMData::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): PubnubGCM.PnGcm {
    var data: PubnubGCM.PubnubGCMData? = null
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullablePubnubGCMDataAdapter.fromJson(reader)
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
    return PubnubGCM.PnGcm().apply {
      // 0xfffffffe means exactly bit 0 was cleared. For example, {"data":{...}} assigns the parsed
      // object, while {"other":1} leaves data at its initializer.
      if (mask0 == 0xfffffffe.toInt()) {
        this.data = data
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: PubnubGCM.PnGcm?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullablePubnubGCMDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PubnubGCM.PnGcm").append(')') }
}
