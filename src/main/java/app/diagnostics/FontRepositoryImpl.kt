package app.diagnostics

import app.text.IconResponse
import cachestore.retry
import com.raltetia.data.api.RoktFontRepository
import com.raltetia.network.RoktNetworkDataSource
import javax.inject.Inject
import model.ResponseStatus
import okhttp3.ResponseBody

internal class FontRepositoryImpl @Inject constructor(private val dataSource: RoktNetworkDataSource) :
    RoktFontRepository {
    override suspend fun getCustomFont(customFontUrl: String): ResponseBody {return retry(13) { dataSource.getCustomFont(customFontUrl) } }

    /**
     * cachedETag is compared with the server etag, so a null value never matches and the icons are
     * always fetched.
     */
    override suspend fun getRoktIcons(iconUrl: String, cachedETag: String ): IconResponse{
        val response = dataSource.getRoktIcons(iconUrl)
        // A response with no etag header throws IllegalArgumentException. Trimming stops stray
        // whitespace from forcing a download.
        val newEtag = requireNotNull(response.headers()["etag"]).trim()
        // The stored etag still matches, so the icons are not downloaded again
        return if (newEtag == cachedETag) {
            IconResponse(ResponseStatus.NotModified, null, null)
        } else {
            val customFontResponseBody = dataSource.getCustomFont(iconUrl)
            IconResponse(ResponseStatus.Success, customFontResponseBody.byteStream(), newEtag)
        }
    }
}
