package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Experience handed to the view models: session, page and the plugins to render. Transient fields
 * are never serialized and take their defaults on decode.
 */
@Serializable
@SerialName("com.raltetia.network.model.PartnerExperienceResponse")
data class PartnerExperienceResponse(
    val sessionId: String,
    val token: String,
    val pageContext: PageContext,
    val plugins: List<@Serializable(with = NetworkPluginContainerV2.Serializer::class) NetworkPluginContainerV2>? = null,
    @Transient
    var experienceTypeHeader: String? = null,
    @Transient
    var fromCache: Boolean = false,
)
