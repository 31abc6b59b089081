/*
 * Converts an EstimatedFare to and from a JSON object with five keys. "curb_credits",
 * "service_fee" and "total_amount" are nullable Ints, "currency_code" fills currency as a nullable
 * String, and "estimate_id" is a nullable Long. fromJson walks the object key by key, stores each
 * value with a presence flag, and copies only the present values onto a newly constructed
 * EstimatedFare. toJson writes all five keys in the order listed in options.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class EstimatedFareJsonAdapter(moshi: Moshi) : JsonAdapter<EstimatedFare>() {
    /**
     * Positions 0 to 4 are the case numbers in fromJson: 0 curb_credits, 1 currency_code, 2
     * estimate_id, 3 service_fee, 4 total_amount.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "curb_credits",
      "currency_code",
      "estimate_id",
      "service_fee",
      "total_amount"
    )

    /**
     * This one Int adapter serves curbCredits, serviceFee and totalAmount.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "curbCredits")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "currency")

    /**
     * estimate_id is read as a Long, unlike the Int amounts. An id such as 3000000000, which is
     * beyond Int range, is therefore read without overflow.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "estimateId")

    override fun fromJson(reader: JsonReader): EstimatedFare {
        var curbCredits: Int? = null
        var currency: String? = null
        var estimateId: Long? = null
        var serviceFee: Int? = null
        var totalAmount: Int? = null
        // A true flag with a null value means the key arrived as JSON null, and that null will
        // overwrite the constructor's value.
        var isCurbCreditsSet = false
        var isCurrencySet = false
        var isEstimateIdSet = false
        var isServiceFeeSet = false
        var isTotalAmountSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    curbCredits = nullableIntAdapter.fromJson(reader)
                    isCurbCreditsSet = true
                }
                1 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    isCurrencySet = true
                }
                2 -> {
                    estimateId = nullableLongAdapter.fromJson(reader)
                    isEstimateIdSet = true
                }
                3 -> {
                    serviceFee = nullableIntAdapter.fromJson(reader)
                    isServiceFeeSet = true
                }
                4 -> {
                    totalAmount = nullableIntAdapter.fromJson(reader)
                    isTotalAmountSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any key not in options, together with its value, is discarded here, so extra
                    // fields from the server do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only fields whose keys appeared are assigned. For {"total_amount":1250}, totalAmount
        // becomes 1250 and the other four keep their constructor values.
        val result = EstimatedFare()
        if (isCurbCreditsSet) {
            result.curbCredits = curbCredits
        }
        if (isCurrencySet) {
            result.currency = currency
        }
        if (isEstimateIdSet) {
            result.estimateId = estimateId
        }
        if (isServiceFeeSet) {
            result.serviceFee = serviceFee
        }
        if (isTotalAmountSet) {
            result.totalAmount = totalAmount
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: EstimatedFare?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields go out as JSON null. Whether their names are kept depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("curb_credits")
        nullableIntAdapter.toJson(writer, value.curbCredits)
        writer.name("currency_code")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.name("estimate_id")
        nullableLongAdapter.toJson(writer, value.estimateId)
        writer.name("service_fee")
        nullableIntAdapter.toJson(writer, value.serviceFee)
        writer.name("total_amount")
        nullableIntAdapter.toJson(writer, value.totalAmount)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("EstimatedFare").append(')')
    }
}
