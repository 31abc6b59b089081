package app.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of the init call as the server sends it: an optional client timeout, the custom fonts and
 * the feature flags by name. The domain mapper turns it into app.text.InitResponse.
 */
@Serializable
@SerialName("com.raltetia.network.api.InitResponse")
data class InitResponse(
    val clientTimeoutMilliseconds: Long? = null,
    val fonts: List<NetworkFontItem>? = null,
    val featureFlags: Map<String, NetworkFeatureFlag> = emptyMap(),
)
