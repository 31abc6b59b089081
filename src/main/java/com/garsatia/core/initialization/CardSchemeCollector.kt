/*
 * Collects a flow of card schemes and, for each scheme emitted, asks the helper to fetch two keys
 * for the scheme's rid in the given environment. Both suspend calls run in order in the collecting
 * coroutine, so the second fetch starts only after the first returns.
 */
package com.garsatia.core.initialization

import com.garsatia.sharedtemp.model.schemes.NewCardScheme
import kotlinx.coroutines.flow.FlowCollector

internal class CardSchemeCollector(
    private val helper: ThreeDSInitializerHelper,
    private val environment: ThreeDSInitializerContract.SdkEnvironment,
) : FlowCollector<NewCardScheme> {

    override suspend fun emit(value: NewCardScheme) = processCardScheme(value)

    // Fetches the root key first, then the encryption key of the scheme's current certificate
    private suspend fun processCardScheme(cardScheme: NewCardScheme) {
        // If the scheme has no current certificate, null is passed to fetchKey for both keys.
        helper.fetchKey(
            cardScheme.currentCertificate?.caCertificate,
            cardScheme.rid,
            "root key",
            environment
        )
        helper.fetchKey(
            cardScheme.currentCertificate?.certificate,
            cardScheme.rid,
            "encryption key",
            environment
        )
    }
}
