package app.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The partner's privacy choices sent with a layout request; a choice left out of the attributes
 * is null and omitted.
 */
@Serializable
@SerialName("com.raltetia.network.api.PrivacyControl")
data class PrivacyControl(
    val noFunctional: Boolean? = null,
    val noTargeting: Boolean? = null,
    val doNotShareOrSell: Boolean? = null,
    val gpcEnabled: Boolean? = null,
)
