/*
 * Returns AdSdk.logger untyped; EventRepository treats null as no logging.
 */
package ad.remote

import ad.sdk.AdSdk

internal object ServiceSupplier : () -> Any? {
    override fun invoke(): Any? {
        return AdSdk.logger
    }
}
