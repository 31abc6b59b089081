package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// The serial name stays fixed, independent of this class's package.
@Serializable
@SerialName("com.raltetia.network.model.NetworkPluginV2")
data class NetworkPluginV2(
    val id: String,
    val name: String,
    val config: NetworkPluginConfigV2,
    val targetElementSelector: String,
) {
    /**
     * The serialization plugin adds serializer() here; extensions can also target this companion.
     */
    companion object
}
