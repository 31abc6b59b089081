/*
 * Converts JSON objects to and from UserAttributes through Moshi, using the same thirteen keys as
 * UserAttributesJson. Reading walks the object name by name and dispatches on each name's index in
 * options to one of five shared delegate adapters. Each value is held in a local together with a
 * flag recording that the key was seen. Only after the closing brace is a fresh UserAttributes
 * built and the seen values copied in, so absent keys keep the object's starting values while
 * explicit nulls overwrite them. Writing emits all thirteen keys in one fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<UserAttributes>() {
    /**
     * selectName returns the matched name's position in this list, or -1 for any other name, so
     * the order here must agree with the numbered when branches in fromJson. Inserting or
     * reordering a key means renumbering those branches; for example, "email" is index 5 and feeds
     * emailAddress.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "first_name", "last_name",
            "country_id", "phone_number", "email", "read_only", "latitude", "longitude", "default_tip",
            "default_tip_type", "default_service_type", "unresolved_blocks")
    
    /**
     * This one String adapter serves all nine string-valued keys; the trailing "id" is only a
     * label for Moshi's messages and does not limit where the adapter is used.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "id")
    
    /**
     * The boxed Integer type lets country_id hold JSON null, unlike the primitive adapter used for
     * default_tip below.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "countryId")
    
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isReadOnly")
    
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "defaultTipValueCentsOrPercent")
    
    /**
     * The parameterized List<UnresolvedBlocks> type makes Moshi decode each element with that
     * element type's adapter, rather than as untyped maps.
     */
    private val nullableListOfUnresolvedBlocksAdapter: JsonAdapter<List<BookingBlocks.UnresolvedBlocks>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BookingBlocks.UnresolvedBlocks::class.java),
            emptySet(), "blocks")
    
    /**
     * The capacity of 36 equals the length of the string appended.
     */
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(UserAttributes)") }
    
    /**
     * The reader must be positioned at an object, and the whole object is consumed. A key that
     * appears twice is read twice and the later value wins, because each branch simply reassigns
     * its local.
     */
    override fun fromJson(reader: JsonReader): UserAttributes {
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var countryId: Int? = null
        var phoneNumber: String? = null
        var emailAddress: String? = null
        var isReadOnly: Boolean? = null
        var latitude: String? = null
        var longitude: String? = null
        var defaultTipValueCentsOrPercent: Int? = null
        var defaultTipType: String? = null
        var defaultServiceType: String? = null
        var blocks: List<BookingBlocks.UnresolvedBlocks>? = null
        // These flags separate "key absent" from "key present with null": both leave the local
        // null, but only the second should overwrite the result. default_tip has no flag because
        // its null is rejected, so a non-null local already means the key was present.
        var idSet = false
        var firstNameSet = false
        var lastNameSet = false
        var countryIdSet = false
        var phoneNumberSet = false
        var emailAddressSet = false
        var isReadOnlySet = false
        var latitudeSet = false
        var longitudeSet = false
        var defaultTipTypeSet = false
        var defaultServiceTypeSet = false
        var blocksSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                1 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    firstNameSet = true
                }
                2 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    lastNameSet = true
                }
                3 -> {
                    countryId = nullableIntAdapter.fromJson(reader)
                    countryIdSet = true
                }
                4 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    phoneNumberSet = true
                }
                5 -> {
                    emailAddress = nullableStringAdapter.fromJson(reader)
                    emailAddressSet = true
                }
                6 -> {
                    isReadOnly = nullableBooleanAdapter.fromJson(reader)
                    isReadOnlySet = true
                }
                7 -> {
                    latitude = nullableStringAdapter.fromJson(reader)
                    latitudeSet = true
                }
                8 -> {
                    longitude = nullableStringAdapter.fromJson(reader)
                    longitudeSet = true
                }
                // A null default_tip throws Util.unexpectedNull, which names both the property and
                // the JSON key, instead of storing anything.
                9 -> defaultTipValueCentsOrPercent = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("defaultTipValueCentsOrPercent", "default_tip", reader)
                10 -> {
                    defaultTipType = nullableStringAdapter.fromJson(reader)
                    defaultTipTypeSet = true
                }
                11 -> {
                    defaultServiceType = nullableStringAdapter.fromJson(reader)
                    defaultServiceTypeSet = true
                }
                12 -> {
                    blocks = nullableListOfUnresolvedBlocksAdapter.fromJson(reader)
                    blocksSet = true
                }
                -1 -> {
                    // Unknown name, skip all values
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, leaving the reader just past this object for
        // whatever the caller reads next.
        reader.endObject()
        
        // The result is created only after all input has parsed, so an exception midway leaves no
        // half-filled UserAttributes behind.
        val result = UserAttributes()
        if (idSet) result.id = id
        if (firstNameSet) result.firstName = firstName
        if (lastNameSet) result.lastName = lastName
        if (countryIdSet) result.countryId = countryId
        if (phoneNumberSet) result.phoneNumber = phoneNumber
        if (emailAddressSet) result.emailAddress = emailAddress
        if (isReadOnlySet) result.isReadOnly = isReadOnly
        if (latitudeSet) result.latitude = latitude
        if (longitudeSet) result.longitude = longitude
        // When default_tip was absent, the elvis reads back the value UserAttributes() already
        // holds and leaves it unchanged. For example, {"default_tip": 10} stores 10.
        result.defaultTipValueCentsOrPercent = defaultTipValueCentsOrPercent ?:
                result.defaultTipValueCentsOrPercent
        if (defaultTipTypeSet) result.defaultTipType = defaultTipType
        if (defaultServiceTypeSet) result.defaultServiceType = defaultServiceType
        if (blocksSet) result.blocks = blocks
        
        return result
    }
    
    /**
     * Null input is refused here; callers that may hold null should go through nullSafe(), which
     * writes the JSON null itself.
     */
    override fun toJson(writer: JsonWriter, value_: UserAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, nulls included, and JsonWriter drops a name whose value is null
        // unless serializeNulls is on. default_tip is always written as a number, so a value never
        // set from JSON still appears in the output.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("country_id")
        nullableIntAdapter.toJson(writer, value_.countryId)
        writer.name("phone_number")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.emailAddress)
        writer.name("read_only")
        nullableBooleanAdapter.toJson(writer, value_.isReadOnly)
        writer.name("latitude")
        nullableStringAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableStringAdapter.toJson(writer, value_.longitude)
        writer.name("default_tip")
        intAdapter.toJson(writer, value_.defaultTipValueCentsOrPercent)
        writer.name("default_tip_type")
        nullableStringAdapter.toJson(writer, value_.defaultTipType)
        writer.name("default_service_type")
        nullableStringAdapter.toJson(writer, value_.defaultServiceType)
        writer.name("unresolved_blocks")
        nullableListOfUnresolvedBlocksAdapter.toJson(writer, value_.blocks)
        writer.endObject()
    }
}
