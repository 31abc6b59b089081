package com.garsatia.core.initialization

import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract

/**
 * File-based counterpart of EcPublicKeyDeriver: the argument names an asset file, not key data.
 */
internal class EcPublicKeyFileDeriver(private val assetsLoader: AssetsFilesLoaderContract) :
    (String, Callback) -> Unit {

    override operator fun invoke(crtFileName: String, callback: Callback) =
        assetsLoader.deriveECPublicKeyFromFile(crtFileName, callback)
}
