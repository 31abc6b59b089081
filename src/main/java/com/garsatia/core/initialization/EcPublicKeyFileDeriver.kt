/*
 * Gives the assets loader's derivation of an EC public key from a certificate file the shape of a
 * function value. The key, or an Exception, is delivered through the callback and never returned.
 */
package com.garsatia.core.initialization

import java.security.interfaces.ECPublicKey
import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract

internal class EcPublicKeyFileDeriver(private val assetsLoader: AssetsFilesLoaderContract) :
    (String, Callback<in ECPublicKey, Exception>) -> Unit {

    override operator fun invoke(crtFileName: String, callback: Callback<in ECPublicKey, Exception>) =
        assetsLoader.deriveECPublicKeyFromFile(crtFileName, callback)
}
