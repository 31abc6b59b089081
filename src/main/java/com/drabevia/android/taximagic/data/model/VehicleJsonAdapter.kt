/*
 * Maps Vehicle objects to and from JSON objects keyed heading, id, latitude, longitude, provider,
 * service_type and vehicle_number. Parsing first collects each key's value into a local. It then
 * builds a Vehicle with the no-argument constructor and assigns only the properties whose keys
 * appeared, so absent keys keep the class's initial values. Writing emits all seven keys in a
 * fixed order.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class VehicleJsonAdapter(moshi: Moshi) : JsonAdapter<Vehicle>() {

  private val options: JsonReader.Options = JsonReader.Options.of("heading", "id", "latitude",
      "longitude", "provider", "service_type", "vehicle_number")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "heading")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "latitude")

  override fun fromJson(reader: JsonReader): Vehicle {
    var heading: Double? = null
    var id: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var provider: String? = null
    var serviceType: String? = null
    var vehicleNumber: String? = null

    // These flags tell an absent key from one given as null. With no heading key the Vehicle keeps
    // its initial 0.0, while "heading": null stores null.
    var `heading$set`: Boolean
    var `id$set`: Boolean
    var `provider$set`: Boolean
    var `serviceType$set`: Boolean
    var `vehicleNumber$set`: Boolean
    `heading$set` = false
    `id$set` = false
    `provider$set` = false
    `serviceType$set` = false
    `vehicleNumber$set` = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives each known key its index in options, or -1 for an unknown key, whose name
      // and value are then skipped.
      when (reader.selectName(options)) {
        0 -> {
          heading = nullableDoubleAdapter.fromJson(reader)
          `heading$set` = true
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          `id$set` = true
        }
        2 -> {
          latitude = doubleAdapter.fromJson(reader)

          // Unlike the string properties, latitude and longitude accept no null, and an explicit
          // null ends the read with an error naming the key.
          if (latitude == null) {
            throw Util.unexpectedNull("latitude", "latitude", reader)
          }
        }
        3 -> {
          longitude = doubleAdapter.fromJson(reader)
          if (longitude == null) {
            throw Util.unexpectedNull("longitude", "longitude", reader)
          }
        }
        4 -> {
          provider = nullableStringAdapter.fromJson(reader)
          `provider$set` = true
        }
        5 -> {
          serviceType = nullableStringAdapter.fromJson(reader)
          `serviceType$set` = true
        }
        6 -> {
          vehicleNumber = nullableStringAdapter.fromJson(reader)
          `vehicleNumber$set` = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Properties are assigned after construction because Vehicle offers only a no-argument
    // constructor.
    val result = Vehicle()
    if (`heading$set`) {
      result.heading = heading
    }
    if (`id$set`) {
      result.id = id
    }
    // No flag is needed here because null already means the key was absent; with no "latitude" key
    // the Vehicle keeps 0.0.
    result.latitude = latitude ?: result.latitude
    result.longitude = longitude ?: result.longitude
    if (`provider$set`) {
      result.provider = provider
    }
    if (`serviceType$set`) {
      result.serviceType = serviceType
    }
    if (`vehicleNumber$set`) {
      result.vehicleNumber = vehicleNumber
    }
    return result
  }

  /**
   * Past this check the value is non-null, and keys are written in the order of the options list.
   */
  override fun toJson(writer: JsonWriter, Vehicle: Vehicle?) {
    if (Vehicle == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("heading")
    nullableDoubleAdapter.toJson(writer, Vehicle.heading)
    writer.name("id")
    nullableStringAdapter.toJson(writer, Vehicle.id)
    writer.name("latitude")
    doubleAdapter.toJson(writer, Vehicle.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, Vehicle.longitude)
    writer.name("provider")
    nullableStringAdapter.toJson(writer, Vehicle.provider)
    writer.name("service_type")
    nullableStringAdapter.toJson(writer, Vehicle.serviceType)
    writer.name("vehicle_number")
    nullableStringAdapter.toJson(writer, Vehicle.vehicleNumber)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("Vehicle").append(')')
  }
}
