/*
 * Converts RegistrationBody to and from a flat JSON object with snake_case keys, where the phone
 * property travels as main_phone. Six properties are required strings read through one shared
 * adapter, and signup_channel alone may be null or absent. fromJson gathers values into nullable
 * locals in any key order and checks them only after the closing brace. toJson writes all seven
 * keys in a fixed order and throws on a null body.
 */
package com.drabevia.android.taximagic.data.model.network

import com.drabevia.android.taximagic.data.model.RegistrationBody
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RegistrationBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RegistrationBody>() {
    /**
     * Index order must match the when branches in fromJson: 0 is first_name and 6 is
     * signup_channel.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("first_name", "last_name", "email", "main_phone",
            "latitude", "longitude", "signup_channel")

    /**
     * Shared by all six required fields, not only firstName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "firstName")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "signupChannel")

    override fun fromJson(reader: JsonReader): RegistrationBody {
        reader.beginObject()

        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var phone: String? = null
        var latitude: String? = null
        var longitude: String? = null
        var signupChannel: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Explicit JSON null on a required key throws unexpectedNull right away, while a
                // missing key is caught later as missingProperty, so the two errors tell null from
                // absent.
                0 -> firstName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("firstName", "first_name", reader)
                1 -> lastName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("lastName", "last_name", reader)
                2 -> email = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("email", "email", reader)
                3 -> phone = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("phone", "main_phone", reader)
                // Coordinates are kept as strings; Moshi's string reading also accepts a number
                // token, so latitude 51.5 arrives as "51.5".
                4 -> latitude = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("latitude", "latitude", reader)
                5 -> longitude = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("longitude", "longitude", reader)
                // There is no null check here: JSON null and an absent key both leave
                // signupChannel null.
                6 -> signupChannel = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Required locals are checked in parameter order, so if several keys are missing, the
        // first_name error is the one reported.
        return RegistrationBody(
                firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
                lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                phone = phone ?: throw Util.missingProperty("phone", "main_phone", reader),
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                signupChannel = signupChannel
        )
    }

    override fun toJson(writer: JsonWriter, value: RegistrationBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this fixed order whatever order they were read in.
        writer.beginObject()
        writer.name("first_name")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("main_phone")
        stringAdapter.toJson(writer, value.phone)
        writer.name("latitude")
        stringAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        stringAdapter.toJson(writer, value.longitude)
        writer.name("signup_channel")
        nullableStringAdapter.toJson(writer, value.signupChannel)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RegistrationBody)"
    }
}
