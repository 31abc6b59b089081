/*
 * Turns the keys loader's X.509 parsing of certificate data held in a String into a function
 * value. The outcome, a PublicKey or an Exception, is reported through the callback, not returned.
 */
package com.garsatia.core.initialization

import java.security.PublicKey
import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.garsatia.threeDS2.main.common.utils.metadata.KeysLoaderContract

internal class CertificateParser(
    private val keysLoader: KeysLoaderContract,
) : (String, Callback<in PublicKey, Exception>) -> Unit {

    override operator fun invoke(data: String, callback: Callback<in PublicKey, Exception>) =
        keysLoader.parseX509Certificate(data, callback)
}
