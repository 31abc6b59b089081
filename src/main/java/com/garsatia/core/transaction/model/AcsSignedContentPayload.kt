/*
 * Serializable model that carries the ACS and SDK ephemeral public keys plus an ACS URL under
 * fixed JSON field names.
 */
package com.garsatia.core.transaction.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AcsSignedContentPayload(
    @SerialName("acsEphemPubKey")
    var acsEphemPubKey: EphemeralKey? = null,
    @SerialName("sdkEphemPubKey")
    var sdkEphemPubKey: EphemeralKey? = null,
    @SerialName("acsURL")
    var acsURL: String? = ""
)
