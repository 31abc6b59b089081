package io

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Saved view state of one plugin (layout): the offer index it shows, its custom state counters
 * (overall and per offer) and whether it is still enabled. Cached per session so a re-executed
 * layout resumes where it was.
 */
@Serializable
@SerialName("com.raltetia.core.models.PluginViewState")
data class PluginViewState(
    val id: String,
    val index: Int = 0,
    val counts: Map<String, Int> = emptyMap(),
    val nestedCounts: Map<String, Map<String, Int>> = emptyMap(),
    val isEnabled: Boolean = true,
)
