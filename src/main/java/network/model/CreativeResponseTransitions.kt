/*
 * Wraps optional own styles, which default to null when the input omits them.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class CreativeResponseTransitions(
    val own: CreativeResponseStyles? = null,
)
