/*
 * Builds the data layer's object graph once, in declaration order: shared values first, then the
 * HTTP client, the network data source, and the repositories, which take earlier ones as
 * constructor arguments. Kotlin runs property initializers top to bottom, so each repository must
 * stay below everything it is given; eventRepository, for instance, receives diagnosticRepository
 * and layoutRepository, which would still be null if declared after it. All the work runs on the
 * one IO dispatcher taken from the SDK component.
 */
package module

import app.di.SdkComponent
import app.diagnostics.CacheRepository
import app.diagnostics.DiagnosticRepository
import app.diagnostics.EventCoordinator
import app.diagnostics.EventReporter
import app.diagnostics.EventTracker
import app.diagnostics.FontRepositoryImpl
import app.diagnostics.FontsFlowRepository
import app.diagnostics.PageTimings
import app.diagnostics.SessionStore
import cachestore.CacheStorage
import cachestore.ExperienceCacheStore
import cachestore.RoktNetworkDataSourceImpl
import com.raltetia.data.api.RoktFontRepository
import com.raltetia.network.api.RoktApi
import com.raltetia.roktsdk.internal.dagger.singleton.NetworkModuleBuilder
import common.FontPreferences
import common.TimeProvider
import data.api.DataComponent
import data.api.DataSource
import data.api.DomainMapper
import data.api.TimingsRepository
import data.api.InitRepository
import data.api.Repository
import data.api.RequestSender
import data.api.RoktSignalTimeOnSiteRepository
import data.api.RoktSignalViewedRepository
import io.PartnerAppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import provider.ApiProvider

/**
 * The data layer one init builds: the API client for the base URL, the session and the
 * repositories over it. Every request carries the app's identity and the experience-type header.
 * The API client is built on first use, so an unusable base URL (the test environments give an
 * empty one) makes the network calls fail rather than init itself.
 */
internal class SdkComponentDependencies(
    sdkComponent: SdkComponent,
    appConfig: PartnerAppConfig,
    override val baseUrl: String,
    override val header: String,
) : DataComponent {

    private val ioDispatcher = sdkComponent.coroutineIODispatcher
    private val sdkConfig = sdkComponent.roktSdkConfig
    /**
     * One TimeProvider and one SessionStore are passed to several repositories below, so those
     * repositories share the same session state.
     */
    private val timeProvider = TimeProvider()
    private val sessionStore = SessionStore(timeProvider, sdkConfig)

    /**
     * The interceptor runs on every request made through this client and uses addHeader, which
     * appends; a header already present under the same name is sent twice rather than replaced.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(
                chain.request().newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("rokt-os-type", "Android")
                    .addHeader("rokt-package-name", appConfig.clientPackageName)
                    .addHeader("rokt-package-version", appConfig.appVersion)
                    .addHeader("rokt-tag-id", appConfig.roktTagId)
                    .addHeader("rokt-sdk-framework-type", appConfig.frameworkType)
                    .addHeader("rokt-experience-type", header)
                    .build(),
            )
        }
        .build()

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first uses still build the API
     * client only once.
     */
    private val roktApi: RoktApi by lazy { NetworkModuleBuilder.createRoktApi(okHttpClient, baseUrl) }

    /**
     * The ApiProvider lambda reads roktApi only when the data source asks for it, so constructing
     * this data source does not trigger the lazy above.
     */
    private val networkDataSource = RoktNetworkDataSourceImpl(ioDispatcher, ApiProvider { roktApi })

    override val domainMapper: DomainMapper = RoktDomainMapper()

    /**
     * With a SupervisorJob, one failing child coroutine does not cancel the scope or its siblings;
     * eventRepository and the time-on-site coordinator both receive this scope.
     */
    override val roktCoroutineApplicationScope: CoroutineScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    override val timingsRepository: TimingsRepository =
        PageTimings(ioDispatcher, networkDataSource, timeProvider, sdkConfig)

    override val diagnosticRepository: RequestSender =
        DiagnosticRepository(ioDispatcher, networkDataSource, domainMapper, sessionStore)

    /**
     * ignoreUnknownKeys lets cached JSON that has fields the model lacks still decode instead of
     * throwing.
     */
    override val layoutRepository: Repository = CacheRepository(
        ioDispatcher,
        networkDataSource,
        ExperienceCacheStore(
            CacheStorage(sdkComponent.context, ioDispatcher),
            Json { ignoreUnknownKeys = true },
        ),
        domainMapper,
        sessionStore,
        timingsRepository,
        sdkConfig,
        FontPreferences(sdkComponent.context),
        timeProvider,
    )

    override val eventRepository: DataSource = EventReporter(
        roktCoroutineApplicationScope,
        ioDispatcher,
        networkDataSource,
        diagnosticRepository,
        layoutRepository,
        domainMapper,
        sessionStore,
    )

    override val initRepository: InitRepository = FontsFlowRepository(ioDispatcher, domainMapper, networkDataSource)

    override val fontRepository: RoktFontRepository = FontRepositoryImpl(networkDataSource)

    override val roktSignalTimeOnSiteRepository: RoktSignalTimeOnSiteRepository = EventCoordinator(
        roktCoroutineApplicationScope,
        ioDispatcher,
        eventRepository,
        sdkComponent.roktLifeCycleObserver,
        sdkConfig,
    )

    override val roktSignalViewedRepository: RoktSignalViewedRepository = EventTracker(ioDispatcher, eventRepository)
}
