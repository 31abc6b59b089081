/*
 * Holds the shared kotlinx.serialization JSON setup and thin helpers that turn values into JSON
 * strings and back. Both Json instances accept lenient input, skip unknown keys and allow NaN and
 * infinity. They differ only in encodeDefaults, which affects encoding alone. The helpers are
 * extensions on EncoderDecoderContract but never read their receiver.
 */
package com.garsatia.sharedtemp.utils

import com.garsatia.sharedtemp.model.EncoderDecoderContract
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.serializer

@OptIn(
    ExperimentalSerializationApi::class
)
internal object Extensions {

    private object JsonConfigLenient {

        fun configure(jsonBuilder: JsonBuilder) = with(jsonBuilder) {
            isLenient = true
            // With encodeDefaults off, properties still equal to their declared default are left
            // out of the encoded output.
            encodeDefaults = false
            ignoreUnknownKeys = true
            explicitNulls = true
            allowSpecialFloatingPointValues = true
            decodeEnumsCaseInsensitive = false
        }
    }

    private object JsonConfigStrict {
        fun configure(jsonBuilder: JsonBuilder) = with(jsonBuilder) {
            isLenient = true
            encodeDefaults = true
            ignoreUnknownKeys = true
            explicitNulls = true
            allowSpecialFloatingPointValues = true
            decodeEnumsCaseInsensitive = false
        }
    }

    val encodeFormatter = Json(builderAction = JsonConfigLenient::configure)
    val decodeFormatter = Json(builderAction = JsonConfigStrict::configure)

    inline fun <reified R> EncoderDecoderContract.decodeFromJson(json: String): R {
        return decodeFormatter.decodeFromString<R>(json)
    }

    inline fun <reified T> EncoderDecoderContract.encodeToJson(value: T): String {
        return encodeFormatter.encodeToString(value)
    }

    inline fun <reified K, reified V> EncoderDecoderContract.encodeToJson(data: HashMap<K, V>): String {
        // Builds the map serializer from the reified key and value types and encodes with the
        // default Json, so the settings above do not apply to maps.
        val module = Json.serializersModule
        return Json.encodeToString(
            serializer = MapSerializer(module.serializer<K>(), module.serializer<V>()),
            value = data
        )
    }
}
