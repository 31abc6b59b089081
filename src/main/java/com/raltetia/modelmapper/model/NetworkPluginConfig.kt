/*
 * Serializable plugin settings: an instance guid, a token, an outer layout schema and a list of
 * slot layouts.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable
import network.model.LayoutDisplayPreset
import network.model.LayoutSettings
import network.model.RootSchemaModel
import network.model.UiNode

/**
 * The schema property is encoded by RootSchemaModelSerializer instead of a generated serializer.
 */
@Serializable
data class NetworkPluginConfig(
    val instanceGuid: String,
    val token: String,
    @Serializable(with = RootSchemaModelSerializer::class)
    val outerLayoutSchema: RootSchemaModel<UiNode, LayoutDisplayPreset, LayoutSettings>,
    val slots: List<NetworkSlotLayout>,
)
