/*
 * Bundles a nullable public key with its certificate text, rid and fixed type label.
 */
package com.garsatia.core.initialization

import java.security.PublicKey

data class CustomPublicKey(
    var certificate: String? = "",
    var rid: String? = "",
    var publicKey: PublicKey? = null,
    val type: String? = "encryption key"
)
