/*
 * Converts the top-level service-types JSON object to and from ServiceTypesResponse by reading
 * three known keys and handing each value to a nested adapter fetched from the Moshi instance.
 * fromJson collects the values into locals, with one flag per key, and skips unknown keys. Only
 * after the closing brace does it build the result, copying in just the keys that appeared. toJson
 * writes the same three keys in a fixed order. The positions in options are what fromJson's when
 * branches match on, so the two must change together.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServiceTypesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceTypesResponse>() {

    /**
     * selectName returns the matched key's position here (others 0, payment_types 1, service_types
     * 2), or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("others",
            "payment_types",
            "service_types")

    /**
     * Each nested adapter is looked up once per instance and reused on every call; the last
     * argument is the Kotlin property name, not the JSON key.
     */
    private val nullableOthersAdapter: JsonAdapter<ServiceTypesResponse.Others?> =
            moshi.adapter<ServiceTypesResponse.Others?>(ServiceTypesResponse.Others::class.java,
            emptySet(), "others")

    private val nullablePaymentTypesAdapter: JsonAdapter<ServiceTypesResponse.PaymentTypes?> =
            moshi.adapter<ServiceTypesResponse.PaymentTypes?>(ServiceTypesResponse.PaymentTypes::class.java,
            emptySet(), "paymentTypes")

    private val nullableServiceTypesAdapter: JsonAdapter<ServiceTypesResponse.ServiceTypes?> =
            moshi.adapter<ServiceTypesResponse.ServiceTypes?>(ServiceTypesResponse.ServiceTypes::class.java,
            emptySet(), "serviceTypes")

    override fun toString(): String = "GeneratedJsonAdapter(ServiceTypesResponse)"

    override fun fromJson(reader: JsonReader): ServiceTypesResponse {
        var others: ServiceTypesResponse.Others? = null
        var paymentTypes: ServiceTypesResponse.PaymentTypes? = null
        var serviceTypes: ServiceTypesResponse.ServiceTypes? = null
        // The flags separate an absent key from one sent as null: {"others": null} sets
        // othersDefined and later writes null into the result, while a missing key leaves the
        // constructor's value.
        var othersDefined = false
        var paymentTypesDefined = false
        var serviceTypesDefined = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and overwrites the local, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    others = nullableOthersAdapter.fromJson(reader)
                    othersDefined = true
                }
                1 -> {
                    paymentTypes = nullablePaymentTypesAdapter.fromJson(reader)
                    paymentTypesDefined = true
                }
                2 -> {
                    serviceTypes = nullableServiceTypesAdapter.fromJson(reader)
                    serviceTypesDefined = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The result is built only after endObject, so a reader error anywhere in the object
        // throws before any ServiceTypesResponse exists.
        val result = ServiceTypesResponse()
        if (othersDefined) {
            result.others = others
        }
        if (paymentTypesDefined) {
            result.paymentTypes = paymentTypes
        }
        if (serviceTypesDefined) {
            result.serviceTypes = serviceTypes
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ServiceTypesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its property is null; whether a null value actually shows
        // up in the output is left to the nested adapter and the writer's null settings.
        writer.beginObject()
        writer.name("others")
        nullableOthersAdapter.toJson(writer, value_.others)
        writer.name("payment_types")
        nullablePaymentTypesAdapter.toJson(writer, value_.paymentTypes)
        writer.name("service_types")
        nullableServiceTypesAdapter.toJson(writer, value_.serviceTypes)
        writer.endObject()
    }
}
