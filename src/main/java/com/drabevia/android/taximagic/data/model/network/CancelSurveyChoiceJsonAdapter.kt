/*
 * Reads and writes CancelSurveyChoice JSON, tracking in a bit mask which defaulted constructor
 * parameters were present. When all of them were present it calls the normal constructor.
 * Otherwise it looks up the constructor that fills in defaults, caches it, and passes the mask to
 * it.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CancelSurveyChoiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CancelSurveyChoice>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "text")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "text")

    @Volatile
    private var constructorRef: Constructor<CancelSurveyChoice>? = null

    override fun fromJson(reader: JsonReader): CancelSurveyChoice? {
        var id: Int? = null
        var text: String? = null
        // All bits start set; bit 0 stands for id, and a set bit means its default should be used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // Clearing bit 0 records that id was present, even as an explicit null, so its
                    // default is not applied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> text = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("text", "text", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"id":2,"text":"a"} the mask becomes 0xfffffffe and the plain constructor runs; for
        // {"text":"a"} it stays -1, so the default-filling path supplies id.
        return if (mask0 == 0xfffffffe.toInt()) {
            // Every parameter with a default value was present, so the primary constructor is used.
            CancelSurveyChoice(
                id,
                text ?: throw Util.missingProperty("text", "text", reader)
            )
        } else {
            // Reflectively invoke the synthetic constructor that fills in the default values.
            val localConstructor: Constructor<CancelSurveyChoice> = this.constructorRef ?:
                CancelSurveyChoice::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                id,
                text ?: throw Util.missingProperty("text", "text", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CancelSurveyChoice?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CancelSurveyChoice)"
    }
}
