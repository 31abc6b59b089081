/*
 * Converts UserBusinessProfileBody to and from a JSON object with the keys name, email and
 * profile_type, all read and written as nullable strings through one string adapter taken from the
 * Moshi instance. fromJson walks the object key by key against the options table, keeps the last
 * value seen for each key, and only then calls the constructor, so a missing key becomes a null
 * argument. toJson writes all three keys in a fixed order, nulls included.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserBusinessProfileBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserBusinessProfileBody>() {
    /**
     * Index order must match the branches in fromJson: 0 is name, 1 is email, 2 is profile_type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "email", "profile_type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "name"
    )

    override fun fromJson(reader: JsonReader): UserBusinessProfileBody {
        var name: String? = null
        var email: String? = null
        var profileType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options; that name and its whole value,
            // nested or not, are skipped so extra fields from the server do not fail parsing.
            when (reader.selectName(this.options)) {
                0 -> name = this.nullableStringAdapter.fromJson(reader)
                1 -> email = this.nullableStringAdapter.fromJson(reader)
                2 -> profileType = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserBusinessProfileBody(
            name,
            email,
            profileType
        )
    }

    override fun toJson(writer: JsonWriter, value: UserBusinessProfileBody?) {
        // Only a non-null body is written; callers that may pass null need the nullSafe wrapper
        // named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("email")
        this.nullableStringAdapter.toJson(writer, value.email)
        writer.name("profile_type")
        this.nullableStringAdapter.toJson(writer, value.profileType)
        writer.endObject()
    }

    /**
     * Capacity 45 is exact: 21 characters of prefix, 23 of class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("UserBusinessProfileBody")
        append(')')
    }
}
