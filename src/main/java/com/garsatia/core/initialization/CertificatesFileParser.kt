package com.garsatia.core.initialization

import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract

/**
 * Distinct from CertificateFileParser: calls the loader's multi-certificate parse for the named
 * asset file.
 */
internal class CertificatesFileParser(
    private val assetsLoader: AssetsFilesLoaderContract,
) : (String, Callback) -> Unit {

    override operator fun invoke(crtFileName: String, callback: Callback) =
        assetsLoader.parseX509CrtFromFileCertificates(crtFileName, callback)
}
