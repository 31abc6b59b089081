package data.api

import com.raltetia.data.api.RoktFontRepository
import kotlinx.coroutines.CoroutineScope

/**
 * The data layer one init builds (repositories, base URL and the test-environment header), given
 * to the SDK's components as a dependency.
 */
interface DataComponent {
    val layoutRepository: Repository
    val eventRepository: DataSource
    val timingsRepository: TimingsRepository
    val initRepository: InitRepository
    val diagnosticRepository: RequestSender
    val fontRepository: RoktFontRepository
    val roktCoroutineApplicationScope: CoroutineScope
    val baseUrl: String
    val header: String
    val domainMapper: DomainMapper
    val roktSignalTimeOnSiteRepository: RoktSignalTimeOnSiteRepository
    val roktSignalViewedRepository: RoktSignalViewedRepository
}
