/*
 * Describes a background image as a required theme URL, with optional position and scale that
 * default to null.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name fixes the identifier, independent of the Kotlin package.
 */
@Serializable
@SerialName("com.raltetia.network.model.BackgroundImage")
data class BackgroundImage(
    val url: ThemeUrl,
    val position: BackgroundImagePosition? = null,
    val scale: BackgroundImageScale? = null
)
