package com.garsatia.sharedtemp.model.encryption

import kotlinx.serialization.Serializable

/**
 * Only enc can be reassigned; alg and epk are fixed at construction.
 */
@Serializable
data class ECProtectedHeader (
    val alg: String = "ECDH-ES",
    val epk: Epk = Epk(),
    var enc: String = "A128CBC-HS256"
)
