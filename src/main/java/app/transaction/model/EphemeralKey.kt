/*
 * Models an elliptic-curve public key as a serializable class in the JWK member layout, with kty
 * and crv defaulting to EC and P-256.
 */
package app.transaction.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.garsatia.core.transaction.model.EphemeralKey")
internal data class EphemeralKey(
    @SerialName("kty")
    var kty: String = "EC",
    @SerialName("crv")
    var crv: String = "P-256",
    @SerialName("x")
    var x: String = "",
    @SerialName("y")
    var y: String = "",
)
