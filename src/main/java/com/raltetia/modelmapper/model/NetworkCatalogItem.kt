package com.raltetia.modelmapper.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One catalog item of an offer: its id, the instance guid and token sent back with its events, and
 * its copy (text keyed by name). copy defaults to empty, so items without copy still decode.
 */
@Serializable
@SerialName("com.raltetia.modelmapper.model.NetworkCatalogItem")
data class NetworkCatalogItem(
    val catalogItemId: String,
    val instanceGuid: String,
    val token: String,
    val copy: Map<String, String> = emptyMap()
)
