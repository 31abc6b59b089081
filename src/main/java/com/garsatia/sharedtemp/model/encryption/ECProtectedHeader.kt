/*
 * Serializable protected header carrying an EphemeralPublicKey, defaulting to ECDH-ES and
 * A128CBC-HS256.
 */
package com.garsatia.sharedtemp.model.encryption

import app.jwk.EphemeralPublicKey as Epk
import kotlinx.serialization.Serializable

@Serializable
internal data class ECProtectedHeader (
    val alg: String = "ECDH-ES",
    val epk: Epk = Epk(),
    var enc: String = "A128CBC-HS256"
)
