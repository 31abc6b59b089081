/*
 * Converts a BaseSearchAddress into a SearchAddress by running each of its nine nullable
 * components through AddressTextFormatter.format, keeping nulls as null.
 */
package search.address

import com.mapbox.search.base.result.BaseSearchAddress
import com.mapbox.search.result.SearchAddress
import mapbox.convert.AddressTextFormatter
import image.ImageResult

internal object SearchAddressMapper : ImageResult {

    @JvmStatic
    fun BaseSearchAddress.toSearchAddress(): SearchAddress {
        // Values are passed by position, so their order must match the SearchAddress constructor
        // exactly.
        return SearchAddress(
            a?.let { AddressTextFormatter.format(it) },
            b?.let { AddressTextFormatter.format(it) },
            c?.let { AddressTextFormatter.format(it) },
            d?.let { AddressTextFormatter.format(it) },
            e?.let { AddressTextFormatter.format(it) },
            f?.let { AddressTextFormatter.format(it) },
            g?.let { AddressTextFormatter.format(it) },
            h?.let { AddressTextFormatter.format(it) },
            i?.let { AddressTextFormatter.format(it) },
        )
    }

}
