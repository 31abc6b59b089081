/*
 * Converts RegistrationUser to and from a JSON object with Moshi, mapping each snake_case key to a
 * property through one shared adapter per property type. fromJson walks the object key by key,
 * matching names against options by index, and records in a bitmask which optional keys appeared.
 * It then calls the constructor directly, or it calls the reflective defaults constructor cached
 * in constructorRef when keys were missing. toJson writes all nine keys in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.json

import com.drabevia.android.taximagic.data.model.Company
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegistrationUserJsonAdapter(moshi: Moshi) : JsonAdapter<RegistrationUser>() {

    @Volatile
    private var constructorRef: Constructor<RegistrationUser>? = null

    /**
     * selectName returns the position of a matched key in this list, so this order must match the
     * when branches in fromJson; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "first_name", "last_name", "email", "phone_number", "read_only",
        "country_id", "default_service_type", "company")

    /**
     * Used for the required id; a JSON null read through it comes back null and fromJson turns
     * that into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "firstName")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isReadOnly")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "countryId")

    private val nullableCompanyAdapter: JsonAdapter<Company?> = moshi.adapter(Company::class.java,
        emptySet(), "company")

    override fun toString(): String = "GeneratedJsonAdapter(RegistrationUser)"

    override fun fromJson(reader: JsonReader): RegistrationUser {
        // Bits still set mark properties absent from the JSON, which keep their constructor defaults.
        var mask0 = -1
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var phoneNumber: String? = null
        var isReadOnly: Boolean? = null
        var countryId: Int? = null
        var defaultServiceType: String? = null
        var company: Company? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id clears no mask bit because it is passed explicitly on both paths; a JSON null
                // throws here, while an absent key throws only after the object is read.
                0 -> id = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    // An explicit JSON null still clears the bit, so the property becomes null
                    // rather than keeping its constructor default.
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
                -1 -> {
                    // Unknown keys are skipped together with their values so the reader stays
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -511 is every bit set except 0x2 through 0x100, so this path runs only when all eight
        // optional keys appeared; the loop never clears bit 0.
        if (mask0 == -511) {
            return RegistrationUser(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                firstName = firstName,
                lastName = lastName,
                email = email,
                phoneNumber = phoneNumber,
                isReadOnly = isReadOnly,
                countryId = countryId,
                defaultServiceType = defaultServiceType,
                company = company
            )
        }
        // Example: JSON with only id and email leaves mask0 at -9, so seven bits stay set and the
        // synthetic constructor, given the mask and a marker argument, fills those properties from
        // their defaults.
        val localConstructor: Constructor<RegistrationUser> = this.constructorRef
            ?: RegistrationUser::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
                Int::class.javaObjectType, String::class.java, Company::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            firstName,
            lastName,
            email,
            phoneNumber,
            isReadOnly,
            countryId,
            defaultServiceType,
            company,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RegistrationUser?) {
        if (value_ == null) {
            // Callers writing nullable values wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether a null appears in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("phone_number")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("read_only")
        nullableBooleanAdapter.toJson(writer, value_.isReadOnly)
        writer.name("country_id")
        nullableIntAdapter.toJson(writer, value_.countryId)
        writer.name("default_service_type")
        nullableStringAdapter.toJson(writer, value_.defaultServiceType)
        writer.name("company")
        nullableCompanyAdapter.toJson(writer, value_.company)
        writer.endObject()
    }
}
