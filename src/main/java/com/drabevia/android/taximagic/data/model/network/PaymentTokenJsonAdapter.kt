/*
 * Turns JSON objects into PaymentToken and back, mapping ten snake_case keys to constructor
 * parameters. fromJson gathers each value into a local and records in a bit mask which defaulted
 * parameters were present. After the object ends, it calls the primary constructor when every
 * defaulted key appeared, and otherwise the Kotlin defaults constructor so that absent ones take
 * their declared defaults. payment_type and custom_label are required: an explicit null or a
 * missing key throws. toJson writes all ten keys in declaration order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentToken>() {
  /**
   * A name's position in this list is the number selectName returns and the when branch that
   * handles it; bit n of the mask belongs to the parameter at position n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tokens",
      "token", "payment_type", "custom_label", "added_from_latitude", "added_from_longitude",
      "associated_entity_id", "bin", "billing_address", "name_on_card")

  private val nullableMutableListOfCardTokenAdapter: JsonAdapter<List<CardToken>?> =
      moshi.adapter<List<CardToken>?>(Types.newParameterizedType(List::class.java, CardToken::class.java),
      emptySet(), "tokens")

  private val nullableCardTokenAdapter: JsonAdapter<CardToken?> =
      moshi.adapter<CardToken?>(CardToken::class.java, emptySet(), "token")

  /**
   * This single non-null String adapter serves both payment_type and custom_label.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "paymentType")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
      emptySet(), "addedFromLat")

  /**
   * Shared by associated_entity_id, bin and name_on_card, since all three are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "associatedEntityId")

  private val nullableBillingAddressAdapter: JsonAdapter<BillingAddress?> =
      moshi.adapter<BillingAddress?>(BillingAddress::class.java, emptySet(), "billingAddress")

  /**
   * The reflective lookup runs the first time an object lacks some defaulted key, and its result
   * is reused afterwards; volatile makes a constructor stored by one thread visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<PaymentToken>? = null

  override fun fromJson(reader: JsonReader): PaymentToken {
    var tokens0: List<CardToken>? = null
    var token0: CardToken? = null
    var paymentType0: String? = null
    var customLabel0: String? = null
    var addedFromLat0: Double? = null
    var addedFromLon0: Double? = null
    var associatedEntityId0: String? = null
    var bin0: String? = null
    var billingAddress0: BillingAddress? = null
    var cardholderName0: String? = null
    // Starts as all ones, and each optional key seen clears its bit: tokens bit 0, token bit 1,
    // then added_from_latitude bit 4 through name_on_card bit 9. Bits 2 and 3 belong to the
    // required strings and are never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tokens0 = nullableMutableListOfCardTokenAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          token0 = nullableCardTokenAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // A present key holding JSON null fails here with unexpectedNull; a key that never
          // appears is caught after the loop by missingProperty.
          paymentType0 = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paymentType", "payment_type", reader)
        }
        3 -> {
          customLabel0 = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("customLabel", "custom_label", reader)
        }
        4 -> {
          addedFromLat0 = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          addedFromLon0 = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          associatedEntityId0 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          bin0 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          billingAddress0 = nullableBillingAddressAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          cardholderName0 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc0c is all ones with bits 0, 1 and 4 to 9 cleared, so it matches only when all eight
    // defaulted keys appeared, explicit nulls included. Example: JSON with only payment_type,
    // custom_label and bin leaves 0xffffff7f, which differs, so the defaults constructor runs.
    if (mask0 == 0xfffffc0c.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return PaymentToken(
        tokens = tokens0,
        token = token0,
        paymentType = paymentType0 ?: throw Util.missingProperty("paymentType", "payment_type", reader),
        customLabel = customLabel0 ?: throw Util.missingProperty("customLabel", "custom_label", reader),
        addedFromLat = addedFromLat0,
        addedFromLon = addedFromLon0,
        associatedEntityId = associatedEntityId0,
        bin = bin0,
        billingAddress = billingAddress0,
        cardholderName = cardholderName0
      )
    } else {
      // The defaults constructor takes the ten values, then the mask as an int, then a marker; a
      // set mask bit makes it use that parameter's declared default, here null, instead of the
      // value passed.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PaymentToken> = this.constructorRef ?:
          PaymentToken::class.java.getDeclaredConstructor(List::class.java, CardToken::class.java,
          String::class.java, String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
          String::class.java, String::class.java, BillingAddress::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The trailing null fills the marker parameter, and the required strings are checked before
      // the call, just as in the direct branch.
      return localConstructor.newInstance(tokens0, token0,
          paymentType0 ?: throw Util.missingProperty("paymentType", "payment_type", reader),
          customLabel0 ?: throw Util.missingProperty("customLabel", "custom_label", reader),
          addedFromLat0, addedFromLon0, associatedEntityId0, bin0, billingAddress0, cardholderName0,
          mask0, null)
    }
  }

  /**
   * Every key is written even when its property is null; whether those nulls reach the output
   * follows the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: PaymentToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tokens")
    nullableMutableListOfCardTokenAdapter.toJson(writer, value_.tokens)
    writer.name("token")
    nullableCardTokenAdapter.toJson(writer, value_.token)
    writer.name("payment_type")
    stringAdapter.toJson(writer, value_.paymentType)
    writer.name("custom_label")
    stringAdapter.toJson(writer, value_.customLabel)
    writer.name("added_from_latitude")
    nullableDoubleAdapter.toJson(writer, value_.addedFromLat)
    writer.name("added_from_longitude")
    nullableDoubleAdapter.toJson(writer, value_.addedFromLon)
    writer.name("associated_entity_id")
    nullableStringAdapter.toJson(writer, value_.associatedEntityId)
    writer.name("bin")
    nullableStringAdapter.toJson(writer, value_.bin)
    writer.name("billing_address")
    nullableBillingAddressAdapter.toJson(writer, value_.billingAddress)
    writer.name("name_on_card")
    nullableStringAdapter.toJson(writer, value_.cardholderName)
    writer.endObject()
  }

  /**
   * Capacity 34 is the exact length of the resulting text for this type name.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("PaymentToken").append(')')
  }
}
