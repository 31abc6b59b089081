/*
 * Serializable plugin configuration that pairs an instance identifier and token with an outer
 * layout schema and its slot layouts.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Because displayPreset is Transient, it is never encoded and takes its null default after
 * decoding.
 */
@Serializable
data class NetworkPluginConfigV2(
        val instanceGuid : String,
        val token : String,
        val outerLayoutSchema: String,
        val slots: List<NetworkSlotLayoutV2>,
        @Transient
        val displayPreset: LayoutDisplayPreset? = null,
)
