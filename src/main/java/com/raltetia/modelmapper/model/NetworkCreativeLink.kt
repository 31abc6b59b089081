/*
 * Serializable model pairing a link's url with its title; both are required.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
internal data class NetworkCreativeLink(
    val url: String,
    val title: String,
)
