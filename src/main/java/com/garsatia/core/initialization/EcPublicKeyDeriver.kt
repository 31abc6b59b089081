package com.garsatia.core.initialization

import java.security.interfaces.ECPublicKey
import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.garsatia.threeDS2.main.common.utils.metadata.KeysLoaderContract

/**
 * Lets EC key derivation be passed where a (String, Callback<in ECPublicKey, Exception>) function is expected.
 */
internal class EcPublicKeyDeriver(
    private val keysLoader: KeysLoaderContract,
) : (String, Callback<in ECPublicKey, Exception>) -> Unit {
    override operator fun invoke(data: String, callback: Callback<in ECPublicKey, Exception>) =
        keysLoader.deriveECPublicKey(data, callback)
}
