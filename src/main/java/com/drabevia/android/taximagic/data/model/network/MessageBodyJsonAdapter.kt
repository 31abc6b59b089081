/*
 * Converts MessageBody to and from a JSON object with one optional message key. Reading records in
 * a bit mask whether message appeared. It uses the plain constructor when message did appear, and
 * Kotlin's default-argument constructor when it did not.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MessageBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MessageBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    @Volatile
    private var constructorRef: Constructor<MessageBody>? = null

    override fun fromJson(reader: JsonReader): MessageBody? {
        var message: String? = null
        // All bits start set, meaning every parameter takes its default; reading message clears
        // bit 0, giving -2 (0xFFFFFFFE).
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()

        // For {"message":"hi"} the mask is -2 and the plain constructor runs; for {} it stays -1
        // and falls through to the default path.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            // All parameters match its optionality condition.
            return MessageBody(message)
        }

        // There is at least one argument that uses default values. Use the constructor.
        var localConstructorRef = constructorRef
        if (localConstructorRef == null) {
            // The default-argument constructor takes the arguments, the mask whose set bits select
            // defaults, and a marker. It is looked up once and cached in the volatile field for
            // later calls.
            localConstructorRef = MessageBody::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructorRef
        }
        return localConstructorRef.newInstance(message, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: MessageBody?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MessageBody)"
    }
}
