/*
 * Returns AdSdk.networkRepository untyped; EventRepository casts it to EventReportService.
 */
package ad.remote

import ad.sdk.AdSdk

internal object NetworkRepositorySupplier : () -> Any? {

    override operator fun invoke(): Any? {
        return AdSdk.networkRepository
    }
}
