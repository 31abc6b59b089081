/*
 * Converts ServiceType to and from a JSON object with Moshi. fromJson reads each key once, fills
 * local variables through delegate adapters looked up in the constructor, and marks in mask0 which
 * defaulted parameters were present. It then calls the primary constructor directly, or, if a
 * defaulted key was missing, calls the Kotlin defaults constructor through reflection and caches
 * it in constructorRef. toJson writes all six keys in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ServiceTypeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServiceType>() {
  /**
   * The index of each name here is the selectName result that fromJson's when switches on, so this
   * order must match the branches 0 to 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "availability",
      "display_name", "image_url", "description", "capacity")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableAvailabilityAdapter: JsonAdapter<Availability?> =
      moshi.adapter(Availability::class.java, emptySet(), "availability")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "imageUrl")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "capacity")

  @Volatile
  private var constructorRef: Constructor<ServiceType>? = null

  override fun fromJson(reader: JsonReader): ServiceType {
    var name: String? = null
    var availability: Availability? = null
    var displayName: String? = null
    var imageUrl: String? = null
    var description: String? = null
    var capacity: Int? = null
    // Each bit stands for a constructor parameter by position (name 0, availability 1, displayName
    // 2, imageUrl 3, description 4, capacity 5). Starting at -1 sets every bit, so every defaulted
    // parameter takes its default until its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for name throws here. A missing name key is caught only after the loop.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> {
          availability = nullableAvailabilityAdapter.fromJson(reader)
          // Clears bit 1, the position of availability, so an explicit JSON null is kept instead
          // of being replaced by the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> displayName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("displayName", "display_name", reader)
        3 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          // Clears bit 3, the position of imageUrl. The description and capacity branches clear
          // bits 4 and 5 in the same way.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          capacity = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc5 is -1 with bits 1, 3, 4 and 5 cleared, so this branch runs only when
    // availability, image_url, description and capacity all appeared. For example, JSON without
    // capacity leaves bit 5 set and takes the reflective path.
    if (mask0 == 0xffffffc5.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ServiceType(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          displayName = displayName ?: throw Util.missingProperty("displayName", "display_name",
              reader),
          availability = availability,
          imageUrl = imageUrl,
          description = description,
          capacity = capacity)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ServiceType::class.java.getDeclaredConstructor(
              String::class.java,
              Availability::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaObjectType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // mask0 tells the constructor to apply defaults for the parameters whose bits are still set.
      // The trailing null fills the marker parameter, and the required fields are checked for
      // absence here too.
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          availability,
          displayName ?: throw Util.missingProperty("displayName", "display_name", reader),
          imageUrl,
          description,
          capacity,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ServiceType?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("availability")
    nullableAvailabilityAdapter.toJson(writer, value.availability)
    writer.name("display_name")
    stringAdapter.toJson(writer, value.displayName)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("capacity")
    nullableIntAdapter.toJson(writer, value.capacity)
    writer.endObject()
  }

  /**
   * 33 is the exact length of the built text, so the builder never has to grow.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ServiceType").append(')') }
}
