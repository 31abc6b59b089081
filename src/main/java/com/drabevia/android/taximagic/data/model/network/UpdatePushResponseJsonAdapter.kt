/*
 * Reads and writes UpdatePushResponse as a JSON object with the single key push_enabled. Reading
 * records in a bit mask whether the key was seen, then calls the plain constructor when it was, or
 * a cached reflective constructor that applies the Kotlin default when it was not. Writing emits
 * the key every time, null included.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdatePushResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatePushResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("push_enabled")

    /**
     * Uses the boxed Boolean class so a JSON null is accepted and stored as null instead of
     * failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "pushEnabled")

    @Volatile

    private var constructorRef: Constructor<UpdatePushResponse>? = null

    override fun fromJson(reader: JsonReader): UpdatePushResponse {
        reader.beginObject()
        var mask: Int = -1
        var pushEnabled: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pushEnabled = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 0, moving the mask from -1 to -2, since 0xFFFFFFFE is a Long
                    // whose hash code is the Int -2.
                    mask = mask and 0XFFFFFFFE.hashCode()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == 0XFFFFFFFE.hashCode()) {
            return UpdatePushResponse(
                pushEnabled = pushEnabled
            )
        } else {
            val localConstructorRef = constructorRef
            val constructorRefLocal = if (localConstructorRef ==
                    null) {
                // Matches the defaults-aware constructor signature of boxed Boolean, Int mask and
                // marker. With mask -1, bit 0 stays set, so pushEnabled falls back to false.
                val constructor = UpdatePushResponse::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
                constructor
            } else {
                localConstructorRef
            }
            val value: UpdatePushResponse = constructorRefLocal
                .newInstance(pushEnabled, mask, null)
            return value
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdatePushResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("push_enabled")
        nullableBooleanAdapter.toJson(writer, value_.pushEnabled)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(UpdatePushResponse)") }
}
