package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable
import network.model.UiNode

/**
 * The layout variant of a slot. The schema comes as a JSON string and is decoded into its node tree
 * by NetworkLayoutSchemaSerializer. All three keys are required.
 */
@Serializable
data class NetworkLayoutVariant(
    val layoutVariantId: String,
    val moduleName: String,
    @Serializable(with = NetworkLayoutSchemaSerializer::class)
    val layoutVariantSchema: UiNode,
)
