/*
 * Converts BaseCurbLocation to and from JSON with Moshi, matching object keys by position in one
 * options table and reading each value with one of three shared value adapters. fromJson first
 * gathers every recognised value into locals, then builds a fresh BaseCurbLocation and copies in
 * only what the input supplied, so absent keys leave the class's initial values in place. toJson
 * writes all thirteen keys in the same order as the options table. The routable point keys use
 * camelCase property names, unlike the snake_case keys of the other fields.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION","SpellCheckingInspection")
class BaseCurbLocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BaseCurbLocation>() {
    /**
     * The position of each name here is the number selectName returns, so branches 0 to 12 in
     * fromJson must follow this exact order; inserting or reordering a name shifts every later
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "city",
        "country",
        "formatted_short",
        "id",
        "latitude",
        "line1",
        "longitude",
        "name",
        "postal_code",
        "routableDistance",
        "routablePointLatitude",
        "routablePointLongitude",
        "state",
    )

    /**
     * Shared by all eight String properties, each of which accepts null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "city",
    )

    /**
     * Used for latitude and longitude, which are non-null Double properties; fromJson turns any
     * null result into an exception.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType,
        emptySet(),
        "latitude",
    )

    /**
     * Used for the three routable values, so a JSON null is stored as null rather than rejected.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.java,
        emptySet(),
        "routableDistance",
    )

    override fun fromJson(reader: JsonReader): BaseCurbLocation {
        reader.beginObject()
        var city: String? = null
        var country: String? = null
        var formattedShort: String? = null
        var id: String? = null
        var latitude: Double? = null
        var line1: String? = null
        var longitude: Double? = null
        var name: String? = null
        var postalCode: String? = null
        var routableDistance: Double? = null
        var routablePointLatitude: Double? = null
        var routablePointLongitude: Double? = null
        var state: String? = null
        // These flags tell a missing key apart from an explicit null. Both leave the local null,
        // but only an explicit null is copied onto the new object. Latitude and longitude need no
        // flag because a read value can never be null.
        var cityIsIncluded = false
        var countryIsIncluded = false
        var formattedShortIsIncluded = false
        var idIsIncluded = false
        var line1IsIncluded = false
        var nameIsIncluded = false
        var postalCodeIsIncluded = false
        var routableDistanceIsIncluded = false
        var routablePointLatitudeIsIncluded = false
        var routablePointLongitudeIsIncluded = false
        var stateIsIncluded = false
        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped together with their value, so extra keys are
            // ignored. A repeated key overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    cityIsIncluded = true
                }
                1 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    countryIsIncluded = true
                }
                2 -> {
                    formattedShort = nullableStringAdapter.fromJson(reader)
                    formattedShortIsIncluded = true
                }
                3 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idIsIncluded = true
                }
                // A null latitude aborts the whole parse with an exception naming the property and
                // the JSON key, rather than falling back to 0.0.
                4 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "latitude",
                    "latitude",
                    reader,
                )
                5 -> {
                    line1 = nullableStringAdapter.fromJson(reader)
                    line1IsIncluded = true
                }
                6 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "longitude",
                    "longitude",
                    reader,
                )
                7 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameIsIncluded = true
                }
                8 -> {
                    postalCode = nullableStringAdapter.fromJson(reader)
                    postalCodeIsIncluded = true
                }
                9 -> {
                    routableDistance = nullableDoubleAdapter.fromJson(reader)
                    routableDistanceIsIncluded = true
                }
                10 -> {
                    routablePointLatitude = nullableDoubleAdapter.fromJson(reader)
                    routablePointLatitudeIsIncluded = true
                }
                11 -> {
                    routablePointLongitude = nullableDoubleAdapter.fromJson(reader)
                    routablePointLongitudeIsIncluded = true
                }
                12 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    stateIsIncluded = true
                }
            }
        }
        reader.endObject()
        // Starting from a new instance lets its initial values stand for any missing key; for
        // example, {"city":"X"} yields latitude 0.0 and null routable fields, so hasRoutable is
        // false.
        return BaseCurbLocation().apply {
            if (cityIsIncluded) {
                this.city = city
            }
            if (countryIsIncluded) {
                this.countryCode = country
            }
            if (formattedShortIsIncluded) {
                this.formattedShort = formattedShort
            }
            if (idIsIncluded) {
                this.id = id
            }
            // A missing key leaves the local null, so the initial 0.0 is kept; longitude below
            // works the same way.
            this.latitude = latitude ?: this.latitude
            if (line1IsIncluded) {
                this.line1 = line1
            }
            this.longitude = longitude ?: this.longitude
            if (nameIsIncluded) {
                this.name = name
            }
            if (postalCodeIsIncluded) {
                this.postalCode = postalCode
            }
            if (routableDistanceIsIncluded) {
                this.routableDistance = routableDistance
            }
            if (routablePointLatitudeIsIncluded) {
                this.routablePointLatitude = routablePointLatitude
            }
            if (routablePointLongitudeIsIncluded) {
                this.routablePointLongitude = routablePointLongitude
            }
            if (stateIsIncluded) {
                this.state = state
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        location: BaseCurbLocation?,
    ) {
        // Only non-null values can be written; callers that need null output must wrap this
        // adapter with nullSafe().
        if (location == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("city")
        nullableStringAdapter.toJson(writer, location.city)
        writer.name("country")
        nullableStringAdapter.toJson(writer, location.countryCode)
        writer.name("formatted_short")
        nullableStringAdapter.toJson(writer, location.formattedShort)
        writer.name("id")
        nullableStringAdapter.toJson(writer, location.id)
        writer.name("latitude")
        doubleAdapter.toJson(writer, location.latitude)
        writer.name("line1")
        nullableStringAdapter.toJson(writer, location.line1)
        writer.name("longitude")
        doubleAdapter.toJson(writer, location.longitude)
        writer.name("name")
        nullableStringAdapter.toJson(writer, location.name)
        writer.name("postal_code")
        nullableStringAdapter.toJson(writer, location.postalCode)
        // Written under the same camelCase names that the options table reads, so fromJson puts
        // these values back into the same fields.
        writer.name("routableDistance")
        nullableDoubleAdapter.toJson(writer, location.routableDistance)
        writer.name("routablePointLatitude")
        nullableDoubleAdapter.toJson(writer, location.routablePointLatitude)
        writer.name("routablePointLongitude")
        nullableDoubleAdapter.toJson(writer, location.routablePointLongitude)
        writer.name("state")
        nullableStringAdapter.toJson(writer, location.state)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "BaseCurbLocation" + ")"
}
