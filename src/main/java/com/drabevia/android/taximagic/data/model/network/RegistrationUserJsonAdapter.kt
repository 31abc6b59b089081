/*
 * Converts RegistrationUser to and from JSON while keeping the Kotlin default values of its
 * optional constructor parameters. fromJson reads keys in any order into nullable locals and
 * records in a bit mask which optional properties were actually present. When all eight were
 * present it calls the primary constructor directly. Otherwise it reflectively calls the synthetic
 * defaults constructor and passes the mask, so Kotlin fills in defaults for the absent ones.
 * toJson writes all nine keys in a fixed order and throws on a null user.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class RegistrationUserJsonAdapter(moshi: Moshi) : JsonAdapter<RegistrationUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "first_name", "last_name", "email",
            "phone_number", "read_only", "country_id", "default_service_type",
            "company")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "firstName")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isReadOnly")
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "countryId")
    private val nullableCompanyAdapter: JsonAdapter<Company?> =
            moshi.adapter(Company::class.java, emptySet(), "company")

    /**
     * Filled lazily on the first read that lacks an optional key; it is volatile so a lookup made
     * on one thread is visible to others, though two threads may each perform the lookup once.
     */
    @Volatile
    private var constructorRef: Constructor<RegistrationUser>? = null

    override fun fromJson(reader: JsonReader): RegistrationUser {
        reader.beginObject()

        // Each cleared bit marks an optional property that was read; set bits take the constructor default.
        var mask0 = -1
        // The parameter signature of `RegistrationUser` constructor.
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var phoneNumber: String? = null
        var isReadOnly: Boolean? = null
        var countryId: Int? = null
        var defaultServiceType: String? = null
        var company: Company? = null

        // JsonReader.hasNext() returns false when it reaches '}' marker.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id has no mask bit because it has no default; JSON null throws here, and absence
                // throws after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // replaces the default instead of falling back to it.
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // For example, "read_only": null yields null, while an absent read_only keeps
                    // the constructor default false.
                    isReadOnly = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    countryId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    defaultServiceType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    company = nullableCompanyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                // Unknown name, skip it.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All optional properties were present, so the primary constructor is enough.
        if (mask0 == -511) {
            return RegistrationUser(id ?: throw Util.missingProperty("id", "id", reader),
                    firstName, lastName, email, phoneNumber, isReadOnly, countryId,
                    defaultServiceType, company)
        }

        // Cached synthetic constructor that applies defaults for the properties flagged in the mask.
        val localConstructor: Constructor<RegistrationUser> = this.constructorRef ?: RegistrationUser::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                com.drabevia.android.taximagic.data.model.network.Company::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Stores the looked-up constructor so later reads skip the reflective search.
            this.constructorRef = it
        }

        // Checked before the reflective call so that an absent id is reported as a missing
        // property, naming both id and its JSON key.
        id ?: throw Util.missingProperty("id", "id", reader)
        // Bit n of mask0 matches parameter n; with only id and email read, mask0 is -1 and not
        // 0x8, which is -9, so the other seven optional parameters take their defaults. The
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(id, firstName, lastName, email,
                phoneNumber, isReadOnly, countryId, defaultServiceType,
                company, mask0, null)
    }

    /**
     * Every key is written, null or not; whether the name of a null value survives depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: RegistrationUser?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("phone_number")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("read_only")
        nullableBooleanAdapter.toJson(writer, value.isReadOnly)
        writer.name("country_id")
        nullableIntAdapter.toJson(writer, value.countryId)
        writer.name("default_service_type")
        nullableStringAdapter.toJson(writer, value.defaultServiceType)
        writer.name("company")
        nullableCompanyAdapter.toJson(writer, value.company)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RegistrationUser)"
    }
}
