/*
 * Converts CSPaymentMethod to and from JSON, mapping snake_case keys such as last4, default and
 * default_types onto the Kotlin properties. Reading gathers each field into a local and calls the
 * constructor once the object closes. Writing emits all nine keys in a fixed order. id and default
 * are the only required fields; the other seven accept null or absence.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CSPaymentMethodJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CSPaymentMethod>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches
     * below must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "label",
        "type",
        "description",
        "brand",
        "last4",
        "default",
        "default_types",
        "profile_to_show")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    /**
     * This one string adapter serves all five nullable string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "label")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isDefault")

    private val nullableMutableListOfStringAdapter: JsonAdapter<MutableList<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "defaultTypes")

    private val nullableProfileToShowAdapter: JsonAdapter<ProfileToShow?> =
        moshi.adapter(ProfileToShow::class.java, emptySet(), "profileToShow")

    /**
     * Each local stays null until its key is read; a key that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): CSPaymentMethod {
        var id: Int? = null
        var label: String? = null
        var type: String? = null
        var description: String? = null
        var brand: String? = null
        var lastFour: String? = null
        var isDefault: Boolean? = null
        var defaultTypes: MutableList<String>? = null
        var profileToShow: ProfileToShow? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for id fails here, while a missing id fails only after the
                // object is closed.
                0 -> id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> label = nullableStringAdapter.fromJson(reader)
                2 -> type = nullableStringAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> brand = nullableStringAdapter.fromJson(reader)
                5 -> lastFour = nullableStringAdapter.fromJson(reader)
                6 -> isDefault = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isDefault", "default", reader)

                // default_types is read as a JSON array of strings; a null or missing array leaves
                // defaultTypes null.
                7 -> defaultTypes = nullableMutableListOfStringAdapter.fromJson(reader)
                8 -> profileToShow = nullableProfileToShowAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognized keys are skipped together with their whole value, so extra
                    // server fields do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point without id or default throws a missing-property error that names the
        // JSON key; for example {"id":3} fails on default.
        return CSPaymentMethod(
            id ?: throw Util.missingProperty("id", "id", reader),
            label,
            type,
            description,
            brand,
            lastFour,
            isDefault ?: throw Util.missingProperty("isDefault", "default", reader),
            defaultTypes,
            profileToShow
        )
    }

    override fun toJson(writer: JsonWriter, value: CSPaymentMethod?) {
        // A null value is rejected outright; callers that need null support must wrap the adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value.brand)
        writer.name("last4")
        nullableStringAdapter.toJson(writer, value.lastFour)
        writer.name("default")
        booleanAdapter.toJson(writer, value.isDefault)
        writer.name("default_types")
        nullableMutableListOfStringAdapter.toJson(writer, value.defaultTypes)
        writer.name("profile_to_show")
        nullableProfileToShowAdapter.toJson(writer, value.profileToShow)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CSPaymentMethod)"
    }
}
