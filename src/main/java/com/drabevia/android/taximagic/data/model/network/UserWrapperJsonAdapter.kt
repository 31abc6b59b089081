/*
 * Converts UserWrapper to and from JSON by matching keys to fixed positions. Reading walks the
 * object once, storing each known key's value in a local together with a flag. It then copies onto
 * a new UserWrapper only the properties whose key appeared. Writing emits all ten keys in a fixed
 * order. Both directions share the String, Int and Boolean delegate adapters taken from the Moshi
 * instance passed in.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<UserWrapper>() {
    /**
     * The index order here is what selectName returns, so the when branches in fromJson depend on
     * it: "company" is 0 and "phone_number" is 9, and reordering this list without renumbering
     * those branches would route values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("company", "company_id",
            "country_id", "default_service_type", "email", "first_name", "id", "read_only",
            "last_name", "phone_number")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "company")

    /**
     * Requests the adapter for the boxed Integer type, so a JSON null can decode to a null Int
     * instead of needing a primitive value.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "companyId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isReadOnly")

    /**
     * Capacity 33 is the exact length of "GeneratedJsonAdapter(UserWrapper)": 21 characters for
     * the prefix with its opening parenthesis, 11 for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("UserWrapper").append(')')
    }

    override fun fromJson(reader: JsonReader): UserWrapper {
        var company: String? = null
        var companyId: Int? = null
        var countryId: Int? = null
        var defaultServiceType: String? = null
        var email: String? = null
        var firstName: String? = null
        var id: String? = null
        // Nullable here only to record absence: it stays null unless "read_only" is read, since a
        // null value from the adapter throws instead of being stored.
        var isReadOnly: Boolean? = null
        var lastName: String? = null
        var phoneNumber: String? = null
        // The _set flags separate a missing key from an explicit JSON null: {"email": null} sets
        // email_set and copies null over, while an object without "email" leaves the property as
        // UserWrapper initialized it.
        var company_set = false
        var companyId_set = false
        var countryId_set = false
        var defaultServiceType_set = false
        var email_set = false
        var firstName_set = false
        var id_set = false
        var lastName_set = false
        var phoneNumber_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    company = nullableStringAdapter.fromJson(reader)
                    company_set = true
                }
                1 -> {
                    companyId = nullableIntAdapter.fromJson(reader)
                    companyId_set = true
                }
                2 -> {
                    countryId = nullableIntAdapter.fromJson(reader)
                    countryId_set = true
                }
                3 -> {
                    defaultServiceType = nullableStringAdapter.fromJson(reader)
                    defaultServiceType_set = true
                }
                4 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    email_set = true
                }
                5 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    firstName_set = true
                }
                6 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    id_set = true
                }
                // A JSON null for "read_only" is rejected with an error that names both the
                // property and the JSON key, because the property cannot hold null.
                7 -> isReadOnly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReadOnly",
                        "read_only", reader)
                8 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    lastName_set = true
                }
                9 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    phoneNumber_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Values are assigned after construction rather than passed to a constructor, because
        // UserWrapper only offers a no-argument constructor.
        return UserWrapper().also {
            if (company_set) {
                it.company = company
            }
            if (companyId_set) {
                it.companyId = companyId
            }
            if (countryId_set) {
                it.countryId = countryId
            }
            if (defaultServiceType_set) {
                it.defaultServiceType = defaultServiceType
            }
            if (email_set) {
                it.email = email
            }
            if (firstName_set) {
                it.firstName = firstName
            }
            if (id_set) {
                it.id = id
            }
            // Keeps the default when "read_only" was absent
            it.isReadOnly = isReadOnly ?: it.isReadOnly
            if (lastName_set) {
                it.lastName = lastName
            }
            if (phoneNumber_set) {
                it.phoneNumber = phoneNumber
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: UserWrapper?) {
        // Writing a null UserWrapper is refused; callers that may pass null need the nullSafe()
        // wrapper the message names.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in the options order, including properties that are null; whether a
        // null pair actually appears in the output follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("company")
        nullableStringAdapter.toJson(writer, value.company)
        writer.name("company_id")
        nullableIntAdapter.toJson(writer, value.companyId)
        writer.name("country_id")
        nullableIntAdapter.toJson(writer, value.countryId)
        writer.name("default_service_type")
        nullableStringAdapter.toJson(writer, value.defaultServiceType)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("read_only")
        booleanAdapter.toJson(writer, value.isReadOnly)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("phone_number")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.endObject()
    }
}
