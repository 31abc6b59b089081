package com.garsatia.core.initialization

import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.garsatia.threeDS2.main.common.utils.metadata.KeysLoaderContract

/**
 * Lets EC key derivation be passed where a (String, Callback) function is expected.
 */
internal class EcPublicKeyDeriver(
    private val keysLoader: KeysLoaderContract,
) : (String, Callback) -> Unit {
    override operator fun invoke(data: String, callback: Callback) =
        keysLoader.deriveECPublicKey(data, callback)
}
