/*
 * Contract for storing ad events and later sending the stored batch.
 */
package ad.remote

import com.quarera.ad.data.AdDescription
import com.quarera.ad.data.AdEvent

interface EventReporter {

    suspend fun flushEvents()

    suspend fun saveEvent(ad: AdDescription, event: AdEvent, metadata: Map<String, String>)

}
