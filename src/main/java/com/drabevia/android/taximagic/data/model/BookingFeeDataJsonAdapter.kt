/*
 * Reads and writes BookingFeeData as a JSON object with four keys through Moshi. Because
 * BookingFeeData has a no-argument constructor and var properties, fromJson gathers the values
 * into locals, builds a default instance, and overwrites only what the JSON supplied. Keys that
 * are absent therefore keep the class's own initial values. The fee and the waived flag reject a
 * JSON null, while the two description strings accept it.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BookingFeeDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookingFeeData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("booking_fee",
            "description", "short_description", "booking_fee_waived")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "bookingFee")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "bookingFeeDescription")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "bookingFeeWaived")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("BookingFeeData")
        append(')')
    }

    override fun fromJson(reader: JsonReader): BookingFeeData {
        var bookingFee: Double? = null
        var bookingFeeDescription: String? = null
        var bookingFeeShortDescription: String? = null
        var bookingFeeWaived: Boolean? = null
        // These flags record that a description key appeared. An explicit JSON null is then
        // assigned, while a missing key leaves the instance's initial value untouched.
        var set1: Boolean = false
        var set2: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for booking_fee throws here instead of falling back to 0.0.
                0 -> bookingFee = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bookingFee", "booking_fee", reader)
                1 -> {
                    bookingFeeDescription = nullableStringAdapter.fromJson(reader)
                    set1 = true
                }
                2 -> {
                    bookingFeeShortDescription = nullableStringAdapter.fromJson(reader)
                    set2 = true
                }
                3 -> bookingFeeWaived = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bookingFeeWaived", "booking_fee_waived", reader)
            }
        }
        reader.endObject()
        val bookingFeeData = BookingFeeData()
        // If booking_fee was absent, the local is still null and the instance keeps its initial
        // 0.0. For example, {"booking_fee_waived":true} gives a fee of 0.0 and waived set to true.
        bookingFeeData.bookingFee = bookingFee ?: bookingFeeData.bookingFee
        if (set1) {
            bookingFeeData.bookingFeeDescription = bookingFeeDescription
        }
        if (set2) {
            bookingFeeData.bookingFeeShortDescription = bookingFeeShortDescription
        }
        // Same fallback for the waived flag: it keeps false unless the key supplied a value.
        bookingFeeData.bookingFeeWaived = bookingFeeWaived ?:
                bookingFeeData.bookingFeeWaived
        return bookingFeeData
    }

    /**
     * A null object throws. Otherwise all four keys are always written, in the same order as the
     * name list.
     */
    override fun toJson(writer: JsonWriter, bookingFeeData: BookingFeeData?) {
        if (bookingFeeData == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("booking_fee")
        doubleAdapter.toJson(writer, bookingFeeData.bookingFee)
        writer.name("description")
        nullableStringAdapter.toJson(writer, bookingFeeData.bookingFeeDescription)
        writer.name("short_description")
        nullableStringAdapter.toJson(writer, bookingFeeData.bookingFeeShortDescription)
        writer.name("booking_fee_waived")
        booleanAdapter.toJson(writer, bookingFeeData.bookingFeeWaived)
        writer.endObject()
    }
}
