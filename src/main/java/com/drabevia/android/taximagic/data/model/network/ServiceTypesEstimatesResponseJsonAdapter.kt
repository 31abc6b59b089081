/*
 * Converts ServiceTypesEstimatesResponse to and from JSON with Moshi. fromJson scans the object
 * once, passes route, estimates and the two strings to adapters resolved in the constructor, and
 * keeps a Set flag for each key. It then builds an instance with the no-argument constructor and
 * overwrites only the properties whose key appeared, so absent keys keep the class defaults.
 * toJson writes the four keys in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ServiceTypesEstimatesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServiceTypesEstimatesResponse>() {
  /**
   * Positions 0 to 3 are the selectName results the when in fromJson switches on. This order
   * differs from the class's property order, so it must stay in step with the branches, not with
   * the class.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("route", "estimates",
      "applied_promo_desc", "error_message")

  private val nullableRouteAdapter: JsonAdapter<ServiceTypesEstimatesResponse.Route?> =
      moshi.adapter(ServiceTypesEstimatesResponse.Route::class.java, emptySet(), "route")

  private val nullableListOfEstimateAdapter:
      JsonAdapter<List<ServiceTypesEstimatesResponse.Estimate>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ServiceTypesEstimatesResponse.Estimate::class.java), emptySet(), "estimates")

  /**
   * This one nullable string adapter serves both appliedPromoDesc and errorMessage.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "appliedPromoDesc")

  override fun fromJson(reader: JsonReader): ServiceTypesEstimatesResponse {
    var route: ServiceTypesEstimatesResponse.Route? = null
    var estimates: List<ServiceTypesEstimatesResponse.Estimate>? = null
    var appliedPromoDesc: String? = null
    var errorMessage: String? = null
    // The flags tell an absent key apart from one sent as null. For example, "error_message": null
    // sets errorMessage to null, while leaving the key out keeps the empty-string default.
    var routeSet = false
    var estimatesSet = false
    var appliedPromoDescSet = false
    var errorMessageSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          route = nullableRouteAdapter.fromJson(reader)
          routeSet = true
        }
        1 -> {
          estimates = nullableListOfEstimateAdapter.fromJson(reader)
          estimatesSet = true
        }
        2 -> {
          appliedPromoDesc = nullableStringAdapter.fromJson(reader)
          appliedPromoDescSet = true
        }
        3 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ServiceTypesEstimatesResponse().apply {
      if (routeSet) this.route = route
      if (estimatesSet) this.estimates = estimates
      if (appliedPromoDescSet) this.appliedPromoDesc = appliedPromoDesc
      if (errorMessageSet) this.errorMessage = errorMessage
    }
  }

  override fun toJson(writer: JsonWriter, value: ServiceTypesEstimatesResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("route")
    nullableRouteAdapter.toJson(writer, value.route)
    writer.name("estimates")
    nullableListOfEstimateAdapter.toJson(writer, value.estimates)
    writer.name("applied_promo_desc")
    nullableStringAdapter.toJson(writer, value.appliedPromoDesc)
    writer.name("error_message")
    nullableStringAdapter.toJson(writer, value.errorMessage)
    writer.endObject()
  }

  /**
   * 51 is the exact length of the built text.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ServiceTypesEstimatesResponse").append(')') }
}
