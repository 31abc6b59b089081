/*
 * Reads and writes NotAuthorizedError with Moshi, using one nullable String adapter for all five
 * text fields and separate adapters for the nullable and the non-null Boolean. fromJson matches
 * keys by their index in options, skips unknown keys, and tracks in a bitmask which defaulted
 * fields appeared. It then calls either the primary constructor or the cached default-argument
 * constructor. toJson writes all eight keys in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class NotAuthorizedErrorJsonAdapter(moshi: Moshi) : JsonAdapter<NotAuthorizedError>() {
    /**
     * The position of each key here is its branch number in fromJson's when, so any change to the
     * order must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error",
            "renewal_token_expired",
            "id",
            "email",
            "phone",
            "exhausted_retries_error",
            "intl_message",
            "otp_phone_verification")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "error")

    /**
     * javaObjectType selects the boxed Boolean, so renewalTokenExpired can receive null, while
     * otpPhoneVerification below uses the primitive type.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "renewalTokenExpired")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "otpPhoneVerification")

    @Volatile
    private var constructorRef: Constructor<NotAuthorizedError>? = null

    override fun fromJson(reader: JsonReader): NotAuthorizedError {
        var error: String? = null
        var renewalTokenExpired: Boolean? = null
        var id: String? = null
        var email: String? = null
        var phone: String? = null
        var exhaustedRetriesError: String? = null
        var intlMessage: String? = null
        // When the key is absent, this false is still passed, but bit 7 stays set, so the
        // constructor applies its own declared default instead.
        var otpPhoneVerification: Boolean? = false
        // Bit n stands for the nth constructor parameter, and a set bit means the value is absent.
        // Bits 0 and 1, for error and renewalTokenExpired, are never cleared because those
        // parameters have no defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> error = nullableStringAdapter.fromJson(reader)
                1 -> renewalTokenExpired = nullableBooleanAdapter.fromJson(reader)
                2 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2 for id even when the value read is null. email, phone,
                    // exhaustedRetriesError, intlMessage and otpPhoneVerification clear bits 3 to
                    // 7 in the same way.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    exhaustedRetriesError = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    intlMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    otpPhoneVerification = booleanAdapter.fromJson(reader)
                    // A non-null Boolean property cannot hold null, so a null is reported with
                    // both the property name and the JSON name instead of being stored.
                    if (otpPhoneVerification == null) {
                        throw Util.unexpectedNull("otpPhoneVerification", "otp_phone_verification", reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff03 leaves only bits 0, 1 and 8 upward set, which means all six defaulted keys
        // were present. For example, a body with only error and id leaves the mask at 0xfffffffb,
        // which fails this test and takes the reflective path.
        if (mask0 == 0xffffff03.toInt()) {
            return NotAuthorizedError(
                    error = error,
                    renewalTokenExpired = renewalTokenExpired,
                    id = id,
                    email = email,
                    phone = phone,
                    exhaustedRetriesError = exhaustedRetriesError,
                    intlMessage = intlMessage,
                    otpPhoneVerification = otpPhoneVerification!!
            )
        } else {
            val localConstructor: Constructor<NotAuthorizedError>? = constructorRef
            if (localConstructor == null) {
                // The parameter types must match the declaration exactly: the boxed Boolean for
                // renewalTokenExpired, the primitive boolean for otpPhoneVerification, then the
                // Int mask and the marker type.
                val constructor: Constructor<NotAuthorizedError> = NotAuthorizedError::class.java.getDeclaredConstructor(
                        String::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef =  constructor
                // Each parameter whose mask bit is set gets its declared default, whatever value
                // is passed in its place.
                return (constructor.newInstance(error,
                        renewalTokenExpired,
                        id,
                        email,
                        phone,
                        exhaustedRetriesError,
                        intlMessage,
                        otpPhoneVerification,
                        mask0,
                        null))
            } else {
                return (localConstructor.newInstance(error,
                        renewalTokenExpired,
                        id,
                        email,
                        phone,
                        exhaustedRetriesError,
                        intlMessage,
                        otpPhoneVerification,
                        mask0,
                        null))
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: NotAuthorizedError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written whether its value is null or not; whether null values appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("renewal_token_expired")
        nullableBooleanAdapter.toJson(writer, value_.renewalTokenExpired)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("exhausted_retries_error")
        nullableStringAdapter.toJson(writer, value_.exhaustedRetriesError)
        writer.name("intl_message")
        nullableStringAdapter.toJson(writer, value_.intlMessage)
        writer.name("otp_phone_verification")
        booleanAdapter.toJson(writer, value_.otpPhoneVerification)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("NotAuthorizedError").append(')')
    }
}
