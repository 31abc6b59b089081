/*
 * Holds a z-stack's state styling blocks in one required own list, with no wrapper list.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ZStackElements")
data class ZStackElements(
    @SerialName("own")
    val own: List<BasicStateStylingBlock<ZStackStyle>>,
)
