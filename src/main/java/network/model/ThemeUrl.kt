/*
 * Pairs a required light string with an optional dark one that decodes to null when absent.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ThemeUrl")
data class ThemeUrl(
    val light: String,
    val dark: String? = null
)
