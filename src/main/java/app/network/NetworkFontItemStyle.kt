/*
 * Font styles a NetworkFontItem can carry, serialized by constant name.
 */
package app.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.api.NetworkFontItemStyle")
enum class NetworkFontItemStyle {
    Normal,
    Bold,
    Italic,
}
