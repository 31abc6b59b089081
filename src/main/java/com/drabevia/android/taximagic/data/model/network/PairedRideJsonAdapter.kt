/*
 * Reads and writes PairedRide JSON with Moshi, handling each field explicitly. fromJson matches
 * each key against a fixed option list and decodes it with an adapter shared by every field of
 * that type. It also records in a bitmask which keys appeared. When all eleven keys were present
 * it calls the constructor directly; otherwise it looks up the default-argument constructor once,
 * caches it, and passes the mask so absent fields take their declared defaults. toJson writes all
 * eleven names in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.drabevia.android.taximagic.data.model.network.error.ClientServiceError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PairedRideJsonAdapter(moshi: Moshi) : JsonAdapter<PairedRide>() {
    /**
     * Key order here fixes the index that selectName returns, so the when branches 0 to 10 depend
     * on it; adding a key means appending it here and adding a branch and a mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "created_at",
            "external_id", "id", "ride_id", "message", "status", "updated_at", "user_id", "ride",
            "errors")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "code")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    private val nullableActiveRideAdapter: JsonAdapter<ActiveRide?> =
            moshi.adapter(ActiveRide::class.java, emptySet(), "ride")

    private val nullableListOfClientServiceErrorAdapter:
            JsonAdapter<List<ClientServiceError>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ClientServiceError::class.java), emptySet(), "errors")

    /**
     * Cached reflective constructor, looked up on the first partial object; Volatile makes one
     * thread's lookup visible to others, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PairedRide>? = null

    override fun fromJson(reader: JsonReader): PairedRide {
        var code: String? = null
        var createdAt: String? = null
        var externalId: String? = null
        var id: Int? = null
        var rideId: Int? = null
        var message: String? = null
        var status: String? = null
        var updatedAt: String? = null
        var userId: Int? = null
        var ride: ActiveRide? = null
        var errors: List<ClientServiceError>? = null
        // All 32 bits start set; each decoded key clears bit n for option n, so a cleared bit
        // means the JSON supplied that field, even when its value was null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0; in the same way status, index 6, clears bit 6 with 0xffffffbf,
                    // up to errors clearing bit 10.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    externalId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    rideId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    userId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    ride = nullableActiveRideAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    errors = nullableListOfClientServiceErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unmatched name and its value must be consumed, or the next hasNext
                    // and selectName would read the wrong token.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 has only the low eleven bits clear, so this holds just when every one of the
        // eleven keys appeared; a repeated key clears the same bit again and its later value wins.
        if (mask0 == 0xfffff800.toInt()) {
            return PairedRide(
                    code = code,
                    createdAt = createdAt,
                    externalId = externalId,
                    id = id,
                    rideId = rideId,
                    message = message,
                    status = status,
                    updatedAt = updatedAt,
                    userId = userId,
                    ride = ride,
                    errors = errors
                )
        } else {
            // Some key was missing; for example, JSON with only status gives mask 0xffffffbf. The
            // constructor taking the eleven fields plus an int mask and a marker treats each
            // still-set bit as use the default, which here is null for every field but status.
            val localConstructor = this.constructorRef ?: PairedRide::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer::class.java,
                    Integer::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer::class.java,
                    ActiveRide::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    code,
                    createdAt,
                    externalId,
                    id,
                    rideId,
                    message,
                    status,
                    updatedAt,
                    userId,
                    ride,
                    errors,
                    mask0,
                    null
                )
        }
    }

    /**
     * Accepts non-null values only; callers that need null support wrap this adapter with
     * nullSafe(). Every property is written in declaration order, null ones included, through the
     * field adapters.
     */
    override fun toJson(writer: JsonWriter, value_: PairedRide?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("external_id")
        nullableStringAdapter.toJson(writer, value_.externalId)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("ride_id")
        nullableIntAdapter.toJson(writer, value_.rideId)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.name("user_id")
        nullableIntAdapter.toJson(writer, value_.userId)
        writer.name("ride")
        nullableActiveRideAdapter.toJson(writer, value_.ride)
        writer.name("errors")
        nullableListOfClientServiceErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    /**
     * Names the adapter for debugging; 32 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PairedRide").append(')')
    }
}
