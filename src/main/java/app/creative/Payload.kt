package app.creative

import kotlinx.collections.immutable.ImmutableList

/**
 * The mapped placement response: one plugin per placement, each with its slots.
 */
public data class Payload(
    val plugins: ImmutableList<PluginModel>
)
