/*
 * Serializable generic wrapper around one child value, covariant in its type.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class AccessibilityGroupedModel<out T>(
    val child: T
) {
    companion object
}
