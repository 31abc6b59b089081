/*
 * Converts ServiceTypesEstimatesResponse.Estimate to and from JSON with Moshi. fromJson scans the
 * object once and fills local variables through delegate adapters, with a Set flag for each
 * nullable key. It then creates an Estimate with the no-argument constructor and copies in only
 * what was present, so missing keys keep the class defaults. service_type is the one non-null
 * field: it has no flag, rejects a JSON null and falls back to its default when absent. toJson
 * writes all seven keys in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ServiceTypesEstimatesResponse_EstimateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServiceTypesEstimatesResponse.Estimate>() {
  /**
   * The index in this list is the selectName result, so the when branches 0 to 6 must follow this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eta_string", "eta", "id",
      "fare_estimate", "service_type", "fare_type", "provider_id")

  /**
   * Shared by eta and fareType.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "eta")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "etaInSec")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableListOfEstimatedFareDetailsAdapter:
      JsonAdapter<List<EstimatedFareDetails>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EstimatedFareDetails::class.java),
      emptySet(), "fareEstimates")

  /**
   * Used only for serviceType, whose null result is turned into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "serviceType")

  override fun fromJson(reader: JsonReader): ServiceTypesEstimatesResponse.Estimate {
    var eta: String? = null
    var etaInSec: Int? = null
    var id: Long? = null
    var fareEstimates: List<EstimatedFareDetails>? = null
    var serviceType: String? = null
    var fareType: String? = null
    var providerId: Int? = null
    var etaSet = false
    var etaInSecSet = false
    var idSet = false
    var fareEstimatesSet = false
    // fare_type needs its own flag because its default is the empty string. A JSON null stores
    // null, while an absent key keeps the empty string; isMetered is false either way.
    var fareTypeSet = false
    var providerIdSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          eta = nullableStringAdapter.fromJson(reader)
          etaSet = true
        }
        1 -> {
          etaInSec = nullableIntAdapter.fromJson(reader)
          etaInSecSet = true
        }
        2 -> {
          id = nullableLongAdapter.fromJson(reader)
          idSet = true
        }
        3 -> {
          fareEstimates = nullableListOfEstimatedFareDetailsAdapter.fromJson(reader)
          fareEstimatesSet = true
        }
        4 -> {
          // A JSON null fails here and reports the key and reader path, instead of being stored.
          serviceType = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("serviceType", "service_type", reader)
        }
        5 -> {
          fareType = nullableStringAdapter.fromJson(reader)
          fareTypeSet = true
        }
        6 -> {
          providerId = nullableIntAdapter.fromJson(reader)
          providerIdSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ServiceTypesEstimatesResponse.Estimate().apply {
      if (etaSet) this.eta = eta
      if (etaInSecSet) this.etaInSec = etaInSec
      if (idSet) this.id = id
      if (fareEstimatesSet) this.fareEstimates = fareEstimates
      // If service_type never appeared, the local is still null, so the property keeps its
      // empty-string default.
      this.serviceType = serviceType ?: this.serviceType
      if (fareTypeSet) this.fareType = fareType
      if (providerIdSet) this.providerId = providerId
    }
  }

  /**
   * Key names and order mirror options, and serviceType is written through the non-null adapter.
   */
  override fun toJson(writer: JsonWriter, value: ServiceTypesEstimatesResponse.Estimate?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eta_string")
    nullableStringAdapter.toJson(writer, value.eta)
    writer.name("eta")
    nullableIntAdapter.toJson(writer, value.etaInSec)
    writer.name("id")
    nullableLongAdapter.toJson(writer, value.id)
    writer.name("fare_estimate")
    nullableListOfEstimatedFareDetailsAdapter.toJson(writer, value.fareEstimates)
    writer.name("service_type")
    stringAdapter.toJson(writer, value.serviceType)
    writer.name("fare_type")
    nullableStringAdapter.toJson(writer, value.fareType)
    writer.name("provider_id")
    nullableIntAdapter.toJson(writer, value.providerId)
    writer.endObject()
  }

  /**
   * 60 is the exact length of the built text.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("ServiceTypesEstimatesResponse.Estimate").append(')')
      }
}
