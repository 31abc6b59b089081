package network.model

import kotlinx.serialization.Serializable

/**
 * own defaults to null, so a payload without it still decodes.
 */
@Serializable
data class StaticImageTransitions(
    val own: StaticImageStyles? = null,
)
