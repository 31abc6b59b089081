/*
 * Converts Meta to and from JSON with Moshi, passing the remaining_retries value to a Retries
 * adapter taken from the Moshi instance. fromJson reads the object once, skips unknown keys, and
 * records in a bitmask whether the key appeared. That mask decides whether Meta is built directly
 * or through Kotlin's default-argument constructor, which is looked up by reflection once and then
 * cached.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("remaining_retries")

    private val nullableRetriesAdapter: JsonAdapter<Retries?> =
        moshi.adapter<Retries?>(Retries::class.java, emptySet(), "remainingRetries")

    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    override fun fromJson(reader: JsonReader): Meta {
        var remainingRetries: Retries? = null
        // Each set bit marks a constructor parameter not seen in the JSON, so starting at -1
        // treats every parameter as absent until its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    remainingRetries = nullableRetriesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The key was present only if bit 0 alone is cleared, so the plain constructor can take
        // the value as it is; otherwise the declared default must be applied.
        if (mask0 == 0xfffffffe.toInt()) {
            return Meta(
                    remainingRetries
            )
        } else {
            val localConstructor: Constructor<Meta>? = constructorRef
            if (localConstructor == null) {
                // Kotlin's default-argument constructor takes the values, then the mask, then a
                // marker passed as null, and it uses the declared default for each parameter whose
                // bit is still set.
                val constructor: Constructor<Meta> = Meta::class.java.getDeclaredConstructor(
                        Retries::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                // The volatile cache lets later calls skip the reflective lookup, and other
                // threads see the stored reference once it is written.
                constructorRef =  constructor
                return (constructor.newInstance(remainingRetries, mask0, null))
            } else {
                return (localConstructor.newInstance(remainingRetries, mask0, null))
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Meta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("remaining_retries")
        nullableRetriesAdapter.toJson(writer, value_.remainingRetries)
        writer.endObject()
    }

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Meta").append(')')
    }
}
