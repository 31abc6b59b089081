/*
 * Maps ServiceTypesResponse to and from a JSON object with six keys. fromJson reads each value
 * through a child adapter obtained from Moshi, records which keys were present, and copies only
 * those onto a fresh ServiceTypesResponse. toJson writes all six keys in a fixed order, handing
 * nulls to the child adapters. The two string lists share one adapter, as do the two plain
 * strings.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ServiceTypesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceTypesResponse>() {
  /**
   * Position in this list is the index selectName returns, 0 for service_types through 5 for
   * marketing_text; reordering it without changing the when branches would send values to the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("service_types", "payment_types", "others",
      "promo_codes", "estimates_token", "marketing_text")

  private val nullableListOfServiceTypeAdapter: JsonAdapter<List<ServiceType>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ServiceType::class.java), emptySet(),
      "serviceTypes")

  /**
   * Serves both payment_types and others, despite the single name passed here.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "paymentTypes")

  private val nullableListOfPromoCodeAdapter: JsonAdapter<List<ServiceTypesResponse.PromoCode>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ServiceTypesResponse.PromoCode::class.java), emptySet(), "promoCodes")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  override fun fromJson(reader: JsonReader): ServiceTypesResponse {
    var serviceTypes: List<ServiceType>? = null
    var paymentTypes: List<String>? = null
    var others: List<String>? = null
    var promoCodes: List<ServiceTypesResponse.PromoCode>? = null
    var token: String? = null
    var marketingText: String? = null
    // Each flag is set even when the value is JSON null; with a duplicate key the later value wins
    // because the local is simply overwritten.
    var serviceTypes_set = false
    var paymentTypes_set = false
    var others_set = false
    var promoCodes_set = false
    var token_set = false
    var marketingText_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            serviceTypes = nullableListOfServiceTypeAdapter.fromJson(reader)
            serviceTypes_set = true
        }
        1 -> {
            paymentTypes = nullableListOfStringAdapter.fromJson(reader)
            paymentTypes_set = true
        }
        2 -> {
            others = nullableListOfStringAdapter.fromJson(reader)
            others_set = true
        }
        3 -> {
            promoCodes = nullableListOfPromoCodeAdapter.fromJson(reader)
            promoCodes_set = true
        }
        4 -> {
            token = nullableStringAdapter.fromJson(reader)
            token_set = true
        }
        5 -> {
            marketingText = nullableStringAdapter.fromJson(reader)
            marketingText_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes nested objects or arrays whole, so an unknown structured field does
          // not throw the loop off.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Every field of ServiceTypesResponse starts null, so an absent key and a key set to null both
    // end as null here; the flags only matter if a default changes.
    return ServiceTypesResponse().apply {
      if (serviceTypes_set) {
        this.serviceTypes = serviceTypes
      }
      if (paymentTypes_set) {
        this.paymentTypes = paymentTypes
      }
      if (others_set) {
        this.others = others
      }
      if (promoCodes_set) {
        this.promoCodes = promoCodes
      }
      if (token_set) {
        this.token = token
      }
      if (marketingText_set) {
        this.marketingText = marketingText
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: ServiceTypesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Nulls are passed to the child adapters; whether a null pair is actually written depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("service_types")
    nullableListOfServiceTypeAdapter.toJson(writer, value_.serviceTypes)
    writer.name("payment_types")
    nullableListOfStringAdapter.toJson(writer, value_.paymentTypes)
    writer.name("others")
    nullableListOfStringAdapter.toJson(writer, value_.others)
    writer.name("promo_codes")
    nullableListOfPromoCodeAdapter.toJson(writer, value_.promoCodes)
    writer.name("estimates_token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("marketing_text")
    nullableStringAdapter.toJson(writer, value_.marketingText)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ServiceTypesResponse)"
}
