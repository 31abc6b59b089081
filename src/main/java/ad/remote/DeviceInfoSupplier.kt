/*
 * Returns AdSdk's device info provider, untyped, for lazy initialization by callers.
 */
package ad.remote

import ad.sdk.AdSdk

internal object DeviceInfoSupplier : () -> Any? {

    override operator fun invoke(): Any? {
        return AdSdk.deviceInfoProvider
    }

}
