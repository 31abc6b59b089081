/*
 * Converts Profile to and from JSON with Moshi, using one delegate adapter per field type.
 * fromJson reads the object's keys in any order and records in a bitmask which of the nine keys
 * appeared. If all appeared it calls the plain constructor; otherwise it calls the Kotlin
 * default-arguments constructor, found by reflection and cached in constructorRef. toJson writes
 * the nine keys in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfileJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Profile>() {
    /**
     * Order matters here: selectName returns a key's index in this list, and both the when
     * branches in fromJson and the mask bits use those indices.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "default_tip",
            "default_tip_type",
            "is_booking_blocked",
            "user_attributes",
            "send_terms_of_service",
            "referral_data",
            "default_service_type",
            "company",
            "profiles",
        )

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "defaultTip")

    /**
     * Shared by default_tip_type and default_service_type, although the name passed is only the
     * first field's.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "defaultTipType")

    /**
     * Also used for send_terms_of_service, which maps to isNeedToAcceptTos.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isBookingBlocked")

    private val nullableUserAttributesJsonAdapter: JsonAdapter<UserAttributesJson?> =
        moshi.adapter(UserAttributesJson::class.java, emptySet(), "userAttributes")

    private val nullableReferralDataAdapter: JsonAdapter<ReferralData?> =
        moshi.adapter(ReferralData::class.java, emptySet(), "referralData")

    private val nullableCompanyAdapter: JsonAdapter<Company?> =
        moshi.adapter(Company::class.java, emptySet(), "company")

    /**
     * Built from a parameterized List<BusinessProfile> type, so each element goes through Moshi's
     * adapter for BusinessProfile.
     */
    private val nullableListOfBusinessProfileAdapter: JsonAdapter<List<BusinessProfile>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                BusinessProfile::class.java,
            ),
            emptySet(),
            "profiles",
        )

    @Volatile
    private var constructorRef: Constructor<Profile>? = null

    override fun fromJson(reader: JsonReader): Profile {
        var defaultTip: Double? = null
        var defaultTipType: String? = null
        var isBookingBlocked: Boolean? = null
        var userAttributes: UserAttributesJson? = null
        var isNeedToAcceptTos: Boolean? = null
        var referralData: ReferralData? = null
        var defaultServiceType: String? = null
        var company: Company? = null
        var profiles: List<BusinessProfile>? = null

        // Starts with every bit set, and each key read clears its own bit (index 0 clears bit 0,
        // index 8 clears bit 8), so a set bit among the low nine marks a key absent from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is stored as null and still clears the bit, so the default is
                    // not applied to that field.
                    defaultTip = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0b1.inv()
                }
                1 -> {
                    defaultTipType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b10.inv()
                }
                2 -> {
                    isBookingBlocked = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0b100.inv()
                }
                3 -> {
                    userAttributes = nullableUserAttributesJsonAdapter.fromJson(reader)
                    mask = mask and 0b1000.inv()
                }
                4 -> {
                    isNeedToAcceptTos = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0b10000.inv()
                }
                5 -> {
                    referralData = nullableReferralDataAdapter.fromJson(reader)
                    mask = mask and 0b100000.inv()
                }
                6 -> {
                    defaultServiceType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b1000000.inv()
                }
                7 -> {
                    company = nullableCompanyAdapter.fromJson(reader)
                    mask = mask and 0b10000000.inv()
                }
                8 -> {
                    profiles = nullableListOfBusinessProfileAdapter.fromJson(reader)
                    mask = mask and 0b100000000.inv()
                }
                -1 -> {
                    // selectName gave -1 for a key not in options; the name and value are both
                    // skipped, so unknown keys are ignored, while a repeated known key just
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All nine fields were present in the JSON: no defaults needed
        if (mask == 0b1111_1111_1111_1111_1111_1110_0000_0000.toInt()) {
            return Profile(
                defaultTip,
                defaultTipType,
                isBookingBlocked,
                userAttributes,
                isNeedToAcceptTos,
                referralData,
                defaultServiceType,
                company,
                profiles,
            )
        } else {
            // Example: JSON with only default_tip and company leaves the low nine bits as
            // 0b101111110, so this path runs; the constructor's Int mask parameter makes Kotlin
            // use the declared defaults for the seven missing fields, so isBookingBlocked becomes
            // false instead of null.
            val localConstructor = this.constructorRef
                ?: Profile::class.java.getDeclaredConstructor(
                    Double::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    UserAttributesJson::class.java,
                    Boolean::class.javaObjectType,
                    ReferralData::class.java,
                    String::class.java,
                    Company::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }

            // The trailing null fills the DefaultConstructorMarker parameter of the
            // default-arguments constructor.
            return localConstructor.newInstance(
                defaultTip,
                defaultTipType,
                isBookingBlocked,
                userAttributes,
                isNeedToAcceptTos,
                referralData,
                defaultServiceType,
                company,
                profiles,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Profile?,
    ) {
        // Only a null Profile is rejected here; null fields inside it are still written through
        // the nullable adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine names are written in options order; whether names with null values appear in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("default_tip")
        nullableDoubleAdapter.toJson(writer, value_.defaultTip)
        writer.name("default_tip_type")
        nullableStringAdapter.toJson(writer, value_.defaultTipType)
        writer.name("is_booking_blocked")
        nullableBooleanAdapter.toJson(writer, value_.isBookingBlocked)
        writer.name("user_attributes")
        nullableUserAttributesJsonAdapter.toJson(writer, value_.userAttributes)
        writer.name("send_terms_of_service")
        nullableBooleanAdapter.toJson(writer, value_.isNeedToAcceptTos)
        writer.name("referral_data")
        nullableReferralDataAdapter.toJson(writer, value_.referralData)
        writer.name("default_service_type")
        nullableStringAdapter.toJson(writer, value_.defaultServiceType)
        writer.name("company")
        nullableCompanyAdapter.toJson(writer, value_.company)
        writer.name("profiles")
        nullableListOfBusinessProfileAdapter.toJson(writer, value_.profiles)
        writer.endObject()
    }

    /**
     * Gives a readable label when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Profile)"
}
