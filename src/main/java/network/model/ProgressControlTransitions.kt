/*
 * Wraps one optional ProgressControlStyle under key own, decoding to null when missing.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ProgressControlTransitions")
data class ProgressControlTransitions(val own: ProgressControlStyle? = null)
