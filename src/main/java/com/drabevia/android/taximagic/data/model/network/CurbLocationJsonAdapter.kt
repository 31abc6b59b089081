/*
 * Converts CurbLocation to and from JSON. The first thirteen keys feed CurbLocation's constructor,
 * while isAirport and the eight keys after it are mutable properties assigned after construction.
 * fromJson records which constructor keys it saw in the bit mask mask0. When all thirteen are
 * present it calls the primary constructor directly; otherwise it calls, through cached
 * reflection, the constructor variant that takes a mask, so Kotlin fills absent parameters with
 * their declared defaults. toJson writes all twenty-two keys in options order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CurbLocationJsonAdapter(moshi: Moshi) : JsonAdapter<CurbLocation>() {
  /**
   * Position here is the index selectName returns. Indices 0 to 12 must stay in constructor
   * parameter order, because the key at index i clears mask bit i, which stands for parameter i.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "city", "state", "country",
      "postal_code", "line1", "formatted_short", "latitude", "longitude", "id",
      "routablePointLatitude", "routablePointLongitude", "routableDistance", "isAirport",
      "stateFull", "iataCode", "locality", "airportName", "customLine1", "internationalStreetNumber",
      "internationalStreetName", "poiName")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(), "name")

  /**
   * Non-null adapter for latitude and longitude, where a JSON null is rejected; the routable
   * coordinates use the boxed nullable adapter instead.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      setOf(), "latitude")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, setOf(), "routablePointLatitude")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      setOf(), "isAirport")

  @Volatile
  private var constructorRef: Constructor<CurbLocation>? = null

  override fun fromJson(reader: JsonReader): CurbLocation {
    // These start at 0.0 rather than null so the reflective call still has a double to pass when
    // the key is absent; the constructor default then replaces that value.
    var latitude: Double? = 0.0
    var longitude: Double? = 0.0
    var name: String? = null
    var city: String? = null
    var state: String? = null
    var country: String? = null
    var postalCode: String? = null
    var line1: String? = null
    var formattedShort: String? = null
    var id: String? = null
    var routablePointLatitude: Double? = null
    var routablePointLongitude: Double? = null
    var routableDistance: Double? = null
    // isAirport is not a constructor parameter, so it has no mask bit, and null here means the key
    // was absent.
    var isAirport: Boolean? = null
    var stateFull: String? = null
    var iataCode: String? = null
    var locality: String? = null
    var airportName: String? = null
    var customLine1: String? = null
    var internationalStreetNumber: String? = null
    var internationalStreetName: String? = null
    var poiName: String? = null
    // These flags tell a missing key from an explicit null for the properties assigned after
    // construction.
    var stateFullSet: Boolean = false
    var iataCodeSet: Boolean = false
    var localitySet: Boolean = false
    var airportNameSet: Boolean = false
    var customLine1Set: Boolean = false
    var internationalStreetNumberSet: Boolean = false
    var internationalStreetNameSet: Boolean = false
    var poiNameSet: Boolean = false
    // -1 has all 32 bits set; reading the key at index i clears bit i, marking that constructor
    // argument as supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          // 0xfffffffe is -1 with bit 0 off, and each following case clears the next bit up,
          // through bit 12 for routableDistance.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          city = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          state = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          postalCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          line1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          formattedShort = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // A JSON null for latitude or longitude throws instead of leaving the constructor
          // default.
          latitude = doubleAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("latitude", "latitude", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          longitude = doubleAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("longitude", "longitude", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          routablePointLatitude = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          routablePointLongitude = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          routableDistance = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> isAirport = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isAirport", "isAirport", reader)
        14 -> {
          stateFull = nullableStringAdapter.fromJson(reader)
          stateFullSet = true
        }
        15 -> {
          iataCode = nullableStringAdapter.fromJson(reader)
          iataCodeSet = true
        }
        16 -> {
          locality = nullableStringAdapter.fromJson(reader)
          localitySet = true
        }
        17 -> {
          airportName = nullableStringAdapter.fromJson(reader)
          airportNameSet = true
        }
        18 -> {
          customLine1 = nullableStringAdapter.fromJson(reader)
          customLine1Set = true
        }
        19 -> {
          internationalStreetNumber = nullableStringAdapter.fromJson(reader)
          internationalStreetNumberSet = true
        }
        20 -> {
          internationalStreetName = nullableStringAdapter.fromJson(reader)
          internationalStreetNameSet = true
        }
        21 -> {
          poiName = nullableStringAdapter.fromJson(reader)
          poiNameSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 is -1 with bits 0 to 12 cleared, which means all thirteen constructor keys were
    // read. Example: JSON missing only postal_code leaves bit 4 set, so mask0 is 0xffffe010 and
    // the reflective branch runs.
    if (mask0 == 0xffffe000.toInt()) {
      return CurbLocation(name, city, state, country, postalCode, line1, formattedShort,
          latitude!!, longitude!!, id, routablePointLatitude, routablePointLongitude,
          routableDistance).apply {
        // An absent isAirport keeps whatever value the constructed object already has.
        this.isAirport = isAirport ?: this.isAirport
        this.stateFull = if (stateFullSet) stateFull else this.stateFull
        this.iataCode = if (iataCodeSet) iataCode else this.iataCode
        this.locality = if (localitySet) locality else this.locality
        this.airportName = if (airportNameSet) airportName else this.airportName
        this.customLine1 = if (customLine1Set) customLine1 else this.customLine1
        this.internationalStreetNumber = if (internationalStreetNumberSet) internationalStreetNumber
            else this.internationalStreetNumber
        this.internationalStreetName = if (internationalStreetNameSet) internationalStreetName else
            this.internationalStreetName
        this.poiName = if (poiNameSet) poiName else this.poiName
      }
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructorRef: Constructor<CurbLocation>? = this.constructorRef
      // The signature is the thirteen parameters followed by an Int mask and a marker; Kotlin
      // applies the declared default for every parameter whose mask bit is still set.
      val constructorRef = localConstructorRef ?:
          CurbLocation::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
          String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Arguments for absent keys are placeholders (null, or 0.0 for the coordinates) and are
      // replaced by defaults because their bits remain set; the trailing null fills the marker
      // slot.
      return constructorRef.newInstance(
          name,
          city,
          state,
          country,
          postalCode,
          line1,
          formattedShort,
          latitude,
          longitude,
          id,
          routablePointLatitude,
          routablePointLongitude,
          routableDistance,
          mask0,
          null
      ).apply {
        // Properties outside the constructor are applied the same way in both branches, so an
        // absent key keeps the object's own value.
        this.isAirport = isAirport ?: this.isAirport
        this.stateFull = if (stateFullSet) stateFull else this.stateFull
        this.iataCode = if (iataCodeSet) iataCode else this.iataCode
        this.locality = if (localitySet) locality else this.locality
        this.airportName = if (airportNameSet) airportName else this.airportName
        this.customLine1 = if (customLine1Set) customLine1 else this.customLine1
        this.internationalStreetNumber = if (internationalStreetNumberSet) internationalStreetNumber
            else this.internationalStreetNumber
        this.internationalStreetName = if (internationalStreetNameSet) internationalStreetName else
            this.internationalStreetName
        this.poiName = if (poiNameSet) poiName else this.poiName
      }
    }
  }

  /**
   * Every key is written, nulls included, so the output always carries all twenty-two names.
   */
  override fun toJson(writer: JsonWriter, value_: CurbLocation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("country")
    // The countryCode property goes out under "country", the same key fromJson passes as the
    // fourth constructor argument.
    nullableStringAdapter.toJson(writer, value_.countryCode)
    writer.name("postal_code")
    nullableStringAdapter.toJson(writer, value_.postalCode)
    writer.name("line1")
    nullableStringAdapter.toJson(writer, value_.line1)
    writer.name("formatted_short")
    nullableStringAdapter.toJson(writer, value_.formattedShort)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("routablePointLatitude")
    nullableDoubleAdapter.toJson(writer, value_.routablePointLatitude)
    writer.name("routablePointLongitude")
    nullableDoubleAdapter.toJson(writer, value_.routablePointLongitude)
    writer.name("routableDistance")
    nullableDoubleAdapter.toJson(writer, value_.routableDistance)
    writer.name("isAirport")
    // isAirport goes through the non-null adapter, matching fromJson's rejection of a null value
    // for this key.
    booleanAdapter.toJson(writer, value_.isAirport)
    writer.name("stateFull")
    nullableStringAdapter.toJson(writer, value_.stateFull)
    writer.name("iataCode")
    nullableStringAdapter.toJson(writer, value_.iataCode)
    writer.name("locality")
    nullableStringAdapter.toJson(writer, value_.locality)
    writer.name("airportName")
    nullableStringAdapter.toJson(writer, value_.airportName)
    writer.name("customLine1")
    nullableStringAdapter.toJson(writer, value_.customLine1)
    writer.name("internationalStreetNumber")
    nullableStringAdapter.toJson(writer, value_.internationalStreetNumber)
    writer.name("internationalStreetName")
    nullableStringAdapter.toJson(writer, value_.internationalStreetName)
    writer.name("poiName")
    nullableStringAdapter.toJson(writer, value_.poiName)
    writer.endObject()
  }

  /**
   * Capacity 34 is 21 for the prefix, 12 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CurbLocation").append(')') }
}
