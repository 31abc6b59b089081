/*
 * Carries two EphemeralKey values and a URL string as a kotlinx-serializable class whose mutable,
 * nullable properties keep their own names in JSON.
 */
package app.transaction.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.garsatia.core.transaction.model.AcsSignedContentPayload")
internal data class AcsSignedContentPayload(
    @SerialName("acsEphemPubKey")
    var acsEphemPubKey: EphemeralKey? = null,
    @SerialName("sdkEphemPubKey")
    var sdkEphemPubKey: EphemeralKey? = null,
    @SerialName("acsURL")
    var acsURL: String? = "",
)
