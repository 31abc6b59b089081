/*
 * Converts RideFareDetails to and from JSON, with one Int delegate shared by all five keys.
 * fromJson gathers values into nullable locals, rejects an explicit JSON null, skips unknown keys,
 * and lets absent keys keep the constructor's 0. toJson writes all five keys every time.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RideFareDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<RideFareDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "curb_credits",
            "rider_fare", "airport_fee", "service_fee")

    /**
     * The primitive int type is requested because every field is a non-null Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "id")

    override fun fromJson(reader: JsonReader): RideFareDetails {
        reader.beginObject()
        // Here a null local only means the key was not seen, since an explicit null throws below.
        var id: Int? = null
        var curbCredits: Int? = null
        var riderFare: Int? = null
        var airportFee: Int? = null
        var serviceFee: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An Int field cannot hold null, so a null value throws the exception from
                    // Util.unexpectedNull, which names both the property and the JSON key.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    curbCredits = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("curbCredits", "curb_credits", reader)
                }
                2 -> {
                    riderFare = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("riderFare", "rider_fare", reader)
                }
                3 -> {
                    airportFee = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("airportFee", "airport_fee", reader)
                }
                4 -> {
                    serviceFee = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceFee", "service_fee", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = RideFareDetails()
        // Absent keys keep the constructor value; e.g. {"rider_fare": 1250} gives riderFare 1250
        // and 0 for the other four, and a repeated key keeps its last value.
        result.id = id ?: result.id
        result.curbCredits = curbCredits ?: result.curbCredits
        result.riderFare = riderFare ?: result.riderFare
        result.airportFee = airportFee ?: result.airportFee
        result.serviceFee = serviceFee ?: result.serviceFee
        return result
    }

    override fun toJson(writer: JsonWriter, value_: RideFareDetails?) {
        // Null is rejected because this adapter always writes an object; the message names
        // nullSafe() as the way to allow null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("curb_credits")
        intAdapter.toJson(writer, value_.curbCredits)
        writer.name("rider_fare")
        intAdapter.toJson(writer, value_.riderFare)
        writer.name("airport_fee")
        intAdapter.toJson(writer, value_.airportFee)
        writer.name("service_fee")
        intAdapter.toJson(writer, value_.serviceFee)
        writer.endObject()
    }

    /**
     * The capacity 37 is "GeneratedJsonAdapter(" (21) plus "RideFareDetails" (15) plus ")" (1).
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("RideFareDetails")
        append(')')
    }
}
