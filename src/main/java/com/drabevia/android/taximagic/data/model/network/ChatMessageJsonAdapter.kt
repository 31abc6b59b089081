/*
 * Converts ChatMessage to and from a JSON object with keys id, text, incoming and created_at,
 * handing each value to an adapter obtained from Moshi once, at construction. fromJson gathers
 * values into locals and skips unknown keys. It builds the object only after the JSON object ends,
 * so absent required keys are reported at that point. A bit mask records whether created_at
 * appeared, and it chooses between the plain constructor and a default-argument constructor that
 * is found by reflection and cached. toJson writes all four keys in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for ChatMessage
 */
class ChatMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMessage>() {

    /**
     * selectName returns the index of the matched name in this list, and the when branches in
     * fromJson depend on that order, so reordering keys means renumbering the branches.
     */
    private val options = JsonReader.Options.of("id", "text", "incoming", "created_at")

    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "text")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "incoming")

    private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "createdAt")

    @Volatile
    private var constructorRef: Constructor<ChatMessage>? = null

    public override fun fromJson(reader: JsonReader): ChatMessage {
        reader.beginObject()
        var id: Long? = null
        var text: String? = null
        var incoming: Boolean? = null
        var createdAt: Long? = null
        // All bits start set. Clearing bit 3 (value 8) marks that created_at was read, since -1
        // and -9 gives -9. A JSON null for created_at still clears the bit, so it replaces the
        // class default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required key throws at once, while an absent key throws only
                // after the loop. A repeated key keeps its last value.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                2 -> incoming = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("incoming", "incoming", reader)
                3 -> {
                    createdAt = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }
            }
        }
        reader.endObject()
        if (mask0 == -9) {
            return ChatMessage(id ?: throw Util.missingProperty("id", "id", reader),
                               text ?: throw Util.missingProperty("text", "text", reader),
                               incoming ?: throw Util.missingProperty("incoming", "incoming", reader),
                               createdAt)
        } else {
            // The mask is still -1 here, meaning created_at was absent, so the mask and a null
            // marker go to Kotlin's default-argument constructor, which supplies ChatMessage's own
            // default for createdAt.
            val constructorRef = this.constructorRef ?: ChatMessage::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return constructorRef.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
                                              text ?: throw Util.missingProperty("text", "text", reader),
                                              incoming ?: throw Util.missingProperty("incoming", "incoming", reader), createdAt, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ChatMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("incoming")
        booleanAdapter.toJson(writer, value_.incoming)
        writer.name("created_at")
        nullableLongAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(ChatMessage)"
}
