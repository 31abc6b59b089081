/*
 * Holds an elliptic-curve public key in JSON Web Key form, with fields kty, crv, x and y,
 * defaulting to EC on P-256.
 */
package app.jwk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.garsatia.sharedtemp.model.encryption.Epk")
internal data class EphemeralPublicKey(
    @SerialName("kty") val keyType: String = "EC",
    @SerialName("crv") val curve: String = "P-256",
    @SerialName("x") var xCoordinate: String = "XXXXXXX",
    @SerialName("y") var yCoordinate: String = "YYYYYYY",
) {
    /**
     * Labels each value with its serialized field name.
     */
    override fun toString(): String = "Epk(kty=$keyType, crv=$curve, x=$xCoordinate, y=$yCoordinate)"
}
