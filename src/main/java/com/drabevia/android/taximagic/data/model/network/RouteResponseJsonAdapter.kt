/*
 * Moshi adapter between RouteResponse and a JSON object with the optional keys id and path.
 * RouteResponse is built with its no-argument constructor. For that reason, fromJson first reads
 * values into locals, with flags recording which keys appeared, and then assigns only those values
 * onto a new instance. toJson writes both keys from the current properties.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RouteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RouteResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "path")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * path is decoded as a list of lists of boxed Doubles, so [[1.5, 2.0]] becomes one inner list
   * holding two numbers.
   */
  private val nullableListOfListOfDoubleAdapter:
      JsonAdapter<List<List<Double>>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      Types.newParameterizedType(List::class.java, Double::class.javaObjectType)), emptySet(),
      "path")

  override fun fromJson(reader: JsonReader): RouteResponse {
    var id: Int? = null
    var path: List<List<Double>>? = null
    // These flags separate an absent key from one present with null. An absent key leaves the
    // property at its initial value rather than overwriting it.
    var idSet = false
    var pathSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          idSet = true
        }
        1 -> {
          path = nullableListOfListOfDoubleAdapter.fromJson(reader)
          pathSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that is missing or unknown leaves the constructor's value in place. Since both
    // properties start as null, {} yields id and path both null.
    return RouteResponse().apply {
      if (idSet) {
        this.id = id
      }
      if (pathSet) {
        this.path = path
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: RouteResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // A null id or path is written through writer.nullValue(), so both keys appear as null unless
    // serializeNulls is off.
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("path")
    nullableListOfListOfDoubleAdapter.toJson(writer, value_.path)
    writer.endObject()
  }

  /**
   * The capacity 35 is the exact length of GeneratedJsonAdapter(RouteResponse).
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("RouteResponse").append(')')
  }
}
