/*
 * Converts Location to and from a JSON object one key at a time. Reading matches each key against
 * a fixed name table and parses the value into a local. Only after the closing brace does it build
 * a Location with the no-argument constructor and copy in what was seen. Nullable strings share
 * one string adapter, while the primitives go through boolean and double adapters and reject a
 * JSON null. Writing emits every property in a fixed order under the same keys the reader accepts.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {
    /**
     * Each key's position here is the index selectName returns, so this table must stay in step
     * with the when branches in fromJson; adding or reordering a key means renumbering those
     * branches. Entries are JSON names, which is why zip and type appear rather than the property
     * names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "name",
            "city",
            "state",
            "country",
            "zip",
            "line1",
            "formatted_short",
            "formatted_long",
            "currentTimeString",
            "isDropOff",
            "latitude",
            "longitude",
            "distance_from_reference",
            "favorite_label",
            "favorite_id",
            "location_id",
            "id",
            "type"
    )
    /**
     * One adapter serves every nullable string property, not only name, and a null result from it
     * is stored as is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isDropOff")
    /**
     * latitude, longitude and distanceFromReference all share this adapter.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(), "latitude")

    /**
     * Keys may come in any order, and a repeated key is parsed again so the later value wins. For
     * example, {"zip":"12345","latitude":1.5,"extra":true} skips extra, sets postalCode to 12345
     * and latitude to 1.5, and leaves longitude at 0.0 and name at null.
     */
    override fun fromJson(reader: JsonReader): Location? {
        var name: String? = null
        var city: String? = null
        var state: String? = null
        var country: String? = null
        var zip: String? = null
        var line1: String? = null
        var formattedShort: String? = null
        var formattedLong: String? = null
        var currentTimeString: String? = null
        var isDropOff: Boolean? = null
        // Primitive properties are held as nullable locals so that null can mean the key never
        // appeared.
        var latitude: Double? = null
        var longitude: Double? = null
        var distanceFromReference: Double? = null
        var favoriteLabel: String? = null
        var favoriteId: String? = null
        var locationId: String? = null
        var id: String? = null
        var locationType: String? = null

        // Flags record which nullable properties were present in the JSON
        var nameSet = false
        var citySet = false
        var stateSet = false
        var countrySet = false
        var zipSet = false
        var line1Set = false
        var formattedShortSet = false
        var formattedLongSet = false
        var currentTimeStringSet = false
        var favoriteLabelSet = false
        var favoriteIdSet = false
        var locationIdSet = false
        var idSet = false
        var locationTypeSet = false

        // beginObject fails unless the next token opens an object, so an array or scalar in place
        // of a location is rejected here.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key gives -1, and both its name and its value must be
                    // consumed, or the next selectName would land on the value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The flag is set even when the value is null, so an explicit JSON null
                    // reaches the property while an absent key leaves the default untouched.
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                1 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    citySet = true
                }
                2 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    stateSet = true
                }
                3 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    countrySet = true
                }
                4 -> {
                    zip = nullableStringAdapter.fromJson(reader)
                    zipSet = true
                }
                5 -> {
                    line1 = nullableStringAdapter.fromJson(reader)
                    line1Set = true
                }
                6 -> {
                    formattedShort = nullableStringAdapter.fromJson(reader)
                    formattedShortSet = true
                }
                7 -> {
                    formattedLong = nullableStringAdapter.fromJson(reader)
                    formattedLongSet = true
                }
                8 -> {
                    currentTimeString = nullableStringAdapter.fromJson(reader)
                    currentTimeStringSet = true
                }
                9 -> {
                    isDropOff = booleanAdapter.fromJson(reader)
                    if (isDropOff == null) {
                        // A present but null isDropOff is an error naming both the property and
                        // its JSON key, since the property cannot hold null.
                        throw Util.unexpectedNull("isDropOff", "isDropOff", reader)
                    }
                }
                10 -> {
                    latitude = doubleAdapter.fromJson(reader)
                    if (latitude == null) {
                        throw Util.unexpectedNull("latitude", "latitude", reader)
                    }
                }
                11 -> {
                    longitude = this.doubleAdapter.fromJson(reader)
                    if (longitude == null) {
                        throw Util.unexpectedNull("longitude", "longitude", reader)
                    }
                }
                12 -> {
                    distanceFromReference = this.doubleAdapter.fromJson(reader)
                    if (distanceFromReference == null) {
                        // The property and JSON names differ here, so the error reports both to
                        // locate the bad key.
                        throw Util.unexpectedNull("distanceFromReference", "distance_from_reference", reader)
                    }
                }
                13 -> {
                    favoriteLabel = nullableStringAdapter.fromJson(reader)
                    favoriteLabelSet = true
                }
                14 -> {
                    favoriteId = nullableStringAdapter.fromJson(reader)
                    favoriteIdSet = true
                }
                15 -> {
                    locationId = nullableStringAdapter.fromJson(reader)
                    locationIdSet = true
                }
                16 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                17 -> {
                    locationType = nullableStringAdapter.fromJson(reader)
                    locationTypeSet = true
                }
            }
        }
        // Consumes the closing brace so the reader is left just past this object for the caller.
        reader.endObject()

        // The object is built only after the whole input is read, so a thrown error never leaves a
        // half-filled Location behind.
        val instance = Location()
        if (nameSet) {
            instance.name = name
        }
        if (citySet) {
            instance.city = city
        }
        if (stateSet) {
            instance.state = state
        }
        if (countrySet) {
            instance.country = country
        }
        if (zipSet) {
            instance.postalCode = zip
        }
        if (line1Set) {
            instance.line1 = line1
        }
        if (formattedShortSet) {
            instance.formattedShort = formattedShort
        }
        if (formattedLongSet) {
            instance.formattedLong = formattedLong
        }
        if (currentTimeStringSet) {
            instance.currentTimeString = currentTimeString
        }
        // For primitives, null means the key was absent, so the elvis keeps the class default of
        // false or 0.0 instead of overwriting it.
        instance.isDropOff = isDropOff ?: instance.isDropOff
        instance.latitude = latitude ?: instance.latitude
        instance.longitude = longitude ?: instance.longitude
        instance.distanceFromReference = distanceFromReference ?: instance.distanceFromReference
        if (favoriteLabelSet) {
            instance.favoriteLabel = favoriteLabel
        }
        if (favoriteIdSet) {
            instance.favoriteId = favoriteId
        }
        if (locationIdSet) {
            instance.locationId = locationId
        }
        if (idSet) {
            instance.id = id
        }
        if (locationTypeSet) {
            instance.locationType = locationType
        }
        return instance
    }

    /**
     * Writes all eighteen keys in a fixed order, nullable ones included; whether a null string
     * shows up in the output depends on the writer's serializeNulls setting. A null Location is
     * refused outright, so callers that need null support must wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: Location?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value.city)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value.state)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("zip")
        nullableStringAdapter.toJson(writer, value.postalCode)
        writer.name("line1")
        nullableStringAdapter.toJson(writer, value.line1)
        writer.name("formatted_short")
        nullableStringAdapter.toJson(writer, value.formattedShort)
        writer.name("formatted_long")
        nullableStringAdapter.toJson(writer, value.formattedLong)
        // currentTimeString and isDropOff carry no Json annotation, so their keys are the property
        // names, matching the names table used when reading.
        writer.name("currentTimeString")
        nullableStringAdapter.toJson(writer, value.currentTimeString)
        writer.name("isDropOff")
        booleanAdapter.toJson(writer, value.isDropOff)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("distance_from_reference")
        doubleAdapter.toJson(writer, value.distanceFromReference)
        writer.name("favorite_label")
        nullableStringAdapter.toJson(writer, value.favoriteLabel)
        writer.name("favorite_id")
        nullableStringAdapter.toJson(writer, value.favoriteId)
        writer.name("location_id")
        nullableStringAdapter.toJson(writer, value.locationId)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.locationType)
        writer.endObject()
    }

    /**
     * A fixed label that identifies this adapter in logs and debug output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Location)"
    }
}
