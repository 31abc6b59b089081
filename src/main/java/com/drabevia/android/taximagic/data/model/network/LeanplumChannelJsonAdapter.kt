/*
 * Converts LeanplumChannel to and from a JSON object, with channelId stored under the key id.
 * fromJson gathers each recognised value into a local and skips unknown keys. It then overlays
 * only the values that appeared onto a freshly built LeanplumChannel, so missing keys keep the
 * class defaults, while toJson always writes all six keys in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LeanplumChannelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LeanplumChannel>() {
    /**
     * Each name's position is the index its when branch in fromJson matches, so reordering this
     * list means renumbering those branches.
     */
    private val options = JsonReader.Options.of("apiVersion", "appId", "id", "clientKey",
            "importance", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "apiVersion")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "channelId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "importance")

    override fun fromJson(reader: JsonReader): LeanplumChannel {
        var apiVersion: String? = null
        var appId: String? = null
        var channelId: String? = null
        var clientKey: String? = null
        var importance: Int? = null
        var name: String? = null
        // These flags separate an absent key from an explicit null for the nullable fields: a null
        // that is present overwrites the default, while an absent key leaves the default in place.
        var channelIdSet = false
        var nameSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Non-null fields reject an explicit JSON null by throwing the exception from
                // Util.unexpectedNull instead of falling back to the default.
                0 -> apiVersion = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("apiVersion", "apiVersion", reader)
                1 -> appId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("appId", "appId", reader)
                2 -> {
                    channelId = nullableStringAdapter.fromJson(reader)
                    channelIdSet = true
                }
                3 -> clientKey = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("clientKey", "clientKey", reader)
                4 -> importance = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("importance", "importance", reader)
                5 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Building the default object reads appId and clientKey from string resources even when
        // the JSON supplies both. Example: {"id":null,"importance":3} gives channelId null,
        // importance 3, apiVersion "1.0.6" and name null.
        return LeanplumChannel().apply {
            this.apiVersion = apiVersion ?: this.apiVersion
            this.appId = appId ?: this.appId
            this.channelId = if (channelIdSet) channelId else this.channelId
            this.clientKey = clientKey ?: this.clientKey
            this.importance = importance ?: this.importance
            this.name = if (nameSet) name else this.name
        }
    }

    override fun toJson(writer: JsonWriter, value: LeanplumChannel?) {
        // A null channel is rejected; wrap the adapter with nullSafe() to write one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apiVersion")
        stringAdapter.toJson(writer, value.apiVersion)
        writer.name("appId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.channelId)
        writer.name("clientKey")
        stringAdapter.toJson(writer, value.clientKey)
        writer.name("importance")
        intAdapter.toJson(writer, value.importance)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LeanplumChannel)"
}
