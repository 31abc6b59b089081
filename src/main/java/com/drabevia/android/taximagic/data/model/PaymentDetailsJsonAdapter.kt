/*
 * Converts PaymentDetails to and from JSON with Moshi, handing each of its three fields to a
 * per-type adapter. Reading builds PaymentDetails() with no arguments. It then assigns only the
 * properties whose keys appeared, so absent keys keep whatever that constructor sets. Writing
 * always emits all three names.
 */
package com.drabevia.android.taximagic.data.model

import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PaymentDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentDetails>() {
  /**
   * The position of each name is the index selectName returns, and it is matched by the numbered
   * when branches in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("paid_to_driver", "payPal", "ride_charges")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "paidToDriver")

  private val nullablePayPalAdapter: JsonAdapter<PayPal?> =
      moshi.adapter(PayPal::class.java, emptySet(), "payPal")

  /**
   * Types.arrayOf makes the ride charges a JSON array whose elements are each handled as DrabeVia.
   */
  private val nullableArrayOfDrabeViaAdapter: JsonAdapter<Array<DrabeVia>?> =
      moshi.adapter(Types.arrayOf(DrabeVia::class.java), emptySet(), "rideCharges")

  override fun toString(): String = "GeneratedJsonAdapter(PaymentDetails)"

  override fun fromJson(reader: JsonReader): PaymentDetails {
    var paidToDriver: BigDecimal? = null
    var payPal: PayPal? = null
    var rideCharges: Array<DrabeVia>? = null

    // These flags separate a key that was present with a null value, which is still assigned, from
    // a key that was missing, which leaves the constructor's value in place.
    var paidToDriverSet: Boolean = false
    var payPalSet: Boolean = false
    var rideChargesSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          paidToDriver = nullableBigDecimalAdapter.fromJson(reader)
          paidToDriverSet = true
        }
        1 -> {
          payPal = nullablePayPalAdapter.fromJson(reader)
          payPalSet = true
        }
        2 -> {
          rideCharges = nullableArrayOfDrabeViaAdapter.fromJson(reader)
          rideChargesSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = PaymentDetails(
    )
    if (paidToDriverSet) {
      result.paidToDriver = paidToDriver
    }
    if (payPalSet) {
      result.payPal = payPal
    }
    if (rideChargesSet) {
      result.rideCharges = rideCharges
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: PaymentDetails?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Names here are written literally and must match the options list, including payPal next to
    // the snake_case keys.
    writer.name("paid_to_driver")
    nullableBigDecimalAdapter.toJson(writer, value.paidToDriver)
    writer.name("payPal")
    nullablePayPalAdapter.toJson(writer, value.payPal)
    writer.name("ride_charges")
    nullableArrayOfDrabeViaAdapter.toJson(writer, value.rideCharges)
    writer.endObject()
  }
}
