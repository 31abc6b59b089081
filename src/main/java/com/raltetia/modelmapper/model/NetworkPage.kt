/*
 * Groups three required string fields into one value that kotlinx.serialization can encode and
 * decode.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPage(
    val pageId: String,
    val pageType: String,
    val platformType: String,
)
