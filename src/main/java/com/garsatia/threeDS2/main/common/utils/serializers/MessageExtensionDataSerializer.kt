/*
 * Serializer that stores MessageExtensionData as a one-entry JSON object, whose key is the name
 * and whose value is the value string. It does not use the name/value field layout that the
 * descriptor lists. It works only with the JSON format, because it casts the decoder and encoder
 * to their Json types.
 */
package com.garsatia.threeDS2.main.common.utils.serializers

import com.garsatia.threeDS2.main.common.model.messageextension.MessageExtensionData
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

internal class MessageExtensionDataSerializer : KSerializer<MessageExtensionData> {
    /**
     * This is a getter, so a new descriptor is built on each access.
     */
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor(
            "com.garsatia.threeDS2.main.common.model.messageextension.MessageExtensionData",
            builderAction = MessageExtensionDataDescriptor()
        )


    override fun deserialize(decoder: Decoder): MessageExtensionData {
        var key = ""
        var value = ""
        val jsonObject = (decoder as JsonDecoder).decodeJsonElement().jsonObject
        // Each entry overwrites key and value, so an object with several entries yields its last
        // one. An empty object yields an empty name and value. Example: {"a":"1","b":2} gives name
        // "b" and value "2".
        jsonObject.forEach {
            key = it.key
            // A string value gives its content; any other element gives its JSON text.
            value = (it.value as? JsonPrimitive)?.takeIf { p -> p.isString }?.content ?: it.value.toString()
        }
        return MessageExtensionData(name = key, value = value)
    }

    override fun serialize(encoder: Encoder, value: MessageExtensionData) {
        // Both fields are cast to String, so a null name or value throws before anything is
        // encoded. Example output: {"n":"v"}.
        val jsonObject = mapOf(value.name as String to JsonPrimitive(value.value as String))
        (encoder as JsonEncoder).encodeJsonElement(JsonObject(jsonObject))
    }
}
