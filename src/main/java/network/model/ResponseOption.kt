package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One response option of a creative; its instanceGuid and token identify it in events.
 */
@Serializable
@SerialName("com.raltetia.network.model.ResponseOption")
data class ResponseOption(
    val id: String,
    val instanceGuid: String,
    val token: String,
    val isPositive: Boolean? = null,
)
