/*
 * Converts `RideFareDetails` to and from a JSON object of 25 snake_case keys. Nineteen of the keys
 * hold whole numbers and six hold decimals. All 25 share just two value adapters, one for `Int`
 * and one for `Double`, both taken from the `Moshi` passed to the constructor. `fromJson` needs a
 * non-null value for every key it finds, and any null, bad number or malformed value ends the
 * whole parse with an exception. Keys the body leaves out keep whatever `RideFareDetails()` sets
 * by default. `toJson` writes every property under its key, in the same order as `options`.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RideFareDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<RideFareDetails>() {

    /**
     * Each name's index is the branch number in `fromJson`'s `when`, so this list and those
     * branches must change together; `toJson` spells out the same keys separately and must be kept
     * in step by hand.
     */
    private val options =
        JsonReader.Options.of(
            "airport_fee",
            "base_fare",
            "booking_channel_id",
            "curb_credits",
            "driver_discounted_fare",
            "estimated_distance",
            "estimated_time",
            "from_latitude",
            "from_longitude",
            "id",
            "improvement_surcharge",
            "provider_id",
            "ride_id",
            "rider_discounted_fare",
            "rider_fare",
            "service_fee",
            "state_surcharge",
            "tip_amount",
            "tip_percentage",
            "to_latitude",
            "to_longitude",
            "toll",
            "total_fare",
            "total_fee",
            "user_id"
        )

    /**
     * Serves all nineteen integer properties; the name passed here only labels Moshi's messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "airportFee")
    /**
     * Serves the six decimal properties; a whole JSON number such as 12 is read as 12.0.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "estimatedDistance")

    override fun toString(): String = "GeneratedJsonAdapter(RideFareDetails)"

    override fun fromJson(reader: JsonReader): RideFareDetails {
        reader.beginObject()

        // A null local means "key not seen", because the reads below never let a null through;
        // that is why no separate seen-flags are needed, unlike in other adapters that keep them.
        var airportFee: Int? = null
        var baseFare: Int? = null
        var bookingChannelId: Int? = null
        var curbCredits: Int? = null
        var driverDiscountedFare: Int? = null
        var estimatedDistance: Double? = null
        var estimatedTime: Double? = null
        var fromLatitude: Double? = null
        var fromLongitude: Double? = null
        var id: Int? = null
        var improvementSurcharge: Int? = null
        var providerId: Int? = null
        var rideId: Int? = null
        var riderDiscountedFare: Int? = null
        var riderFare: Int? = null
        var serviceFee: Int? = null
        var stateSurcharge: Int? = null
        var tipAmount: Int? = null
        var tipPercentage: Int? = null
        var toLatitude: Double? = null
        var toLongitude: Double? = null
        var toll: Int? = null
        var totalFare: Int? = null
        var totalFee: Int? = null
        var userId: Int? = null

        // A key repeated in the body simply overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // Whole-number keys: a JSON null, a fraction such as 2.5, or a number beyond `Int`
                // range ends the parse with a `JsonDataException`, so no partly filled object is
                // ever returned.
                0 -> airportFee = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("airportFee", "airport_fee", reader)
                1 -> baseFare = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("baseFare", "base_fare", reader)
                2 -> bookingChannelId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookingChannelId", "booking_channel_id", reader)
                3 -> curbCredits = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("curbCredits", "curb_credits", reader)
                4 -> driverDiscountedFare = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("driverDiscountedFare", "driver_discounted_fare", reader)
                // Decimal keys: a JSON null or a non-number ends the parse in the same way as for
                // the integer keys.
                5 -> estimatedDistance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("estimatedDistance", "estimated_distance", reader)
                6 -> estimatedTime = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("estimatedTime", "estimated_time", reader)
                7 -> fromLatitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fromLatitude", "from_latitude", reader)
                8 -> fromLongitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fromLongitude", "from_longitude", reader)
                9 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                10 -> improvementSurcharge = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("improvementSurcharge", "improvement_surcharge", reader)
                11 -> providerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("providerId", "provider_id", reader)
                12 -> rideId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rideId", "ride_id", reader)
                13 -> riderDiscountedFare = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("riderDiscountedFare", "rider_discounted_fare", reader)
                14 -> riderFare = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("riderFare", "rider_fare", reader)
                15 -> serviceFee = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceFee", "service_fee", reader)
                16 -> stateSurcharge = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stateSurcharge", "state_surcharge", reader)
                17 -> tipAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tipAmount", "tip_amount", reader)
                18 -> tipPercentage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tipPercentage", "tip_percentage", reader)
                19 -> toLatitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toLatitude", "to_latitude", reader)
                20 -> toLongitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toLongitude", "to_longitude", reader)
                21 -> toll = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toll", "toll", reader)
                22 -> totalFare = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalFare", "total_fare", reader)
                23 -> totalFee = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalFee", "total_fee", reader)
                24 -> userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
            }
        }

        // Consumes the closing brace; the reader fails here if the object is not fully read.
        reader.endObject()

        // Starts from the no-argument constructor's defaults and overwrites only the keys the body
        // supplied.
        return RideFareDetails().apply {

            // Example: for `{"toll": 550}`, `toll` becomes 550, while `airportFee` is still null,
            // so it keeps `this.airportFee`, the constructor default.
            this.airportFee = airportFee ?: this.airportFee
            this.baseFare = baseFare ?: this.baseFare
            this.bookingChannelId = bookingChannelId ?: this.bookingChannelId
            this.curbCredits = curbCredits ?: this.curbCredits
            this.driverDiscountedFare = driverDiscountedFare ?: this.driverDiscountedFare
            this.estimatedDistance = estimatedDistance ?: this.estimatedDistance
            this.estimatedTime = estimatedTime ?: this.estimatedTime
            this.fromLatitude = fromLatitude ?: this.fromLatitude
            this.fromLongitude = fromLongitude ?: this.fromLongitude
            this.id = id ?: this.id
            this.improvementSurcharge = improvementSurcharge ?: this.improvementSurcharge
            this.providerId = providerId ?: this.providerId
            this.rideId = rideId ?: this.rideId
            this.riderDiscountedFare = riderDiscountedFare ?: this.riderDiscountedFare
            this.riderFare = riderFare ?: this.riderFare
            this.serviceFee = serviceFee ?: this.serviceFee
            this.stateSurcharge = stateSurcharge ?: this.stateSurcharge
            this.tipAmount = tipAmount ?: this.tipAmount
            this.tipPercentage = tipPercentage ?: this.tipPercentage
            this.toLatitude = toLatitude ?: this.toLatitude
            this.toLongitude = toLongitude ?: this.toLongitude
            this.toll = toll ?: this.toll
            this.totalFare = totalFare ?: this.totalFare
            this.totalFee = totalFee ?: this.totalFee
            this.userId = userId ?: this.userId


        }
    }

    /**
     * This adapter does not write a JSON null itself; callers that need that must use a
     * `nullSafe()` wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: RideFareDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All 25 keys are written every time, in `options` order, even when a value equals its
        // default.
        value_.let {
            writer.name("airport_fee")
            intAdapter.toJson(writer, it.airportFee)

            writer.name("base_fare")
            intAdapter.toJson(writer, it.baseFare)

            writer.name("booking_channel_id")
            intAdapter.toJson(writer, it.bookingChannelId)

            writer.name("curb_credits")
            intAdapter.toJson(writer, it.curbCredits)

            writer.name("driver_discounted_fare")
            intAdapter.toJson(writer, it.driverDiscountedFare)

            writer.name("estimated_distance")
            doubleAdapter.toJson(writer, it.estimatedDistance)

            writer.name("estimated_time")
            doubleAdapter.toJson(writer, it.estimatedTime)

            // Coordinates go through the same `Double` adapter as the distance and time estimates.
            writer.name("from_latitude")
            doubleAdapter.toJson(writer, it.fromLatitude)

            writer.name("from_longitude")
            doubleAdapter.toJson(writer, it.fromLongitude)

            writer.name("id")
            intAdapter.toJson(writer, it.id)

            writer.name("improvement_surcharge")
            intAdapter.toJson(writer, it.improvementSurcharge)

            writer.name("provider_id")
            intAdapter.toJson(writer, it.providerId)

            writer.name("ride_id")
            intAdapter.toJson(writer, it.rideId)

            writer.name("rider_discounted_fare")
            intAdapter.toJson(writer, it.riderDiscountedFare)

            writer.name("rider_fare")
            intAdapter.toJson(writer, it.riderFare)

            writer.name("service_fee")
            intAdapter.toJson(writer, it.serviceFee)

            writer.name("state_surcharge")
            intAdapter.toJson(writer, it.stateSurcharge)

            writer.name("tip_amount")
            intAdapter.toJson(writer, it.tipAmount)

            writer.name("tip_percentage")
            intAdapter.toJson(writer, it.tipPercentage)

            writer.name("to_latitude")
            doubleAdapter.toJson(writer, it.toLatitude)

            writer.name("to_longitude")
            doubleAdapter.toJson(writer, it.toLongitude)

            writer.name("toll")
            intAdapter.toJson(writer, it.toll)

            writer.name("total_fare")
            intAdapter.toJson(writer, it.totalFare)

            writer.name("total_fee")
            intAdapter.toJson(writer, it.totalFee)

            // Last key; after it the object is closed outside the `let` block.
            writer.name("user_id")
            intAdapter.toJson(writer, it.userId)
        }

        // Closes the object opened by `beginObject`; it must come after the last name and value
        // pair, because a dangling name makes the writer fail.
        writer.endObject()
    }
}
