/*
 * Streams PreBookAirport to and from JSON. fromJson reads five known keys into locals, marks which
 * ones appeared, and fills a new PreBookAirport with only those after the object ends. The pickups
 * and dropoffs arrays share one terminal-list adapter, and iata_code and name share one string
 * adapter. The polygon goes through a list-of-lists-of-Double adapter into the points property.
 * toJson writes all five keys in the same alphabetical order.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.PreBookResponse.AirportTerminal
import com.drabevia.android.taximagic.data.model.PreBookResponse.PreBookAirport
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PreBookResponse_PreBookAirportJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreBookAirport>() {
    /**
     * selectName index: 0 dropoffs, 1 iata_code, 2 name, 3 pickups, 4 polygon; reordering this
     * table means renumbering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dropoffs", "iata_code", "name",
        "pickups", "polygon")

    private val nullableListOfAirportTerminalAdapter: JsonAdapter<List<AirportTerminal>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AirportTerminal::class.java),
            emptySet(), "dropoffs")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "iataCode")

    /**
     * The nested newParameterizedType builds List<List<Double>> with boxed doubles, so each
     * polygon vertex arrives as its own inner list.
     */
    private val nullableListOfListOfDoubleAdapter: JsonAdapter<List<List<Double>>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
            Double::class.javaObjectType)), emptySet(), "points")

    override fun toString(): String = "GeneratedJsonAdapter(PreBookResponse.PreBookAirport)"

    override fun fromJson(reader: JsonReader): PreBookAirport {
        var dropoffs: List<AirportTerminal>? = null
        var iataCode: String? = null
        var name: String? = null
        var pickups: List<AirportTerminal>? = null
        var points: List<List<Double>>? = null
        var `dropoffs$set` = false
        var `iataCode$set` = false
        var `name$set` = false
        var `pickups$set` = false
        var `points$set` = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dropoffs = nullableListOfAirportTerminalAdapter.fromJson(reader)
                    `dropoffs$set` = true
                }
                1 -> {
                    iataCode = nullableStringAdapter.fromJson(reader)
                    `iataCode$set` = true
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    `name$set` = true
                }
                3 -> {
                    pickups = nullableListOfAirportTerminalAdapter.fromJson(reader)
                    `pickups$set` = true
                }
                4 -> {
                    // For "polygon":[[1.0,2.0],[3.0,4.0],[5.0,6.0]] points becomes three
                    // two-element lists; inner lengths are not checked here.
                    points = nullableListOfListOfDoubleAdapter.fromJson(reader)
                    `points$set` = true
                }
                -1 -> {
                    // Keys outside the table are dropped whole, so extra airport fields in a reply
                    // do not stop decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only flagged fields are assigned, so JSON without iata_code leaves iataCode at its
        // default null.
        return PreBookAirport().apply {
            if (`dropoffs$set`) {
                this.dropoffs = dropoffs
            }
            if (`iataCode$set`) {
                this.iataCode = iataCode
            }
            if (`name$set`) {
                this.name = name
            }
            if (`pickups$set`) {
                this.pickups = pickups
            }
            if (`points$set`) {
                this.points = points
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: PreBookAirport?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dropoffs")
        nullableListOfAirportTerminalAdapter.toJson(writer, value_.dropoffs)
        writer.name("iata_code")
        nullableStringAdapter.toJson(writer, value_.iataCode)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("pickups")
        nullableListOfAirportTerminalAdapter.toJson(writer, value_.pickups)
        // The JSON key is polygon while the property is points, so this name must stay in step
        // with the @Json annotation on PreBookAirport.points.
        writer.name("polygon")
        nullableListOfListOfDoubleAdapter.toJson(writer, value_.points)
        writer.endObject()
    }
}
