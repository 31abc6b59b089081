/*
 * Schema root: breakpoints and layout are required, settings and display are optional, and the
 * caller picks all three payload types.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.RootSchemaModel")
data class RootSchemaModel<out Layout, out Display, out Settings>(
    val breakpoints: HashMap<String, Float>,
    val layout: Layout,
    val settings: Settings? = null,
    val display: Display? = null
)
