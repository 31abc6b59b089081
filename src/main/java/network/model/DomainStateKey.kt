/*
 * Enumerates domain state keys; OfferComplete is currently the only one.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.DomainStateKey")
enum class DomainStateKey(@Suppress("unused") private val string: String) {
    /**
     * The wire value comes from SerialName; the constructor string is never read.
     */
    @SerialName("offerComplete")
    OfferComplete("offerComplete")
}
