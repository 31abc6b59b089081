/*
 * Converts a StripeErrors object to and from a JSON object that holds a single "errors" array.
 * fromJson keeps that array when the key appears, skips any other key, then copies the array into
 * a new StripeErrors; toJson writes it back under the same key.
 */
package com.drabevia.android.taximagic.data.model.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StripeErrorsJsonAdapter(moshi: Moshi) : JsonAdapter<StripeErrors>() {
    private val options = JsonReader.Options.of("errors")
    /**
     * Built for the parameterized type List<StripeError>, so each array element goes through
     * whatever StripeError adapter this Moshi instance supplies.
     */
    private val nullableListOfStripeErrorAdapter = moshi.adapter<List<StripeError>?>(
        Types.newParameterizedType(List::class.java, StripeError::class.java), emptySet(), "errors")
    
    override fun toString(): String = "GeneratedJsonAdapter(StripeErrors)"
    override fun fromJson(reader: JsonReader): StripeErrors {
        reader.beginObject()
        var errorsValue: List<StripeError>? = null
        var errors1Set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0-> {
                    errorsValue = nullableListOfStripeErrorAdapter.fromJson(reader)
                    errors1Set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The flag tells an absent key, which leaves the StripeErrors default in place, from an
        // explicit "errors": null, which stores null.
        return StripeErrors().apply {
            if (errors1Set) {
                this.errors = errorsValue
            }
        }
    }
    override fun toJson(writer: JsonWriter, value_: StripeErrors?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        nullableListOfStripeErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
