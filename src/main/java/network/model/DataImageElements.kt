/*
 * Serializable holder for a list of state styling blocks typed with image styles.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.DataImageElements")
data class DataImageElements(
        val own: List<BasicStateStylingBlock<DataImageStyles>>
)
