/*
 * Provides the assets loader's derivation of an RSA public key from a certificate file as a
 * function value. Because the callback is declared with in, one that accepts any supertype of
 * RSAPublicKey fits.
 */
package com.garsatia.core.initialization

import java.security.interfaces.RSAPublicKey
import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract

internal class RsaPublicKeyFileDeriver(
    private val assetsLoader: AssetsFilesLoaderContract,
) : (String, Callback<in RSAPublicKey, Exception>) -> Unit {
    override operator fun invoke(crtFileName: String, callback: Callback<in RSAPublicKey, Exception>) =
        assetsLoader.deriveRSAPublicKeyFromFile(crtFileName, callback)
}
