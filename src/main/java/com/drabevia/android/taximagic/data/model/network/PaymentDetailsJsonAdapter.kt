/*
 * Reads and writes PaymentDetails as a JSON object with the keys paid_to_driver, ride_charges and
 * payPal, handing each value to an adapter Moshi supplies for its type. fromJson builds the result
 * through the no-argument constructor and then sets only the properties whose keys appeared, so
 * absent keys keep whatever the constructor gave them. toJson writes all three keys in a fixed
 * order. The key list in options and the when branches must stay in the same order, because
 * selectName returns a position in that list.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.math.BigDecimal

class PaymentDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paid_to_driver",
      "ride_charges", "payPal")

  /**
   * The third argument is only a property name Moshi can use in its error messages; it does not
   * affect parsing.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter<BigDecimal?>(BigDecimal::class.java, emptySet(), "paidToDriver")

  private val nullableArrayOfDrabeViaAdapter: JsonAdapter<Array<DrabeVia>?> =
      moshi.adapter<Array<DrabeVia>?>(Types.arrayOf(DrabeVia::class.java), emptySet(),
      "rideCharges")

  private val nullablePayPalAdapter: JsonAdapter<PayPal?> = moshi.adapter<PayPal?>(PayPal::class.java,
      emptySet(), "payPal")

  override fun fromJson(reader: JsonReader): PaymentDetails {
    var paidToDriver0: BigDecimal? = null
    var rideCharges0: Array<DrabeVia>? = null
    var payPal0: PayPal? = null
    // The seen flags tell an absent key apart from one given as JSON null: a null still overwrites
    // the property, while absence leaves the constructor's value in place.
    var seenPaidToDriver: Boolean = false
    var seenRideCharges: Boolean = false
    var seenPayPal: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          paidToDriver0 = nullableBigDecimalAdapter.fromJson(reader)
          seenPaidToDriver = true
        }
        1 -> {
          rideCharges0 = nullableArrayOfDrabeViaAdapter.fromJson(reader)
          seenRideCharges = true
        }
        2 -> {
          payPal0 = nullablePayPalAdapter.fromJson(reader)
          seenPayPal = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unmatched key and skipValue drops its whole value, nested objects
          // or arrays included, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentDetails().apply {
      if (seenPaidToDriver) {
        this.paidToDriver = paidToDriver0
      }
      if (seenRideCharges) {
        this.rideCharges = rideCharges0
      }
      if (seenPayPal) {
        this.payPal = payPal0
      }
    }
  }

  /**
   * A null PaymentDetails throws here instead of writing JSON null; an adapter wrapped with
   * nullSafe() deals with null before this method is reached.
   */
  override fun toJson(writer: JsonWriter, value_: PaymentDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paid_to_driver")
    nullableBigDecimalAdapter.toJson(writer, value_.paidToDriver)
    writer.name("ride_charges")
    nullableArrayOfDrabeViaAdapter.toJson(writer, value_.rideCharges)
    writer.name("payPal")
    nullablePayPalAdapter.toJson(writer, value_.payPal)
    writer.endObject()
  }

  /**
   * Capacity 36 is the exact length of the result: 21 characters of prefix, 14 of the type name
   * and the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("PaymentDetails").append(')')
  }
}
