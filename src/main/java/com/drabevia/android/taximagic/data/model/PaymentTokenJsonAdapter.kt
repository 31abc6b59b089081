/*
 * Converts PaymentToken to and from JSON with Moshi, delegating each field to an adapter taken
 * from the supplied Moshi instance. fromJson walks the object once, keeps the values in locals and
 * clears one bit of an int mask for each optional field it sees. It then calls the primary
 * constructor if every optional field appeared. Otherwise it uses the Kotlin defaults constructor,
 * found by reflection and cached, and passes the mask so that missing fields get their declared
 * defaults.
 */
package com.drabevia.android.taximagic.data.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PaymentTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentToken>() {
  /**
   * Filled on first use of the defaults path; volatile so other threads see it once set, and two
   * threads racing here only repeat the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PaymentToken>? = null

  /**
   * The position of each name is the value selectName returns, so this order must stay in step
   * with the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tokens", "token", "payment_type",
      "custom_label", "added_from_latitude", "added_from_longitude", "associated_entity_id", "bin",
      "billing_address", "name_on_card")

  /**
   * MutableList and List both map to java.util.List, so this matches the property type and the
   * reflective constructor signature below.
   */
  private val nullableMutableListOfCardTokenAdapter: JsonAdapter<List<CardToken>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, CardToken::class.java),
      emptySet(), "tokens")

  private val nullableCardTokenAdapter: JsonAdapter<CardToken?> =
      moshi.adapter(CardToken::class.java, emptySet(), "token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "paymentType")

  /**
   * javaObjectType selects the boxed Double, which a nullable parameter needs; latitude and
   * longitude share this adapter.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "addedFromLat")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "associatedEntityId")

  private val nullableBillingAddressAdapter: JsonAdapter<BillingAddress?> =
      moshi.adapter(BillingAddress::class.java, emptySet(), "billingAddress")

  override fun toString(): String = "GeneratedJsonAdapter(PaymentToken)"

  override fun fromJson(reader: JsonReader): PaymentToken {
    var tokens: List<CardToken>? = null
    var token: CardToken? = null
    var paymentType: String? = null
    var customLabel: String? = null
    var addedFromLat: Double? = null
    var addedFromLon: Double? = null
    var associatedEntityId: String? = null
    var bin: String? = null
    var billingAddress: BillingAddress? = null
    var cardholderName: String? = null
    // A cleared bit marks an optional parameter that was read from the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tokens = nullableMutableListOfCardTokenAdapter.fromJson(reader)
          // Bit positions follow parameter positions: tokens is bit 0 and token is bit 1. Bits 2
          // and 3, for paymentType and customLabel, are never cleared because those parameters
          // have no default.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          token = nullableCardTokenAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        // An explicit JSON null for a required string fails here at once; a key that never appears
        // is caught later by missingProperty.
        2 -> paymentType = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("paymentType", "payment_type", reader)

        3 -> customLabel = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("customLabel", "custom_label", reader)

        4 -> {
          addedFromLat = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          addedFromLon = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          associatedEntityId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          bin = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          billingAddress = nullableBillingAddressAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          cardholderName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0, 1 and 4 to 9 removes 0x3F3 = 1011 from -1, giving -1012. So this branch
    // runs only when all eight optional keys were present, whatever their values.
    if (mask0 == -1012) {
      // Every optional parameter was read, so the primary constructor is called directly.
      return PaymentToken(
          tokens = tokens,
          token = token,
          paymentType = paymentType ?: throw Util.missingProperty("paymentType", "payment_type",
              reader),
          customLabel = customLabel ?: throw Util.missingProperty("customLabel", "custom_label",
              reader),
          addedFromLat = addedFromLat,
          addedFromLon = addedFromLon,
          associatedEntityId = associatedEntityId,
          bin = bin,
          billingAddress = billingAddress,
          cardholderName = cardholderName
      )
    }
    // Otherwise the synthetic defaults constructor fills in the parameters that were not read.
    val localConstructor: Constructor<PaymentToken> = this.constructorRef
        ?: PaymentToken::class.java.getDeclaredConstructor(MutableList::class.java,
            CardToken::class.java, String::class.java, String::class.java,
            Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
            String::class.java, BillingAddress::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The mask tells the synthetic constructor which parameters to replace with their defaults.
    // For example, JSON with only payment_type, custom_label and bin leaves mask0 = -1 and not
    // 0x80 = -129, so bin keeps its read value and the other seven optional parameters fall back
    // to null. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        tokens,
        token,
        paymentType ?: throw Util.missingProperty("paymentType", "payment_type", reader),
        customLabel ?: throw Util.missingProperty("customLabel", "custom_label", reader),
        addedFromLat,
        addedFromLon,
        associatedEntityId,
        bin,
        billingAddress,
        cardholderName,
        mask0,
        null
    )
  }

  /**
   * All ten names are written in the same order as the options list, and each value, null or not,
   * is passed to its adapter.
   */
  override fun toJson(writer: JsonWriter, token: PaymentToken?) {
    if (token == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tokens")
    nullableMutableListOfCardTokenAdapter.toJson(writer, token.tokens)
    writer.name("token")
    nullableCardTokenAdapter.toJson(writer, token.token)
    writer.name("payment_type")
    stringAdapter.toJson(writer, token.paymentType)
    writer.name("custom_label")
    stringAdapter.toJson(writer, token.customLabel)
    writer.name("added_from_latitude")
    nullableDoubleAdapter.toJson(writer, token.addedFromLat)
    writer.name("added_from_longitude")
    nullableDoubleAdapter.toJson(writer, token.addedFromLon)
    writer.name("associated_entity_id")
    nullableStringAdapter.toJson(writer, token.associatedEntityId)
    writer.name("bin")
    nullableStringAdapter.toJson(writer, token.bin)
    writer.name("billing_address")
    nullableBillingAddressAdapter.toJson(writer, token.billingAddress)
    writer.name("name_on_card")
    nullableStringAdapter.toJson(writer, token.cardholderName)
    writer.endObject()
  }
}
