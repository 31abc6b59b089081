/*
 * Stores a layout tree in a single string field. Writing encodes the tree to JSON text and emits
 * it as one string; reading parses that string back into the tree.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import network.model.UiNode

// The layout schema is carried as a JSON string and parsed into the layout model
internal object NetworkLayoutSchemaSerializer : KSerializer<UiNode> {
    /**
     * Declared as a string primitive, so the enclosing format sees plain text rather than a nested
     * object.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("NetworkLayoutRootSchema", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: UiNode) {
        val json = Json { ignoreUnknownKeys = true }.encodeToString(UiNode.serializer(), value)
        encoder.encodeString(json)
    }

    override fun deserialize(decoder: Decoder): UiNode {
        val json = decoder.decodeString()
        // Unknown keys inside the embedded text are skipped, but malformed JSON still throws.
        return Json { ignoreUnknownKeys = true }.decodeFromString(UiNode.serializer(), json)
    }
}
