/*
 * Carries one required boolean flag that kotlinx.serialization can encode and decode.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkOptions(
    val useDiagnosticEvents: Boolean,
)
