/*
 * Offers the assets loader's certificate-file parsing as a function value. Its callback receives
 * the result as a String rather than a key, or receives an Exception.
 */
package com.garsatia.core.initialization

import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract

internal class CertificatesFileParser(
    private val assetsLoader: AssetsFilesLoaderContract,
) : (String, Callback<in String, Exception>) -> Unit {

    override operator fun invoke(crtFileName: String, callback: Callback<in String, Exception>) =
        assetsLoader.parseX509CrtFromFileCertificates(crtFileName, callback)
}
