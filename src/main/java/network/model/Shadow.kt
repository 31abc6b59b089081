/*
 * Serializable shadow where both offsets, blur radius and spread radius may be omitted and default
 * to null, but color is required.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class Shadow(
    val offsetX: Float? = null,
    val offsetY: Float? = null,
    val blurRadius: Float? = null,
    val spreadRadius: Float? = null,
    val color: ThemeColor,
)
