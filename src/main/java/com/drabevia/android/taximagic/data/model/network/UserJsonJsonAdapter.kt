package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes UserJson as a JSON object with ten keys, using one nullable string adapter for
 * the six text fields and separate adapters for the boolean, the country id, the company and the
 * block list. fromJson collects each value into a local plus a Set flag, then creates the object
 * with its no-argument constructor and copies over only the keys that appeared, so missing keys
 * keep the class defaults. read_only is the one non-null field: a JSON null there fails parsing,
 * while a missing key leaves it false. toJson writes all ten keys in a fixed order, nulls
 * included.
 */
class UserJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserJson>() {
    /**
     * Each key's position is the branch number in fromJson, from 0 for id through 9 for blocks;
     * reordering this list means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "first_name", "last_name", "email", "phone", "read_only", "country_id", "default_service_type", "company", "blocks")

    /**
     * Shared by id, first_name, last_name, email, phone and default_service_type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "id"
    )

    /**
     * Non-null boolean adapter, so fromJson must guard the read_only value against a JSON null
     * itself.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java, emptySet(), "isReadOnly"
    )

    /**
     * javaObjectType asks for the boxed Integer type, which is what allows country_id to be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet(), "countryId"
    )

    private val nullableCompanyAdapter: JsonAdapter<Company?> = moshi.adapter<Company?>(
        Company::class.java, emptySet(), "company"
    )

    /**
     * The parameterized List type makes Moshi build the list from BookingBlocks.UnresolvedBlocks
     * elements.
     */
    private val nullableListOfUnresolvedBlocksAdapter: JsonAdapter<List<BookingBlocks.UnresolvedBlocks>?> = moshi.adapter<List<BookingBlocks.UnresolvedBlocks>?>(
        Types.newParameterizedType(List::class.java, BookingBlocks.UnresolvedBlocks::class.java),
        emptySet(), "blocks"
    )

    override fun fromJson(reader: JsonReader): UserJson {
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var phoneNumber: String? = null
        // Held as Boolean? so that null can stand for a missing read_only key; no separate flag is
        // needed for it.
        var isReadOnly: Boolean? = null
        var countryId: Int? = null
        var defaultServiceType: String? = null
        var company: Company? = null
        var blocks: List<BookingBlocks.UnresolvedBlocks>? = null
        var idSet = false
        var firstNameSet = false
        var lastNameSet = false
        var emailSet = false
        var phoneSet = false
        var countryIdSet = false
        var serviceTypeSet = false
        var companySet = false
        var blocksSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // When a key repeats, the later value overwrites the earlier one; keys outside options
            // return -1 and are skipped along with their values.
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                1 -> {
                    firstName = this.nullableStringAdapter.fromJson(reader)
                    firstNameSet = true
                }
                2 -> {
                    lastName = this.nullableStringAdapter.fromJson(reader)
                    lastNameSet = true
                }
                3 -> {
                    email = this.nullableStringAdapter.fromJson(reader)
                    emailSet = true
                }
                4 -> {
                    phoneNumber = this.nullableStringAdapter.fromJson(reader)
                    phoneSet = true
                }
                // A present but null read_only raises through Util.unexpectedNull, naming the
                // isReadOnly property and the read_only JSON key.
                5 -> isReadOnly = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReadOnly", "read_only", reader)
                6 -> {
                    countryId = this.nullableIntAdapter.fromJson(reader)
                    countryIdSet = true
                }
                7 -> {
                    defaultServiceType = this.nullableStringAdapter.fromJson(reader)
                    serviceTypeSet = true
                }
                8 -> {
                    company = this.nullableCompanyAdapter.fromJson(reader)
                    companySet = true
                }
                9 -> {
                    blocks = this.nullableListOfUnresolvedBlocksAdapter.fromJson(reader)
                    blocksSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object starts from its own initializers, so every property left unassigned below
        // keeps that value.
        val result = UserJson()
        // The flags keep a missing key from replacing a default with null, while an explicit null
        // is still copied over.
        if (idSet) {
            result.id = id
        }
        if (firstNameSet) {
            result.firstName = firstName
        }
        if (lastNameSet) {
            result.lastName = lastName
        }
        if (emailSet) {
            result.email = email
        }
        if (phoneSet) {
            result.phoneNumber = phoneNumber
        }
        // Keeps the default when read_only was absent; for example, a body without read_only
        // yields false, and "read_only": true yields true.
        result.isReadOnly = isReadOnly ?: result.isReadOnly
        if (countryIdSet) {
            result.countryId = countryId
        }
        if (serviceTypeSet) {
            result.defaultServiceType = defaultServiceType
        }
        if (companySet) {
            result.company = company
        }
        if (blocksSet) {
            result.blocks = blocks
        }
        return result
    }

    /**
     * A null user is rejected; write nullable values through nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: UserJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value.id)
        writer.name("first_name")
        this.nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        this.nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        this.nullableStringAdapter.toJson(writer, value.email)
        writer.name("phone")
        this.nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("read_only")
        // isReadOnly is never null here, so read_only is always written as true or false.
        this.booleanAdapter.toJson(writer, value.isReadOnly)
        writer.name("country_id")
        this.nullableIntAdapter.toJson(writer, value.countryId)
        writer.name("default_service_type")
        this.nullableStringAdapter.toJson(writer, value.defaultServiceType)
        writer.name("company")
        this.nullableCompanyAdapter.toJson(writer, value.company)
        writer.name("blocks")
        this.nullableListOfUnresolvedBlocksAdapter.toJson(writer, value.blocks)
        writer.endObject()
    }

    /**
     * Capacity 30 is exact: 21 characters of prefix, 8 of class name and 1 parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("UserJson")
        append(')')
    }
}
