package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Creative: Represents a group of response options
 */
@Serializable
@SerialName("com.raltetia.network.model.NetworkCreative")
data class NetworkCreative(
    /**
     * An unique identifier for the creative.
     */
    val referralCreativeId: String,
    /**
     * An instance identifier for the creative.
     */
    val instanceGuid: String,
    /**
     * A token associated with the creative.
     */
    val token: String,
    /**
     * A collection of response options for the creative.
     */
    val responseOptions: List<ResponseOption>,
    /**
     * A map of key value pairs associated to the creative.
     */
    val copy: Map<String, String>
) {
    /**
     * Every property lacks a default, so decoding fails if any key is missing. The empty companion
     * lets extensions be declared on NetworkCreative.Companion.
     */
    companion object
}
