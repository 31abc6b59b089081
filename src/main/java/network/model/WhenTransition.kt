/*
 * Serializable optional lists of in and out transitions; absent lists decode as null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class WhenTransition(
    val inTransition: List<InTransition>? = null,
    val outTransition: List<OutTransition>? = null
) {
    companion object
}
