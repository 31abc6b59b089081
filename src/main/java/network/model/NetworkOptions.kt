package network.model

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Configuration options for network requests.
 *
 * @property useDiagnosticEvents whether diagnostic events are used
 */
@Serializable
@SerialName("com.raltetia.network.model.NetworkOptions")
data class NetworkOptions(@Required val useDiagnosticEvents: Boolean = true)
