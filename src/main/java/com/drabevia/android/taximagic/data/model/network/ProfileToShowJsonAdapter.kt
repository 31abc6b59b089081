/*
 * Converts ProfileToShow to and from JSON with Moshi. fromJson requires an id and tracks in a
 * bitmask whether profile_type appeared. It then picks either the plain constructor or the cached
 * default-arguments constructor.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfileToShowJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProfileToShow>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "profile_type",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "profileType")

    /**
     * Looked up on the first parse that lacks profile_type, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<ProfileToShow>? = null

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): ProfileToShow {
        var id: Int? = null
        var profileType: String? = null

        // Only bit 1 (profile_type) is ever cleared; id has no default, so it needs no bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // An explicit JSON null for id fails here with unexpectedNull, which is
                    // distinct from the missingProperty error thrown later when id never appears.
                    id ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    profileType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // True only when profile_type was read, even as null; then no defaults are needed.
        if (mask == 0b1111_1111_1111_1111_1111_1111_1111_1101.toInt()) {
            return ProfileToShow(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                profileType = profileType,
            )
        } else {
            // Example: {"id": 5} leaves bit 1 set, so this constructor gives profileType its
            // default, null.
            val localConstructor = this.constructorRef
                ?: ProfileToShow::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }

            // id is still checked first, so a missing id throws before any object is built.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                profileType,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ProfileToShow?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        // id is always written as a number, since it can't be null.
        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("profile_type")
        nullableStringAdapter.toJson(writer, value_.profileType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProfileToShow)"
}
