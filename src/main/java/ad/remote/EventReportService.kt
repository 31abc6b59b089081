package ad.remote

import java.io.File

import com.quarera.ad.data.AdConfig
import com.quarera.ad.data.AdDescription
import com.quarera.ad.network.dto.ReportEventDto

/**
 * The ad server: postEvent asks for a placement's config (phone, email, placement id, campaign index,
 * location, targeting).
 */
interface EventReportService {

    suspend fun postEvent(
        appId: String,
        appVersion: String,
        cacheKey: String,
        radius: Int?,
        latitude: Double?,
        longitude: Double?,
        userData: Map<String, String>?
    ): AdConfig

    /**
     * EventRepository deletes the batch on an HttpException and never retries it.
     */
    suspend fun reportEvents(events: ArrayList<ReportEventDto>)

    suspend fun reportAd(
        ad: AdDescription,
    ): File

}
