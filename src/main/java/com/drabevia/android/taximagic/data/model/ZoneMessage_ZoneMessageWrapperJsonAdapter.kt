/*
 * Converts a ZoneMessage.ZoneMessageWrapper to and from a JSON object with six optional fields.
 * Two adapters are shared: a nullable Boolean adapter handles both flags, and a nullable String
 * adapter handles all four strings. Reading matches each key against a precomputed options table
 * and stores its value in a local with a "seen" flag. Only after the object closes does it build
 * the wrapper and copy over the fields that were present. Writing emits all six keys in a fixed
 * order.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ZoneMessage_ZoneMessageWrapperJsonAdapter(moshi: Moshi) :
	JsonAdapter<ZoneMessage.ZoneMessageWrapper>() {
	/**
	 * selectName returns the index of a name in this list (0 to 5), and the when branches in
	 * fromJson depend on that order. Reordering these names means reordering those branches.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"blocks_booking", "dismissible", "id", "message", "message_html", "title"
	)

	private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
		moshi.adapter(Boolean::class.javaObjectType, emptySet(), "blocksBooking")

	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "id")

	override fun toString(): String = "GeneratedJsonAdapter(ZoneMessage.ZoneMessageWrapper)"

	override fun fromJson(reader: JsonReader): ZoneMessage.ZoneMessageWrapper {
		// Each value has a companion flag. A key absent from the JSON leaves the wrapper's own
		// default untouched, while a key present with null sets the property to null.
		var blocksBooking: Boolean? = null
		var blocksBookingSet = false
		var dismissible: Boolean? = null
		var dismissibleSet = false
		var id: String? = null
		var idSet = false
		var message: String? = null
		var messageSet = false
		var messageHtml: String? = null
		var messageHtmlSet = false
		var title: String? = null
		var titleSet = false
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					blocksBooking = nullableBooleanAdapter.fromJson(reader)
					blocksBookingSet = true
				}
				1 -> {
					dismissible = nullableBooleanAdapter.fromJson(reader)
					dismissibleSet = true
				}
				2 -> {
					id = nullableStringAdapter.fromJson(reader)
					idSet = true
				}
				3 -> {
					message = nullableStringAdapter.fromJson(reader)
					messageSet = true
				}
				4 -> {
					messageHtml = nullableStringAdapter.fromJson(reader)
					messageHtmlSet = true
				}
				5 -> {
					title = nullableStringAdapter.fromJson(reader)
					titleSet = true
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// skipValue consumes the whole value, including nested objects or arrays, so
					// the loop stays aligned on the next name.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Properties are assigned after construction because the wrapper is built with no
		// arguments.
		return ZoneMessage.ZoneMessageWrapper().apply {
			if (blocksBookingSet) {
				this.blocksBooking = blocksBooking
			}
			if (dismissibleSet) {
				this.dismissible = dismissible
			}
			if (idSet) {
				this.id = id
			}
			if (messageSet) {
				this.message = message
			}
			if (messageHtmlSet) {
				this.messageHtml = messageHtml
			}
			if (titleSet) {
				this.title = title
			}
		}
	}

	override fun toJson(writer: JsonWriter, wrapper: ZoneMessage.ZoneMessageWrapper?) {
		if (wrapper == null) {
			// A null wrapper is rejected. Callers that may pass null must go through nullSafe().
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("blocks_booking")
		nullableBooleanAdapter.toJson(writer, wrapper.blocksBooking)
		writer.name("dismissible")
		nullableBooleanAdapter.toJson(writer, wrapper.dismissible)
		writer.name("id")
		nullableStringAdapter.toJson(writer, wrapper.id)
		writer.name("message")
		nullableStringAdapter.toJson(writer, wrapper.message)
		writer.name("message_html")
		nullableStringAdapter.toJson(writer, wrapper.messageHtml)
		writer.name("title")
		nullableStringAdapter.toJson(writer, wrapper.title)
		writer.endObject()
	}
}
