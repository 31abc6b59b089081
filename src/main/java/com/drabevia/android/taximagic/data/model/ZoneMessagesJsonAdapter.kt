/*
 * Converts ZoneMessages to and from a JSON object whose only known key is "zone_messages". The
 * list and each element are delegated to the adapter Moshi resolves for List<ZoneMessage>. Unknown
 * keys are skipped when reading, and writing emits only that one key.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ZoneMessagesJsonAdapter(moshi: Moshi) : JsonAdapter<ZoneMessages>() {
	private val options: JsonReader.Options = JsonReader.Options.of("zone_messages")

	private val nullableListOfZoneMessageAdapter: JsonAdapter<List<ZoneMessage>?> = moshi.adapter(
		Types.newParameterizedType(
			List::class.java,
			ZoneMessage::class.java
		), emptySet(), "zoneMessages"
	)

	override fun toString(): String = "GeneratedJsonAdapter(ZoneMessages)"

	override fun fromJson(reader: JsonReader): ZoneMessages {
		// No seen flag is kept here, so a missing key and an explicit null both reach the
		// constructor as null.
		var zoneMessages: List<ZoneMessage>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> zoneMessages = nullableListOfZoneMessageAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// If "zone_messages" appears more than once, the last value read wins.
		return ZoneMessages(zoneMessages)
	}

	override fun toJson(writer: JsonWriter, zoneMessages: ZoneMessages?) {
		if (zoneMessages == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("zone_messages")
		nullableListOfZoneMessageAdapter.toJson(writer, zoneMessages.zoneMessages)
		writer.endObject()
	}
}
