/*
 * Converts ReferralData to and from a JSON object with six snake_case keys. fromJson matches each
 * key against options and reads it with one of two shared delegate adapters. It also clears a bit
 * in mask for every key it sees. Afterwards, mask chooses between the plain constructor and the
 * defaults constructor, which constructorRef caches after its first reflective lookup. toJson
 * writes the six keys back in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.json

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReferralDataJsonAdapter(moshi: Moshi) : JsonAdapter<ReferralData>() {
    /**
     * Indices 0 to 5 here are the selectName results that fromJson's when branches on, so
     * reordering these names means reordering those branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("referral_code",
            "referral_value",
            "reward_value", "ibeacon_major",
            "ibeacon_minor", "referral_url")

    /**
     * Shared by the four nullable string fields, so a JSON null for any of them is stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "referralCode")

    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "referralValue")

    override fun toString(): String = "GeneratedJsonAdapter(ReferralData)"

    override fun fromJson(reader: JsonReader): ReferralData {
        reader.beginObject()
        var referralCode: String? = null
        var referralValue: Double? = 0.0
        var rewardValue: Double? = 0.0
        var ibeaconMajor: String? = null
        var ibeaconMinor: String? = null
        var referralUrl: String? = null
        // Starts with all bits set; reading key 0 to 5 clears bit 0x1 to 0x20, so any bit still
        // set after the loop marks a key missing from the JSON. A key seen twice keeps its last
        // value.
        var mask = -1
        

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the reader would be left positioned on
                    // it rather than on the next name.
                    reader.skipValue()
                }
                0 -> {
                    referralCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    // A JSON null cannot go into a Double property, so it is rejected with an
                    // error naming both referralValue and referral_value.
                    referralValue = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("referralValue",
                            "referral_value", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    rewardValue = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rewardValue",
                            "reward_value", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    ibeaconMajor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    ibeaconMinor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    referralUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        
        // With all six keys present, mask is -1 with its low six bits cleared, which is
        // 0xFFFFFFC0. If only referral_code and referral_value appear, mask is 0xFFFFFFFC and the
        // else branch runs.
        if (mask == 0xFFFFFFC0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ReferralData(
                referralCode,
                referralValue!!,
                rewardValue!!,
                ibeaconMajor,
                ibeaconMinor, referralUrl)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ReferralData> = this.constructorRef ?:
            ReferralData::class.java.getDeclaredConstructor(String::class.java,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    String::class.java, String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set bits tell the defaults constructor which arguments to replace with
            // ReferralData's defaults, so the placeholder 0.0 or null passed for them is not used.
            return localConstructor.newInstance(referralCode, referralValue, rewardValue,
                    ibeaconMajor, ibeaconMinor, referralUrl, mask,
                    /* DefaultConstructorMarker */null)
        }
    }

    @Volatile
    private var constructorRef: Constructor<ReferralData>? = null

    override fun toJson(writer: JsonWriter, value_: ReferralData?) {
        if (value_ == null) {
            // Null values are refused here; callers who need null support must wrap this adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("referral_code")
        nullableStringAdapter.toJson(writer, value_.referralCode)
        writer.name("referral_value")
        doubleAdapter.toJson(writer, value_.referralValue)
        writer.name("reward_value")
        doubleAdapter.toJson(writer, value_.rewardValue)
        writer.name("ibeacon_major")
        nullableStringAdapter.toJson(writer, value_.ibeaconMajor)
        writer.name("ibeacon_minor")
        nullableStringAdapter.toJson(writer, value_.ibeaconMinor)
        writer.name("referral_url")
        nullableStringAdapter.toJson(writer, value_.referral_url)
        writer.endObject()
    }
}
