/*
 * Reads and writes BookingBlocks.UnresolvedBlocks.Blocker as a JSON object with the keys
 * formatted_amount, payment_method_id and ride_id. One Int adapter serves both id keys, and one
 * nullable String adapter serves formatted_amount. fromJson fills locals, then applies to a new
 * Blocker only the values whose keys appeared; toJson writes all three keys in that order.
 */
package com.drabevia.android.taximagic.data.model

import r8.AdapterForClass

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class BookingBlocks_UnresolvedBlocks_BlockerJsonAdapter(moshi: Moshi) : JsonAdapter<BookingBlocks.UnresolvedBlocks.Blocker>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("formatted_amount", "payment_method_id", "ride_id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        AdapterForClass.create(moshi, String::class.javaObjectType,
            "formattedAmount",
            "moshi.adapter(String::cl\u2026Set(), \"formattedAmount\")"
        )

    private val intAdapter: JsonAdapter<Int> =
        AdapterForClass.create(moshi, Int::class.javaPrimitiveType,
            "paymentMethodId",
            "moshi.adapter(Int::class\u2026\n      \"paymentMethodId\")"
        )

    override fun toString(): String = "GeneratedJsonAdapter(BookingBlocks.UnresolvedBlocks.Blocker)"

    override fun fromJson(reader: JsonReader): BookingBlocks.UnresolvedBlocks.Blocker{
        var formattedAmountSet = false
        var formattedAmount: String? = null
        // Both ids stay null until their key is read, which is how fromJson tells a missing key
        // from a value; a JSON null for either throws, naming the Kotlin property and the JSON
        // key.
        var paymentMethodId: Int? = null
        var rideId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    formattedAmount = nullableStringAdapter.fromJson(reader)
                    formattedAmountSet = true
                }
                1 -> paymentMethodId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "paymentMethodId",
                        "payment_method_id",
                        reader
                    )
                2 -> rideId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "rideId",
                        "ride_id",
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        return BookingBlocks.UnresolvedBlocks.Blocker().apply {
            // formatted_amount uses a flag instead, because null is a storable value:
            // {"formatted_amount": null} sets the property to null, while an absent key keeps the
            // default.
            if (formattedAmountSet) this.formattedAmount = formattedAmount
            // For example, {"ride_id": 7} sets rideId to 7 and leaves paymentMethodId at the
            // Blocker default.
            this.paymentMethodId = paymentMethodId ?: this.paymentMethodId
            this.rideId = rideId ?: this.rideId
        }
    }

    override fun toJson(writer: JsonWriter, blocker: BookingBlocks.UnresolvedBlocks.Blocker?) {
        if (blocker == null) {
            // A null Blocker cannot be written here; callers that need null output wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("formatted_amount")
        nullableStringAdapter.toJson(writer, blocker.formattedAmount)

        writer.name("payment_method_id")
        intAdapter.toJson(writer, blocker.paymentMethodId)

        writer.name("ride_id")
        intAdapter.toJson(writer, blocker.rideId)

        writer.endObject()
    }
}
