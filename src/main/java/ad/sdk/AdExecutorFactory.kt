package ad.sdk

import ad.placement.AdExecutor

/**
 * The ad engine views talk to: the one AdSdk holds.
 */
object AdExecutorFactory {
    fun create(): AdExecutor = AdSdk.engine
}
