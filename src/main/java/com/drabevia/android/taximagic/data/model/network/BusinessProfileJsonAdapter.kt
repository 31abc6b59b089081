/*
 * Converts between JSON objects and BusinessProfile, mapping six keys, three of them snake_case,
 * to the class's properties. fromJson collects each value into a local and clears that property's
 * bit in mask0. When the object ends, a mask showing every key present calls the ordinary
 * constructor. Any other mask goes through a cached reflective constructor that receives the mask,
 * so absent properties keep their declared defaults. toJson writes all six keys in the same order,
 * and the shared Int and String adapters each serve two properties.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BusinessProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BusinessProfile>() {
    /**
     * A name's position in this list fixes both its when branch and its mask bit: profile_type_id
     * is index 3 and bit 0x08.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
        "email", "profile_type_id", "profile_type", "default_payment")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
      Int::class.javaObjectType,
      emptySet(),
      "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java,
      emptySet(),
      "name")

    private val nullableEmailAdapter: JsonAdapter<Email?> = moshi.adapter(
      Email::class.java,
      emptySet(),
      "email")

    private val nullableCSPaymentMethodAdapter: JsonAdapter<CSPaymentMethod?> =
        moshi.adapter(CSPaymentMethod::class.java, emptySet(), "defaultPayment")

    /**
     * Filled by the first fromJson call that finds a key missing, and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<BusinessProfile>? = null

    override fun fromJson(reader: JsonReader): BusinessProfile {
        var id: Int? = null
        var name: String? = null
        var email: Email? = null
        var profileTypeId: Int? = null
        var profileType: String? = null
        var defaultPayment: CSPaymentMethod? = null

        // Bits still set mark properties absent from the JSON, left to their defaults.
        var mask0: Int = -1
        reader.beginObject()
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is accepted and still clears the bit, so the property
                    // becomes null instead of taking its default.
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    email = nullableEmailAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    profileTypeId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    profileType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    defaultPayment = nullableCSPaymentMethodAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                -1 -> {
                    // Unknown keys are discarded; a repeated known key overwrites the earlier
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
           }
        }

        reader.endObject()
        // 0xFFFFFFC0 is -1 with the low six bits cleared, meaning all six keys were seen. By
        // contrast, {"id":3,"name":"x"} leaves 0xFFFFFFFC and goes reflective. Because every
        // default in BusinessProfile is null, both branches give equal objects for the same input.
        return if (mask0 == 0xFFFFFFC0.toInt()) {
            BusinessProfile(
                id = id,
                name = name,
                email = email,
                profileTypeId = profileTypeId,
                profileType = profileType,
                defaultPayment = defaultPayment
            )
        } else {
            val localConstructor: Constructor<BusinessProfile>? = constructorRef
            // The parameter types must follow the property order, then the Int mask and the marker
            // type, or getDeclaredConstructor throws NoSuchMethodException.
            val constructorRef =
                localConstructor ?: BusinessProfile::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    Email::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    CSPaymentMethod::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, which serves only to give this
            // constructor a distinct signature.
            constructorRef.newInstance(
                id,
                name,
                email,
                profileTypeId,
                profileType,
                defaultPayment,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BusinessProfile?) {
        // A null value is refused here; nullSafe() wraps the adapter so that it writes JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; whether those name-null pairs reach
        // the output depends on the writer's serializeNulls setting.
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("email")
        nullableEmailAdapter.toJson(writer, value_.email)
        writer.name("profile_type_id")
        nullableIntAdapter.toJson(writer, value_.profileTypeId)
        writer.name("profile_type")
        nullableStringAdapter.toJson(writer, value_.profileType)
        writer.name("default_payment")
        nullableCSPaymentMethodAdapter.toJson(writer, value_.defaultPayment)
        writer.endObject()
    }

    /**
     * 37 is 21 characters for the prefix, 15 for the name and 1 for the bracket.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("BusinessProfile").append(')')
    }
}
