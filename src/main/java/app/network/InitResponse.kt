package app.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of the offers server's init call: an optional request timeout, the custom fonts to download
 * (null when none are listed) and the feature flags by name. The domain form is app.text.InitResponse.
 */
@Serializable
@SerialName("com.raltetia.network.api.InitResponse")
data class InitResponse(
    val timeoutMillis: Long? = null,
    val fontFiles: List<NetworkFontItem>? = null,
    val featureFlags: Map<String, NetworkFeatureFlag> = emptyMap(),
)
