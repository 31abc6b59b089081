/*
 * Converts VehicleDetails to and from a JSON object with color, make and model keys, using one
 * Moshi string adapter for every value. Reading tracks in a bit mask which keys appeared. When all
 * three did, the plain constructor is called; otherwise a cached reflective constructor fills the
 * missing ones from their defaults. Writing emits all three keys in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleDetails>() {
  /**
   * Key order fixes the indexes selectName returns, so it must match the cases in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "make", "model")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "color")

  @Volatile
  private var constructorRef: Constructor<VehicleDetails>? = null

  override fun fromJson(reader: JsonReader): VehicleDetails {
    var color: String? = null
    var make: String? = null
    var model: String? = null
    // All bits start set, and each key read clears its own bit. A bit still set tells the defaults
    // constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // color
          color = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // make
          make = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // model
          model = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading only color leaves mask0 at 0xfffffffe, which differs from 0xfffffff8, so
    // make and model take their null defaults reflectively.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      VehicleDetails(color, make, model)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<VehicleDetails> = this.constructorRef ?:
          VehicleDetails::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
      // Caching the lookup lets later calls reuse it; two threads racing here only repeat the
      // lookup.
      this.constructorRef = localConstructor
      localConstructor.newInstance(
          color,
          make,
          model,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VehicleDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("make")
    nullableStringAdapter.toJson(writer, value_.make)
    writer.name("model")
    nullableStringAdapter.toJson(writer, value_.model)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("VehicleDetails").append(')') }
}
