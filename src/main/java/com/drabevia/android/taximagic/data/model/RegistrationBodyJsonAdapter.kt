/*
 * Converts a RegistrationBody to and from a JSON object with seven keys: six required strings and
 * an optional signup_channel. Reading selects each key by its index in a fixed options table and
 * rejects an explicit null for any required key at once. After the closing brace, it rejects any
 * required key that never appeared, before calling the constructor. Signup channel may be absent
 * or null, and then stays null. Writing emits all seven keys in the same order as the options
 * table.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RegistrationBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RegistrationBody>() {
    /**
     * Each name's position is the index that the when branches in fromJson match. main_phone at
     * index 3 feeds the phone property, so the JSON key and the Kotlin name differ there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "first_name", "last_name", "email", "main_phone", "latitude",
        "longitude", "signup_channel"
    )

    /**
     * Shared by all six required string fields. The firstName argument only labels it for Moshi's
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "firstName")

    /**
     * Kept apart from stringAdapter because its declared type admits null, which signup_channel
     * needs.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "signupChannel")

    override fun fromJson(reader: JsonReader): RegistrationBody {
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var phone: String? = null
        var latitude: String? = null
        var longitude: String? = null
        var signupChannel: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> firstName =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "firstName", "first_name", reader
                    )
                1 -> lastName =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "lastName", "last_name", reader
                    )
                2 -> email =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "email", "email", reader
                    )
                // The error names both sides: the Kotlin property phone and the JSON key
                // main_phone.
                3 -> phone =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "phone", "main_phone", reader
                    )
                4 -> latitude =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "latitude", "latitude", reader
                    )
                5 -> longitude =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "longitude", "longitude", reader
                    )
                // There is no null check here, so both {"signup_channel": null} and an absent key
                // leave signupChannel null.
                6 -> signupChannel = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked in argument order, so an object missing both email and
        // latitude reports only email.
        return RegistrationBody(
            firstName = firstName
                ?: throw missingProperty("firstName", "first_name", reader),
            lastName = lastName
                ?: throw missingProperty("lastName", "last_name", reader),
            email = email
                ?: throw missingProperty("email", "email", reader),
            phone = phone
                ?: throw missingProperty("phone", "main_phone", reader),
            latitude = latitude
                ?: throw missingProperty("latitude", "latitude", reader),
            longitude = longitude
                ?: throw missingProperty("longitude", "longitude", reader),
            signupChannel = signupChannel
        )
    }

    override fun toJson(writer: JsonWriter, value_: RegistrationBody?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("first_name")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("main_phone")
        stringAdapter.toJson(writer, value_.phone)
        // Latitude and longitude are written as JSON strings, not numbers, because the properties
        // are Strings.
        writer.name("latitude")
        stringAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        stringAdapter.toJson(writer, value_.longitude)
        writer.name("signup_channel")
        nullableStringAdapter.toJson(writer, value_.signupChannel)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RegistrationBody)"
}
