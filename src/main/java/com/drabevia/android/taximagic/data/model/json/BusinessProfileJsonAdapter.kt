/*
 * Converts BusinessProfile to and from a JSON object with the keys id, name, email,
 * profile_type_id, profile_type and default_payment, and hands each value to an adapter obtained
 * from the Moshi instance. fromJson reads keys in any order and records in a bit mask which of the
 * six it saw. When all six were read it builds the object directly; otherwise it goes through the
 * Kotlin default-arguments constructor, so absent keys take the data class defaults. toJson writes
 * all six names in a fixed order. The reflective constructor is looked up on first need and kept
 * in a volatile field that later calls share.
 */
package com.drabevia.android.taximagic.data.model.json

import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BusinessProfileJsonAdapter(moshi: Moshi) : JsonAdapter<BusinessProfile>() {
    /**
     * Order matters: selectName returns the index of the matched name in this list, and the
     * branches 0 to 5 in fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name", "email", "profile_type_id", "profile_type", "default_payment")

    /**
     * id and profile_type_id both use this adapter; the last argument only names the property in
     * error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val nullableEmailAdapter: JsonAdapter<Email?> = moshi.adapter(Email::class.java,
            emptySet(), "email")

    private val nullableCSPaymentMethodAdapter: JsonAdapter<CSPaymentMethod?> =
            moshi.adapter(CSPaymentMethod::class.java, emptySet(), "defaultPayment")

    @Volatile
    private var constructorRef: Constructor<BusinessProfile>? = null

    override fun fromJson(reader: JsonReader): BusinessProfile {
        var id: Int? = null
        var name: String? = null
        var email: Email? = null
        var profileTypeId: Int? = null
        var profileType: String? = null
        var defaultPayment: CSPaymentMethod? = null
        reader.beginObject()
        // The mask starts with every bit set, and bit i is cleared when key i is read, so a set
        // bit among the low six marks a parameter that should take its default; for example,
        // reading only id and name leaves ~0x3 (0xFFFFFFFC).
        var mask = -1
        while (reader.hasNext()) {
            // A repeated key keeps its later value, and clearing its bit again changes nothing;
            // unknown keys are skipped together with their values, nested objects included.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and ((1 shl 1).inv())
                }
                2 -> {
                    email = nullableEmailAdapter.fromJson(reader)
                    mask = mask and ((1 shl 2).inv())
                }
                3 -> {
                    profileTypeId = nullableIntAdapter.fromJson(reader)
                    mask = mask and ((1 shl 3).inv())
                }
                4 -> {
                    profileType = nullableStringAdapter.fromJson(reader)
                    mask = mask and ((1 shl 4).inv())
                }
                5 -> {
                    defaultPayment = nullableCSPaymentMethodAdapter.fromJson(reader)
                    mask = mask and ((1 shl 5).inv())
                }
            }
        }
        reader.endObject()
        // All six fields present: no defaults needed
        if (mask == 0x3f.inv()) {

            return BusinessProfile(
                    id,
                    name,
                    email,
                    profileTypeId,
                    profileType,
                    defaultPayment
            )
        } else {
            // Kotlin's synthetic constructor takes the six values plus the mask and a marker, and
            // it substitutes the default for every parameter whose mask bit is set, so a key read
            // as an explicit null stays null while a missing key gets the default.
            val localConstructor: Constructor<BusinessProfile>? = constructorRef ?:
                BusinessProfile::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    String::class.java, Email::class.java, Int::class.javaObjectType, String::class
                            .java, CSPaymentMethod::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)!!.apply { constructorRef = this }

            return localConstructor!!.newInstance(id, name, email, profileTypeId, profileType,
                defaultPayment, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BusinessProfile?) {
        // A null value is rejected here rather than written as JSON null; an adapter wrapped with
        // nullSafe deals with null before this point.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("email")
        nullableEmailAdapter.toJson(writer, value.email)
        writer.name("profile_type_id")
        nullableIntAdapter.toJson(writer, value.profileTypeId)
        writer.name("profile_type")
        nullableStringAdapter.toJson(writer, value.profileType)
        writer.name("default_payment")
        nullableCSPaymentMethodAdapter.toJson(writer, value.defaultPayment)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BusinessProfile)"
}
