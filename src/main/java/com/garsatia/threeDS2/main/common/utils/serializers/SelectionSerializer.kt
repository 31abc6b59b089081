/*
 * Serializer that writes a Selection as a one-entry JSON object mapping its name to its value, and
 * reads such an object back. Only the JSON format is supported, since the decoder and encoder are
 * cast to JsonDecoder and JsonEncoder. The "selected" element listed in the descriptor is neither
 * read nor written.
 */
package com.garsatia.threeDS2.main.common.utils.serializers

import com.garsatia.threeDS2.main.common.model.Selection
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

internal class SelectionSerializer : KSerializer<Selection> {
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor(
            "com.garsatia.threeDS2.main.common.model.Selection",
            builderAction = SelectionDescriptor()
        )


    override fun deserialize(decoder: Decoder): Selection {
        var key = ""
        var value = ""
        val jsonObject = (decoder as JsonDecoder).decodeJsonElement().jsonObject
        // Only the last entry survives, and an empty object gives empty strings. Unlike
        // MessageExtensionDataSerializer, any primitive uses its content, so {"x":true} gives
        // value "true" and {"x":null} gives "null".
        jsonObject.forEach {
            key = it.key
            // Primitive values are read as their content; other values keep their raw JSON text.
            value = (it.value as? JsonPrimitive)?.content ?: it.value.toString()
        }
        return Selection(name = key, value = value)
    }

    override fun serialize(encoder: Encoder, value: Selection) {
        // Both fields are cast to String, so a null name or value throws before encoding.
        val jsonObject = mapOf(value.name as String to JsonPrimitive(value.value as String))
        (encoder as JsonEncoder).encodeJsonElement(JsonObject(jsonObject))
    }
}
