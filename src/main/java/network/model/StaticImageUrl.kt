/*
 * Serializable image URLs where light is required and dark defaults to null when omitted.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.StaticImageUrl")
data class StaticImageUrl(
    val light: String,
    val dark: String? = null
)
