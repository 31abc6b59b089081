/*
 * Converts ActiveRide objects to and from JSON objects with snake_case keys, using Moshi. Reading
 * matches each key against the fixed options table and decodes its value with one of the delegate
 * adapters, which are built once from the Moshi instance. Each key read clears that key's bit in a
 * mask, and unknown keys are skipped. When every key has been seen, the primary constructor is
 * called directly. Otherwise the mask goes to Kotlin's synthetic defaults constructor, found by
 * reflection and cached, so missing keys take ActiveRide's declared defaults; writing emits all 22
 * keys in table order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ActiveRideJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveRide>() {
  /**
   * A key's position in this table is the index selectName returns and the bit number cleared in
   * mask0, so this order must stay in step with the when branches in fromJson: "ride_id" is index
   * 0 and bit 1, "specific_change" is index 21 and bit 2097152.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ride_id",
      "pickup", "pickup_description", "pickup_longitude", "pickup_latitude", "dropoff",
      "dropoff_longitude", "dropoff_latitude", "dropoff_description", "pickup_time",
      "payment_type", "payment_method_id", "copay", "ride_vehicle", "ride_status",
      "is_asynchronous_bounce", "pair_status", "pair_request_id", "fare_estimate", "streethail",
      "alert", "specific_change")

  /**
   * Shared by ride_id and pair_request_id; both are non-null, so a JSON null in either key ends
   * parsing with an exception instead of storing null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "rideId")

  /**
   * One string adapter serves every nullable text key, since they all decode the same way.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pickup")

  /**
   * Used for the four coordinate keys, which are non-null, so a JSON null in any of them ends
   * parsing with an exception.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "pickupLongitude")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "paymentMethodId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "copay")

  private val nullableRideVehicleAdapter: JsonAdapter<RideVehicle?> =
      moshi.adapter(RideVehicle::class.java, emptySet(), "rideVehicle")

  private val nullableRideStatusAdapter: JsonAdapter<RideStatus?> =
      moshi.adapter(RideStatus::class.java, emptySet(), "rideStatus")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isAsyncBounce")

  private val nullableFareEstimateAdapter: JsonAdapter<FareEstimate?> =
      moshi.adapter(FareEstimate::class.java, emptySet(), "fareEstimate")

  /**
   * Only streethail uses this non-null adapter; is_asynchronous_bounce uses the nullable Boolean
   * adapter above.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isStreetHail")

  private val nullableAlertAdapter: JsonAdapter<Alert?> = moshi.adapter(Alert::class.java,
      emptySet(), "alert")

  @Volatile
  private var constructorRef: Constructor<ActiveRide>? = null

  /**
   * The capacity 32 equals the result's length: 21 characters of prefix, 10 of the class name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("ActiveRide").append(')')
  }

  /**
   * Expects the reader at the start of a JSON object and consumes it through its closing brace. A
   * missing key leaves its local at the starting value below with its mask bit still set, and a
   * repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): ActiveRide {
    var pickupDescription: String? = null
    // These starting values (0, 0.0, false, null) reach ActiveRide only when their key appeared;
    // for an absent key, the set mask bit makes the defaults constructor ignore the passed value
    // and use the property's own default.
    var dropOffLongitude: Double = 0.toDouble()
    var dropOffLatitude: Double = 0.toDouble()
    var rideId: Int? = 0
    var pickup: String? = null
    var pickupLongitude: Double = 0.toDouble()
    var pickupLatitude: Double = 0.toDouble()
    var dropOff: String? = null
    var dropOffDescription: String? = null
    var pickupTime: String? = null
    var paymentMethodId0: Int? = null
    var paymentType0: String? = null
    var copay0: Double? = null
    var rideVehicle: RideVehicle? = null
    var rideStatus: RideStatus? = null
    var isAsyncBounce0: Boolean? = null
    var pairStatus: String? = null
    var pairRequestId0: Int? = 0
    var fareEstimate: FareEstimate? = null
    var isStreetHail: Boolean? = false
    var alert: Alert? = null
    var specificChange: String? = null
    // All 32 bits start set and each recognised key clears bit n for option index n, so after the
    // loop any set bit among the low 22 marks a key that never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName returns -1 for a name not in options; skipping both the name and the whole
          // value, nested objects and arrays included, lets extra fields pass without failing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // ride_id must not be null: an explicit JSON null throws a JsonDataException that names
          // both the Kotlin property and the JSON key.
          rideId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rideId", "ride_id",
              reader)
          // 1.inv() has every bit set except bit 0, so the AND clears only ride_id's bit; every
          // other branch does the same with its own power of two, up to 2^21.
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          pickup = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          pickupDescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          pickupLongitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pickupLongitude",
              "pickup_longitude", reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          pickupLatitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pickupLatitude",
              "pickup_latitude", reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          dropOff = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          dropOffLongitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dropOffLongitude",
              "dropoff_longitude", reader)
          mask0 = mask0 and (64.inv())
        }
        7 -> {
          dropOffLatitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dropOffLatitude",
              "dropoff_latitude", reader)
          mask0 = mask0 and (128.inv())
        }
        8 -> {
          dropOffDescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (256.inv())
        }
        9 -> {
          pickupTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (512.inv())
        }
        10 -> {
          paymentType0 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1024.inv())
        }
        11 -> {
          paymentMethodId0 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (2048.inv())
        }
        12 -> {
          copay0 = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (4096.inv())
        }
        13 -> {
          rideVehicle = nullableRideVehicleAdapter.fromJson(reader)
          mask0 = mask0 and (8192.inv())
        }
        14 -> {
          rideStatus = nullableRideStatusAdapter.fromJson(reader)
          mask0 = mask0 and (16384.inv())
        }
        15 -> {
          isAsyncBounce0 = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (32768.inv())
        }
        16 -> {
          pairStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (65536.inv())
        }
        17 -> {
          // pair_request_id reuses the non-null intAdapter, so it rejects null just as ride_id
          // does, even though its local is declared Int?.
          pairRequestId0 = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("pairRequestId", "pair_request_id", reader)
          mask0 = mask0 and (131072.inv())
        }
        18 -> {
          fareEstimate = nullableFareEstimateAdapter.fromJson(reader)
          mask0 = mask0 and (262144.inv())
        }
        19 -> {
          // An explicit null here throws, but a missing streethail key is different: it yields
          // ActiveRide's default through the mask.
          isStreetHail = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isStreetHail",
              "streethail", reader)
          mask0 = mask0 and (524288.inv())
        }
        20 -> {
          alert = nullableAlertAdapter.fromJson(reader)
          mask0 = mask0 and (1048576.inv())
        }
        21 -> {
          specificChange = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2097152.inv())
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // -4194304 is -1 with its low 22 bits cleared (-2^22), so this test holds only when all 22
    // keys were read; every argument is then known and the ordinary constructor is called without
    // reflection. Example: if only "alert" is absent, bit 20 (1048576) stays set, mask0 is
    // -3145728 and the else branch runs.
    if (mask0 == -4194304) {
      // Single-invocation case
      return ActiveRide(
          rideId = rideId!!,
          pickup = pickup,
          pickupDescription = pickupDescription,
          pickupLongitude = pickupLongitude,
          pickupLatitude = pickupLatitude,
          dropoff = dropOff,
          dropOffLongitude = dropOffLongitude,
          dropOffLatitude = dropOffLatitude,
          dropOffDescription = dropOffDescription,
          pickupTime = pickupTime,
          paymentType = paymentType0,
          paymentMethodId = paymentMethodId0,
          copay = copay0,
          rideVehicle = rideVehicle,
          rideStatus = rideStatus,
          isAsyncBounce = isAsyncBounce0,
          pairStatus = pairStatus,
          pairRequestId = pairRequestId0!!,
          fareEstimate = fareEstimate,
          isStreetHail = isStreetHail!!,
          alert = alert,
          specificChange = specificChange
      )
    } else {
      // The parameter types must match ActiveRide's primary constructor in order, primitive versus
      // boxed included, followed by the Int mask and the DefaultConstructorMarker that Kotlin
      // appends to its defaults constructor; any mismatch makes getDeclaredConstructor throw
      // NoSuchMethodException.
      val localConstructor = constructorRef ?: ActiveRide::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java,
          Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, String::class.java,
          Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, Double::class.javaObjectType,
          RideVehicle::class.java, RideStatus::class.java, Boolean::class.javaObjectType, String::class.java,
          Int::class.javaPrimitiveType, FareEstimate::class.java, Boolean::class.javaPrimitiveType,
          Alert::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Arguments follow the same order as the types above; mask0 selects which parameters take
      // their default, and null fills the marker slot.
      return localConstructor.newInstance(
          rideId,
          pickup,
          pickupDescription,
          pickupLongitude,
          pickupLatitude,
          dropOff,
          dropOffLongitude,
          dropOffLatitude,
          dropOffDescription,
          pickupTime,
          paymentType0,
          paymentMethodId0,
          copay0,
          rideVehicle,
          rideStatus,
          isAsyncBounce0,
          pairStatus,
          pairRequestId0,
          fareEstimate,
          isStreetHail,
          alert,
          specificChange,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every key in the fixed order below, whichever keys were present when the object was
   * read. Whether null-valued keys appear in the output depends on the writer's serializeNulls
   * setting, and a null ActiveRide is rejected rather than written as null.
   */
  override fun toJson(writer: JsonWriter, value_: ActiveRide?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ride_id")
    intAdapter.toJson(writer, value_.rideId)
    writer.name("pickup")
    nullableStringAdapter.toJson(writer, value_.pickup)
    writer.name("pickup_description")
    nullableStringAdapter.toJson(writer, value_.pickupDescription)
    writer.name("pickup_longitude")
    doubleAdapter.toJson(writer, value_.pickupLongitude)
    writer.name("pickup_latitude")
    doubleAdapter.toJson(writer, value_.pickupLatitude)
    writer.name("dropoff")
    nullableStringAdapter.toJson(writer, value_.dropoff)
    writer.name("dropoff_longitude")
    doubleAdapter.toJson(writer, value_.dropOffLongitude)
    writer.name("dropoff_latitude")
    doubleAdapter.toJson(writer, value_.dropOffLatitude)
    writer.name("dropoff_description")
    nullableStringAdapter.toJson(writer, value_.dropOffDescription)
    writer.name("pickup_time")
    nullableStringAdapter.toJson(writer, value_.pickupTime)
    writer.name("payment_type")
    nullableStringAdapter.toJson(writer, value_.paymentType)
    writer.name("payment_method_id")
    nullableIntAdapter.toJson(writer, value_.paymentMethodId)
    writer.name("copay")
    nullableDoubleAdapter.toJson(writer, value_.copay)
    writer.name("ride_vehicle")
    nullableRideVehicleAdapter.toJson(writer, value_.rideVehicle)
    writer.name("ride_status")
    nullableRideStatusAdapter.toJson(writer, value_.rideStatus)
    writer.name("is_asynchronous_bounce")
    nullableBooleanAdapter.toJson(writer, value_.isAsyncBounce)
    writer.name("pair_status")
    nullableStringAdapter.toJson(writer, value_.pairStatus)
    writer.name("pair_request_id")
    intAdapter.toJson(writer, value_.pairRequestId)
    writer.name("fare_estimate")
    nullableFareEstimateAdapter.toJson(writer, value_.fareEstimate)
    writer.name("streethail")
    booleanAdapter.toJson(writer, value_.isStreetHail)
    writer.name("alert")
    nullableAlertAdapter.toJson(writer, value_.alert)
    writer.name("specific_change")
    nullableStringAdapter.toJson(writer, value_.specificChange)
    writer.endObject()
  }
}
