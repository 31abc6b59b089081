/*
 * Declares downloading an ad and looking up its cached file by id, which may return null.
 */
package ad.placement

import com.quarera.ad.data.AdDescription
import java.io.File

interface AdFileCache {
    suspend fun downloadAd(description: AdDescription)
    suspend fun getCachedFile(id: String): File?
}
