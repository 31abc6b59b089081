/*
 * Serializable JOSE header defaulting to ECDH-ES key agreement and A128CBC-HS256 encryption.
 */
package com.garsatia.sharedtemp.model.encryption

import kotlinx.serialization.Serializable

@Serializable
data class ECAcsProtectedHeader(
    var alg: String = "ECDH-ES",
    var enc: String = "A128CBC-HS256",
    var kid: String = ""
)
