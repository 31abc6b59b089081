/*
 * Converts ReferralData to and from JSON, mapping six snake_case keys onto the class's properties.
 * Reading records which keys arrived in a bit mask. If all six did, the primary constructor is
 * called directly. Otherwise the Kotlin default-argument constructor is found by reflection,
 * cached in constructorRef and given the mask, so missing properties take their declared defaults.
 * Writing passes all six names to the writer in declaration order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReferralDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReferralData>() {
  @Volatile
  private var constructorRef: Constructor<ReferralData>? = null

  private val options: JsonReader.Options = 
      JsonReader.Options.of("referral_code","referral_value","reward_value","ibeacon_major","ibeacon_minor",
      "referral_url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "referralCode")

  /**
   * The boxed Double adapter can return null, which fromJson turns into an error for the two
   * non-null fields.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      setOf(), "referralValue")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ReferralData").append(')') }

  override fun fromJson(reader: JsonReader): ReferralData {
    var referralCode: String? = null
    var referralValue: Double = 0.0
    var rewardValue: Double = 0.0
    var ibeaconMajor: String? = null
    var ibeaconMinor: String? = null
    var referralUrl: String? = null
    // Each cleared bit marks a property read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          referralCode = nullableStringAdapter.fromJson(reader)
          // Bit positions follow the options index: key n clears bit 1 shl n, from 0x1 for
          // referral_code up to 0x20 for referral_url.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // A JSON null for referral_value throws instead of falling back to 0.0; only an absent
          // key gets the default.
          referralValue = doubleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("referralValue", "referral_value", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          rewardValue = doubleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("rewardValue", "reward_value", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          ibeaconMajor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          ibeaconMinor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          referralUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -64 is -1 with the low six bits cleared, meaning every key was read. For example, reading
    // only referral_code and reward_value leaves mask0 = -1 and not 1 and not 4 = -6, so this
    // check fails.
    if (mask0 == -64) {
      return ReferralData(
          referralCode = referralCode,
          referralValue = referralValue,
          rewardValue = rewardValue,
          ibeaconMajor = ibeaconMajor,
          ibeaconMinor = ibeaconMinor,
          referral_url = referralUrl
      )
    }
    // Missing properties take their defaults through the synthetic constructor
    val localConstructor: Constructor<ReferralData> = this.constructorRef
        ?: ReferralData::class.java.getDeclaredConstructor(String::class.java,
            Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The default-argument constructor replaces the passed value with the declared default
    // wherever a mask bit is set. With mask0 = -6 it keeps referralCode and rewardValue and
    // defaults the rest; the trailing null fills the DefaultConstructorMarker slot.
    return localConstructor.newInstance(
        referralCode,
        referralValue,
        rewardValue,
        ibeaconMajor,
        ibeaconMinor,
        referralUrl,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReferralData?) {
    if (value_ == null) {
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
