/*
 * Wraps the assets loader's X.509 file parsing as a plain function value taking a file name and a
 * callback. The parsed PublicKey, or an Exception, arrives only through the callback.
 */
package com.garsatia.core.initialization

import java.security.PublicKey
import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract

internal class CertificateFileParser(
    private val assetsLoader: AssetsFilesLoaderContract,
) : (String, Callback<in PublicKey, Exception>) -> Unit {

    override operator fun invoke(crtFileName: String, callback: Callback<in PublicKey, Exception>) =
        assetsLoader.parseX509CrtFromFile(crtFileName, callback)
}
