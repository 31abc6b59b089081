package ad.remote

import com.quarera.ad.data.AdDescription
import com.quarera.ad.network.dto.ReportEventDto

interface EventReportService {

    suspend fun postEvent(
        adId: String,
        event: String,
        campaignId: String,
        duration: Int?,
        latitude: Double?,
        longitude: Double?,
        metadata: Map<String, String>
    )

    /**
     * EventRepository deletes the batch on an HttpException and never retries it.
     */
    suspend fun reportEvents(request: ArrayList<ReportEventDto>)

    suspend fun reportAd(
        ad: AdDescription,
    )

}
