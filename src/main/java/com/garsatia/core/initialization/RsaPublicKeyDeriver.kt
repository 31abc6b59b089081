/*
 * Makes the keys loader's derivation of an RSA public key from certificate text usable as a
 * function value. The key, or an Exception, comes back through the callback.
 */
package com.garsatia.core.initialization

import java.security.interfaces.RSAPublicKey
import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.garsatia.threeDS2.main.common.utils.metadata.KeysLoaderContract

internal class RsaPublicKeyDeriver(private val keysLoader: KeysLoaderContract) :
    (String, Callback<in RSAPublicKey, Exception>) -> Unit {
    override operator fun invoke(crt: String, callback: Callback<in RSAPublicKey, Exception>) =
        keysLoader.deriveRSAPublicKey(crt, callback)
}
