/*
 * Stores a RootSchemaModel inside another serialized format as one string that holds the model's
 * own JSON. Decoding reads that string and parses it with the generic model serializer, and
 * encoding turns the model into JSON and writes it out as a string.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import network.model.LayoutDisplayPreset
import network.model.LayoutSettings
import network.model.RootSchemaModel
import network.model.UiNode

// Carries the schema model as an embedded JSON string.
object RootSchemaModelSerializer : KSerializer<RootSchemaModel<UiNode, LayoutDisplayPreset, LayoutSettings>> {
    /**
     * Binds the three type arguments so that the generic serializer can handle nodes, presets and
     * settings.
     */
    private val strategy = RootSchemaModel.serializer(
        UiNode.serializer(),
        LayoutDisplayPreset.serializer(),
        LayoutSettings.serializer()
    )

    /**
     * Declaring the string kind makes the outer format expect a plain string, which matches
     * encodeString and decodeString below.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("RootSchemaModel", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): RootSchemaModel<UiNode, LayoutDisplayPreset, LayoutSettings> {
        val string = decoder.decodeString()
        // Unknown keys in the embedded JSON are skipped instead of failing the parse, but
        // malformed JSON still throws.
        return Json { ignoreUnknownKeys = true }.decodeFromString(strategy, string)
    }

    override fun serialize(encoder: Encoder, value: RootSchemaModel<UiNode, LayoutDisplayPreset, LayoutSettings>) {
        encoder.encodeString(Json { ignoreUnknownKeys = true }.encodeToString(strategy, value))
    }
}
