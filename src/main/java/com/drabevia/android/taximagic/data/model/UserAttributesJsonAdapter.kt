/*
 * Converts a JSON object with snake_case keys to and from a [UserAttributes], passing each value
 * through one of five delegate adapters that Moshi resolves once in the constructor. fromJson
 * matches each name against options by position and holds the value in a local with a Set flag.
 * Only after the object closes does it build a fresh UserAttributes, copying across the values
 * whose keys appeared. toJson writes every property back under its wire name.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [UserAttributes].
 */
class UserAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<UserAttributes>() {
    /**
     * Wire names are indexed from 0 to 12, and selectName returns the matched position, so 3 is
     * default_tip and 8 is read_only; reordering this list without the when branches would route
     * values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "unresolved_blocks",
        "country_id",
        "default_service_type",
        "default_tip",
        "default_tip_type",
        "email",
        "first_name",
        "id",
        "read_only",
        "last_name",
        "latitude",
        "longitude",
        "phone_number"
    )

    /**
     * The element type is passed as a parameterized List type because a class literal cannot carry
     * it; this adapter fills blocks from unresolved_blocks.
     */
    @Suppress("UNCHECKED_CAST")
    private val nullableListOfUnresolvedBlocksAdapter: JsonAdapter<List<BookingBlocks.UnresolvedBlocks>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BookingBlocks.UnresolvedBlocks::class.java), emptySet(), "blocks"
    )

    /**
     * Boxed Int, so a JSON null for country_id comes through as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "countryId")

    /**
     * One instance shared by all nine string keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "defaultServiceType"
    )

    /**
     * Used only for default_tip, the one key where null is refused.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "defaultTip"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isReadOnly"
    )

    /**
     * Each key is either absent, leaving the property at whatever UserAttributes() starts with, or
     * present, in which case its value, null included, overwrites that default. For example,
     * {"email": null, "default_tip": 15} yields emailAddress null and defaultTip 15, with the
     * other eleven properties left at their defaults. A repeated key keeps its last value, because
     * each branch simply reassigns.
     */
    override fun fromJson(reader: JsonReader): UserAttributes {
        // The flags tell an explicit null from a missing key; the value alone can't, since both
        // leave it null.
        var blocksSet = false
        var blocks: List<BookingBlocks.UnresolvedBlocks>? = null

        var country_idSet = false
        var country_id: Int? = null

        var default_service_typeSet = false
        var default_service_type: String? = null

        // No flag here: a null read for this key throws, so a non-null local already means the key
        // was present.
        var default_tip: Int? = null

        var default_tip_typeSet = false
        var default_tip_type: String? = null

        var emailSet = false
        var email: String? = null

        var first_nameSet = false
        var first_name: String? = null

        var idSet = false
        var id: String? = null

        var read_onlySet = false
        var read_only: Boolean? = null

        var last_nameSet = false
        var last_name: String? = null

        var latitudeSet = false
        var latitude: String? = null

        var longitudeSet = false
        var longitude: String? = null

        var phone_numberSet = false
        var phone_number: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // Unknown names give -1, and key order in the input does not matter.
            when (reader.selectName(options)) {
                0 -> {
                    blocks = nullableListOfUnresolvedBlocksAdapter.fromJson(reader)
                    blocksSet = true
                }

                1 -> {
                    country_id = nullableIntAdapter.fromJson(reader)
                    country_idSet = true
                }

                2 -> {
                    default_service_type = nullableStringAdapter.fromJson(reader)
                    default_service_typeSet = true
                }

                // A null default_tip aborts the whole read with an error naming both the property
                // and the wire key, instead of falling back to the default.
                3 -> {
                    default_tip = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("defaultTip", "default_tip", reader)
                }

                4 -> {
                    default_tip_type = nullableStringAdapter.fromJson(reader)
                    default_tip_typeSet = true
                }

                5 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    emailSet = true
                }

                6 -> {
                    first_name = nullableStringAdapter.fromJson(reader)
                    first_nameSet = true
                }

                7 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }

                8 -> {
                    read_only = nullableBooleanAdapter.fromJson(reader)
                    read_onlySet = true
                }

                9 -> {
                    last_name = nullableStringAdapter.fromJson(reader)
                    last_nameSet = true
                }

                10 -> {
                    latitude = nullableStringAdapter.fromJson(reader)
                    latitudeSet = true
                }

                11 -> {
                    longitude = nullableStringAdapter.fromJson(reader)
                    longitudeSet = true
                }

                12 -> {
                    phone_number = nullableStringAdapter.fromJson(reader)
                    phone_numberSet = true
                }

                -1 -> {
                    // The name is skipped before its value so the reader lands on the next key;
                    // nested objects or arrays under an unknown key are consumed whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Building after parsing means a read that throws never leaves a half-filled
        // UserAttributes behind.
        return UserAttributes().apply {
            if (blocksSet) this.blocks = blocks
            if (country_idSet) countryId = country_id
            if (default_service_typeSet) defaultServiceType = default_service_type
            // When default_tip was absent the local is null, so the elvis keeps the constructor
            // default.
            defaultTip = default_tip ?: defaultTip
            if (default_tip_typeSet) defaultTipType = default_tip_type
            if (emailSet) emailAddress = email
            if (first_nameSet) firstName = first_name
            if (idSet) this.id = id
            if (read_onlySet) isReadOnly = read_only
            if (last_nameSet) lastName = last_name
            if (latitudeSet) this.latitude = latitude
            if (longitudeSet) this.longitude = longitude
            if (phone_numberSet) phoneNumber = phone_number
        }
    }

    /**
     * Writes all thirteen keys in the same order as options, each through the delegate that reads
     * it. A null value is refused, so callers that may pass null need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: UserAttributes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are handed to the delegates rather than left out, so whether they appear
        // as JSON null depends on the writer's null setting.
        writer.beginObject()
        writer.name("unresolved_blocks")
        nullableListOfUnresolvedBlocksAdapter.toJson(writer, value.blocks)

        writer.name("country_id")
        nullableIntAdapter.toJson(writer, value.countryId)

        writer.name("default_service_type")
        nullableStringAdapter.toJson(writer, value.defaultServiceType)

        writer.name("default_tip")
        intAdapter.toJson(writer, value.defaultTip)

        writer.name("default_tip_type")
        nullableStringAdapter.toJson(writer, value.defaultTipType)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value.emailAddress)

        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value.firstName)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("read_only")
        nullableBooleanAdapter.toJson(writer, value.isReadOnly)

        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value.lastName)

        writer.name("latitude")
        nullableStringAdapter.toJson(writer, value.latitude)

        writer.name("longitude")
        nullableStringAdapter.toJson(writer, value.longitude)

        writer.name("phone_number")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserAttributes)"
    }
}
