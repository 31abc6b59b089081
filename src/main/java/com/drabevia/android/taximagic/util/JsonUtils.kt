package com.drabevia.android.taximagic.util

import com.google.gson.JsonObject
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okio.Buffer
import org.json.JSONObject
import java.math.BigDecimal

/**
 * The app's Moshi set-up (the generated *JsonAdapter classes plus the adapters below) and helpers
 * for the realtime message envelope `{"type": ..., "payload": ..., "serial": ...}`.
 */
object JsonUtils {

    /** One shared instance, built on first use. */
    val moshi: Moshi by lazy { createMoshi() }

    fun moshi(): Moshi = moshi

    /** A new Moshi with the app's adapters. */
    fun createMoshi(): Moshi = Moshi.Builder()
        .add(BigDecimalAdapter())
        .add(VoidAdapter())
        .add(MoshiJSONObjectAdapter())
        // classes declared without a generated adapter (e.g. PaypalClientToken) are read by reflection
        .add(KotlinJsonAdapterFactory())
        .build()

    inline fun <reified T> jsonAdapter(): JsonAdapter<T> = moshi.adapter(T::class.java)

    fun getMessageType(message: JsonObject): String? =
        message.get("type")?.takeIf { it.isJsonPrimitive }?.asString

    /** The payload as JSON text, or null when the message has none. */
    fun getMessagePayload(message: JsonObject): String? =
        message.get("payload")?.takeIf { !it.isJsonNull }?.toString()

    fun getMessageSerial(message: JsonObject): Long? =
        message.get("serial")?.takeIf { it.isJsonPrimitive }?.asLong

    /** Amounts as exact decimals; numbers and numeric strings are both read. */
    class BigDecimalAdapter {
        @FromJson
        fun fromJson(reader: JsonReader): BigDecimal? {
            if (reader.peek() == JsonReader.Token.NULL) {
                return reader.nextNull()
            }
            return BigDecimal(reader.nextString())
        }

        @ToJson
        fun toJson(writer: JsonWriter, value: BigDecimal?) {
            if (value == null) {
                writer.nullValue()
            } else {
                writer.value(value)
            }
        }
    }

    /** Bodies of calls that return nothing: any value is skipped and read as null. */
    class VoidAdapter {
        @FromJson
        fun fromJson(reader: JsonReader): Void? {
            reader.skipValue()
            return null
        }

        @ToJson
        fun toJson(writer: JsonWriter, value: Void?) {
            writer.nullValue()
        }
    }

    /** org.json objects carried through as they are. */
    class MoshiJSONObjectAdapter {
        @FromJson
        fun fromJson(reader: JsonReader): JSONObject? {
            if (reader.peek() == JsonReader.Token.NULL) {
                return reader.nextNull()
            }
            val json = reader.nextSource().use { it.readUtf8() }
            return JSONObject(json)
        }

        @ToJson
        fun toJson(writer: JsonWriter, value: JSONObject?) {
            if (value == null) {
                writer.nullValue()
            } else {
                writer.value(Buffer().writeUtf8(value.toString()))
            }
        }
    }
}
