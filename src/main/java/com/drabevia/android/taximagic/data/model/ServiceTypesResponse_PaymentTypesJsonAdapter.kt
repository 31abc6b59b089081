/*
 * Converts the payment_types object, holding cash and credit_card entries of type Feature, to and
 * from ServiceTypesResponse.PaymentTypes. Both keys share one Feature adapter. fromJson gathers
 * values with presence flags and assigns only the keys it saw, and toJson emits both keys in a
 * fixed order.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServiceTypesResponse_PaymentTypesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceTypesResponse.PaymentTypes>() {

    /**
     * selectName gives 0 for cash, 1 for credit_card and -1 otherwise; the when branches in
     * fromJson rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cash", "credit_card")

    private val nullableFeatureAdapter: JsonAdapter<ServiceTypesResponse.Feature?> =
            moshi.adapter<ServiceTypesResponse.Feature?>(ServiceTypesResponse.Feature::class.java,
            emptySet(), "cash")

    override fun toString(): String = "GeneratedJsonAdapter(ServiceTypesResponse.PaymentTypes)"

    override fun fromJson(reader: JsonReader): ServiceTypesResponse.PaymentTypes {
        var cash: ServiceTypesResponse.Feature? = null
        var creditCard: ServiceTypesResponse.Feature? = null
        // The flags mark keys that were present, so {"cash": null} clears cash, while {} keeps
        // both constructor values.
        var cashDefined = false
        var creditCardDefined = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cash = nullableFeatureAdapter.fromJson(reader)
                    cashDefined = true
                }
                1 -> {
                    creditCard = nullableFeatureAdapter.fromJson(reader)
                    creditCardDefined = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ServiceTypesResponse.PaymentTypes()
        if (cashDefined) {
            result.cash = cash
        }
        if (creditCardDefined) {
            result.creditCard = creditCard
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ServiceTypesResponse.PaymentTypes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are written even when a property is null, leaving null handling to the
        // Feature adapter and the writer's settings.
        writer.beginObject()
        writer.name("cash")
        nullableFeatureAdapter.toJson(writer, value_.cash)
        writer.name("credit_card")
        nullableFeatureAdapter.toJson(writer, value_.creditCard)
        writer.endObject()
    }
}
