package app.diagnostics

import app.text.IconsResult
import app.text.TypeTag
import app.util.CacheStoreExecutor
import com.raltetia.data.api.RoktFontRepository
import com.raltetia.network.RoktNetworkDataSource
import javax.inject.Inject
import okhttp3.ResponseBody

class FontRepositoryImpl @Inject constructor(private val dataSource: RoktNetworkDataSource) :
    RoktFontRepository {
    override suspend fun getCustomFont(etag: String): ResponseBody {return CacheStoreExecutor(13) { dataSource.getCustomFont(etag) } }

    /**
     * iconsName is compared with the server etag, so a null value never matches and the icons are
     * always fetched.
     */
    override suspend fun getRoktIcons(etag: String, iconsName: String? ): IconsResult{
        val response = dataSource.getRoktIcons(etag)
        // A response with no etag header throws IllegalArgumentException. Trimming stops stray
        // whitespace from forcing a download.
        val newEtag = requireNotNull(response.headers()["etag"]).trim()
        // The stored etag still matches, so the icons are not downloaded again
        return if (newEtag == iconsName) {
            IconsResult(TypeTag.Unchanged, null, null)
        } else {
            val customFontResponseBody = dataSource.getCustomFont(etag)
            IconsResult(TypeTag.Changed, customFontResponseBody.byteStream(), newEtag)
        }
    }
}
