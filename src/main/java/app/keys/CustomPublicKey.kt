/*
 * Groups a certificate with its rid, kid, public key and type, all nullable.
 */
package app.keys

import java.security.PublicKey

internal data class CustomPublicKey(
        val certificate: String?,
        val rid: String?,
        val kid: String?,
        val publicKey: PublicKey?,
        val type: String?
)
