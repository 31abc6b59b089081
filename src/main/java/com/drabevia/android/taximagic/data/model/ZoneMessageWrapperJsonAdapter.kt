/*
 * Converts ZoneMessageWrapper to and from a JSON object with six optional keys. Boolean keys go
 * through one shared nullable Boolean adapter and string keys through one shared nullable String
 * adapter. fromJson first collects every value and a matching "seen" flag. It then creates the
 * wrapper with its no-argument constructor and assigns only the fields whose keys appeared, so
 * absent keys keep the fields' null initializers. toJson writes all six keys in the same order as
 * options.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class ZoneMessageWrapperJsonAdapter(moshi: Moshi): JsonAdapter<ZoneMessage.ZoneMessageWrapper>() {
    public override fun fromJson(reader: JsonReader): ZoneMessage.ZoneMessageWrapper {
        reader.beginObject()
        var _booleanValue: Boolean? = null
        // Each flag records that its key was read, including with a JSON null value. This keeps an
        // absent key separate from an explicit null.
        var _flag__booleanValue_is_set: Boolean = false
        var _booleanValue_1: Boolean? = null
        var _flag__booleanValue_1_is_set: Boolean = false
        var _nullableStringValue: String? = null
        var _flag__nullableStringValue_is_set: Boolean = false
        var _nullableStringValue_1: String? = null
        var _flag__nullableStringValue_1_is_set: Boolean = false
        var _nullableStringValue_2: String? = null
        var _flag__nullableStringValue_2_is_set: Boolean = false
        var _nullableStringValue_3: String? = null
        var _flag__nullableStringValue_3_is_set: Boolean = false
        while (reader.hasNext()) {
            // The index is the key's position in options: 0 blocks_booking, 1 dismissible, 2 id, 3
            // message, 4 message_html, 5 title. Reordering options without updating these branches
            // would store values in the wrong fields.
            when (reader.selectName(options)) {
                0 -> {
                    // Index 0 is "blocks_booking", so _booleanValue ends up in blocksBooking, not
                    // dismissible.
                    _booleanValue = nullableBooleanAdapter.fromJson(reader)
                    _flag__booleanValue_is_set = true
                }

                1 -> {
                    _booleanValue_1 = nullableBooleanAdapter.fromJson(reader)
                    _flag__booleanValue_1_is_set = true
                }

                2 -> {
                    // The numbered string locals follow options order: id, message, message_html,
                    // then title. The suffix numbers do not match the property names.
                    _nullableStringValue = nullableStringAdapter.fromJson(reader)
                    _flag__nullableStringValue_is_set = true
                }

                3 -> {
                    _nullableStringValue_1 = nullableStringAdapter.fromJson(reader)
                    _flag__nullableStringValue_1_is_set = true
                }

                4 -> {
                    _nullableStringValue_2 = nullableStringAdapter.fromJson(reader)
                    _flag__nullableStringValue_2_is_set = true
                }

                5 -> {
                    // If a key repeats, each branch overwrites the earlier value, so the last
                    // occurrence wins.
                    _nullableStringValue_3 = nullableStringAdapter.fromJson(reader)
                    _flag__nullableStringValue_3_is_set = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields are assigned only after the object is fully read. A failure partway through
        // therefore never returns a partly filled wrapper.
        val result = ZoneMessage.ZoneMessageWrapper()
        // An unset flag leaves the field at its initializer. Since every initializer is null, the
        // result matches an explicit JSON null.
        if (_flag__booleanValue_is_set) {
            result.blocksBooking = _booleanValue
        }
        if (_flag__booleanValue_1_is_set) {
            result.dismissible = _booleanValue_1
        }
        if (_flag__nullableStringValue_is_set) {
            result.id = _nullableStringValue
        }
        if (_flag__nullableStringValue_1_is_set) {
            result.message = _nullableStringValue_1
        }
        if (_flag__nullableStringValue_2_is_set) {
            result.messageHtml = _nullableStringValue_2
        }
        if (_flag__nullableStringValue_3_is_set) {
            result.title = _nullableStringValue_3
        }
        return result
    }

    public override fun toJson(writer: JsonWriter, value: ZoneMessage.ZoneMessageWrapper?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each key is always named. A null value is handed to the writer's null handling, and
        // serializeNulls decides whether the key is kept.
        writer.name("blocks_booking")
        nullableBooleanAdapter.toJson(writer, value.blocksBooking)
        writer.name("dismissible")
        nullableBooleanAdapter.toJson(writer, value.dismissible)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("message_html")
        nullableStringAdapter.toJson(writer, value.messageHtml)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    public override fun toString(): String = buildString(63) {
            append("GeneratedJsonAdapter(").append("ZoneMessageWrapper").append(')')
        }

    /**
     * The order of these keys defines the indices that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("blocks_booking", "dismissible",
            "id", "message", "message_html", "title")

    /**
     * This Boolean adapter is shared by blocks_booking and dismissible.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "blocksBooking")

    /**
     * This String adapter is shared by id, message, message_html and title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")
}
