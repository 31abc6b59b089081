/*
 * Serializable elliptic-curve public key in JWK field form, which defaults to type EC and curve
 * P-256 with empty coordinates.
 */
package com.garsatia.core.transaction.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EphemeralKey(
    @SerialName("kty")
    var kty: String = "EC",
    @SerialName("crv")
    var crv: String = "P-256",
    @SerialName("x")
    var x: String = "",
    @SerialName("y")
    var y: String = ""
)
