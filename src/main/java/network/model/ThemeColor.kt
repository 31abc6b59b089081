/*
 * Serializable colour pair: light is required, and dark stays null when omitted.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ThemeColor")
data class ThemeColor(
    val light: String,
    val dark: String? = null
)
