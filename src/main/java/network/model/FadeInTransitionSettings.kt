/*
 * Serializable record whose only content is an integer duration, with no default.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class FadeInTransitionSettings(val duration: Int)
