/*
 * Converts ServiceType to and from a JSON object whose only known key, availability, is a nullable
 * string. fromJson skips every other key and sets availability only if the key appeared, so a
 * missing key keeps the constructor's value. toJson always writes the key.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServiceTypeJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceType>() {

    private val options: JsonReader.Options = JsonReader.Options.of("availability")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
                emptySet(), "availability")

    override fun toString(): String = "GeneratedJsonAdapter(ServiceType)"
    override fun fromJson(reader: JsonReader): ServiceType {
        var availability: String? = null
        // Separates "availability": null, which sets the property to null, from an absent key,
        // which keeps the default. With the class's null default, both make isLowAvailability
        // false.
        var isSetAvailability: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                availability = nullableStringAdapter.fromJson(reader)
                isSetAvailability = true
            }

            -1 -> {
                // Consumes the unknown name and its value together, so the loop resumes at the
                // next name.
                reader.skipName()
                reader.skipValue()
            }
        }
        }
        reader.endObject()
        return ServiceType().apply {
            if (isSetAvailability) {
                this.availability = availability
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ServiceType?) {
        if (value == null) {
            // Writing a null ServiceType throws; callers with nullable values need the nullSafe
            // wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("availability")
        nullableStringAdapter.toJson(writer, value.availability)
        writer.endObject()
    }
}
