/*
 * Identifies a layout variant by id, module name and schema string; all three are required to
 * decode.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.NetworkLayoutVariantV2")
data class NetworkLayoutVariantV2(
    val layoutVariantId: String,
    val moduleName: String,
    val layoutVariantSchema: String
)
