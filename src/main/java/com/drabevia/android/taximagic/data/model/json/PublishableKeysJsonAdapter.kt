/*
 * Reads and writes PublishableKeys with Moshi, using a bit mask to record whether the JSON
 * supplied "pubnub". If the key appeared, the public constructor is called directly. If it did
 * not, the Kotlin default-argument constructor is looked up by reflection, cached, and given the
 * mask so that it applies the declared default.
 */
package com.drabevia.android.taximagic.data.model.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PublishableKeysJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PublishableKeys>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pubnub")

    private val nullablePubnubPublishableKeyAdapter: JsonAdapter<PubnubPublishableKey?> = moshi.adapter(PubnubPublishableKey::class.java,
            emptySet(), "pubnub")

    /**
     * Filled in on the first decode that needs it. Concurrent first calls may each look it up, and
     * each stores an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PublishableKeys>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PublishableKeys)"

    override fun fromJson(reader: JsonReader): PublishableKeys {
        var pubnub: PubnubPublishableKey? = null
        // -1 has every bit set. Clearing bit 0 records that pubnub was read, even when its value
        // was null.
        var setMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pubnub = nullablePubnubPublishableKeyAdapter.fromJson(reader)
                    setMask = setMask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so {"pubnub":null} still takes this path and passes null
        // explicitly.
        if (setMask == -2) {
            return PublishableKeys(pubnub)
        }
        // Properties missing from the JSON take the constructor defaults
        val localConstructor: Constructor<PublishableKeys> = this.constructorRef
                ?: PublishableKeys::class.java.getDeclaredConstructor(PubnubPublishableKey::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // For {}, the mask stays -1, bit 0 stays set, and the constructor uses the declared
        // default for pubnub. The trailing null fills the marker parameter.
        return localConstructor.newInstance(pubnub, setMask, null)
    }

    override fun toJson(writer: JsonWriter, value: PublishableKeys?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("pubnub")
        nullablePubnubPublishableKeyAdapter.toJson(writer, value.pubnub)
        writer.endObject()
    }
}
