package com.garsatia.core.initialization

import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract

/**
 * Takes an asset file name rather than certificate data; the derived key arrives through the
 * callback.
 */
internal class RsaPublicKeyFileDeriver(
    private val assetsLoader: AssetsFilesLoaderContract,
) : (String, Callback) -> Unit {
    override operator fun invoke(crtFileName: String, callback: Callback) =
        assetsLoader.deriveRSAPublicKeyFromFile(crtFileName, callback)
}
