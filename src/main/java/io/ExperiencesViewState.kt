/*
 * Serializable state holding a mutable set of hashes for events already sent.
 */
package io

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.core.models.ExperiencesViewState")
data class ExperiencesViewState(
    val sentEventHashes: MutableSet<String>,
)
