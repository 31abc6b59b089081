/*
 * Acts as a process-wide service locator that hands out shared singletons, most of them built on
 * first read by a supplier object whose result is cast to the declared type. Three Retrofit
 * services, for authentication, the CS API and VeriPay tokens, are cached in two levels of private
 * nullable fields: first an adapter, then the service created from it. Each adapter is derived
 * from the shared okHttpClient and adds its own logging and header interceptors. Base URLs are
 * read from endpointSettings only when an adapter is built, so a changed endpoint takes effect
 * only after resetEndpoints clears the caches.
 */
package com.drabevia.android.taximagic

import android.content.SharedPreferences
import com.drabevia.android.taximagic.data.api.service.AuthenticationService
import com.drabevia.android.taximagic.data.api.service.CSService
import com.drabevia.android.taximagic.data.api.service.VeriPayTokenService
import com.drabevia.android.taximagic.network.HttpMessageLogger
import com.drabevia.android.taximagic.network.RequestManager
import com.drabevia.android.taximagic.network.TaxiApiService
import com.drabevia.android.taximagic.rc.EncryptedPrefs
import com.drabevia.android.taximagic.common.util.ServerConfig
import com.drabevia.android.taximagic.data.AndroidBus
import com.squareup.otto.ThreadEnforcer
import com.drabevia.android.taximagic.repository.ActiveRideRepository
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.BusinessProfileRepository
import com.drabevia.android.taximagic.repository.ChatRepository
import com.drabevia.android.taximagic.repository.ConfigRepository
import com.drabevia.android.taximagic.repository.EhailRideRepository
import com.drabevia.android.taximagic.repository.LocationDataRepository
import com.drabevia.android.taximagic.repository.PaymentMethodsRepository
import com.drabevia.android.taximagic.repository.RideSummaryRepository
import com.drabevia.android.taximagic.repository.RideTipsRepository
import com.drabevia.android.taximagic.repository.ServiceTypesRepository
import com.drabevia.android.taximagic.repository.StreethailRepository
import com.drabevia.android.taximagic.repository.UserDataRepository
import com.drabevia.android.taximagic.repository.UserSubsidyRepository
import com.drabevia.android.taximagic.util.AnalyticsEventBridge
import com.drabevia.android.taximagic.util.JsonUtils
import com.drabevia.android.taximagic.util.LeanplumHelper
import com.drabevia.android.taximagic.util.PubnubUtils
import com.drabevia.android.taximagic.util.RateAppPrompt
import com.drabevia.android.taximagic.util.SearchEngineHolder
import com.drabevia.android.taximagic.util.TransactionManager
import com.drabevia.android.taximagic.util.WidgetView
import com.drabevia.android.taximagic.location.CurbLocationManager
import com.drabevia.android.taximagic.logger.controller.LogSessionHandler
import com.drabevia.android.taximagic.ads.AdController
import com.squareup.picasso.Picasso
import app.support2.SingularRideTracker
import app.taxi.TaxiMagicCallbacks
import converters.VeriPayCardConverterFactory
import converters.VeriPayErrorConverterFactory
import converters.VeriPayRequestConverterFactory
import converters.VeriPayResponseConverterFactory
import converters.VeriPayTokenConverterFactory
import endpoint.FixedEndpoint
import interceptors.ApiHeaderInterceptor
import interceptors.UserApiHeadersInterceptor
import logging.Logger2
import connectivity.ConnectionMonitor
import pubnub.CurbPubnub

import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.util.Arrays

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object AppDependencies {

    /**
     * Log tag passed to Logger2 in resetEndpoints.
     */
    const val TAG = "AppDependencies"

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, the maximum size of the HTTP disk cache built in
     * OkHttpClientProvider.
     */
    const val DISK_CACHE_SIZE = 50 * 1024 * 1024



    /**
     * Kotlin's lazy runs this block once, on first read, and is synchronized by default. The
     * supplier's result is cast with as, so a supplier of the wrong type throws ClassCastException
     * at that first read rather than at startup.
     */
    val connectivityWatcher: ConnectionMonitor by lazy { ConnectionMonitorOrAdControllerSupplier(0)() as ConnectionMonitor }
    @JvmStatic val prefs: SharedPreferences by lazy { PrefsOrStreethailRepositorySupplier(0)() as SharedPreferences }
    /**
     * Here the provider object itself is the lazy initializer, so it must be a function of no
     * arguments that returns the declared type.
     */
    val privatePrefs: SharedPreferences by lazy(PrivatePrefsProvider())
    @JvmStatic val encryptedPrefs: EncryptedPrefs by lazy(SecurePrefsProvider())
    /**
     * This is the base client for getAuthService, getCsService and getVeriPayTokenService. Each of
     * them calls newBuilder on it, so they share its cache, pool, timeouts and TLS setup while
     * adding their own interceptors.
     */
    @JvmStatic val okHttpClient: OkHttpClient by lazy(OkHttpClientProvider())
    @JvmStatic val picasso: Picasso by lazy(PicassoProvider())
    val picassoCached: Picasso by lazy(PicassoListenerProvider())
    /**
     * Unlike most fields here, this is built eagerly when the object is first initialized, as are
     * endpointSettings and metricsRecorder.
     */
    @JvmStatic val networkApi: TaxiApiService = RequestManager()
    @JvmStatic val curbPubnub: CurbPubnub by lazy(CurbPubnubProvider())
    /**
     * Its serverUrl, veripayPublicUrl, currentEndpoint and production flag are read only when an
     * adapter is built or a logging interceptor is created.
     */
    val endpointSettings = ServerConfig()
    val pubnubUtils: PubnubUtils by lazy(PubnubUtilsProvider())
    val cleverTapHelper: LeanplumHelper by lazy { CleverTapHelperProvider()() as LeanplumHelper }
    @JvmStatic val singularWrapper: SingularRideTracker by lazy { SingularRideTrackerSupplier()() as SingularRideTracker }
    @JvmStatic val roktController : WidgetView by lazy(RoktControllerProvider())


    val rateAppHelper: RateAppPrompt by lazy { RateAppPromptOrDefaultDispatcherSupplier(0)() as RateAppPrompt }
    @JvmStatic val userDataRepository: UserDataRepository by lazy { UserDataRepositoryOrIoDispatcherSupplier(0)() as UserDataRepository }
    @JvmStatic val userSubsidyRepository: UserSubsidyRepository by lazy { SwitchingFactory(0)() as UserSubsidyRepository }
    @JvmStatic val configRepository: ConfigRepository by lazy { ConfigRepositorySupplier()() as ConfigRepository }
    @JvmStatic val rideSummaryRepository: RideSummaryRepository by lazy { RideSummaryRepositorySupplier()() as RideSummaryRepository }
    val addressSearchRepository: LocationDataRepository by lazy { LocationDataRepositorySupplier()() as LocationDataRepository }
    @JvmStatic val streethailRepository: StreethailRepository by lazy { StreethailRepositorySupplier()() as StreethailRepository }
    @JvmStatic val bookingRepository: BookingRepository by lazy { BookingOrBusinessProfileRepositorySupplier(0)() as BookingRepository }
    @JvmStatic val activeRideRepository: ActiveRideRepository by lazy { ActiveRideOrPaymentsRepositorySupplier(0)() as ActiveRideRepository }
    @JvmStatic val ehailRideRepository: EhailRideRepository by lazy { EhailRideOrBookingRepositorySupplier(0)() as EhailRideRepository }
    @JvmStatic val tipsRepository: RideTipsRepository by lazy { RideTipsRepositoryOrMetricsRecorderSupplier(0)() as RideTipsRepository }
    @JvmStatic val serviceTypesRepository: ServiceTypesRepository by lazy { ServiceTypesRepositoryOrLocationManagerSupplier(0)() as ServiceTypesRepository }
    val garsatiaWrapper: TransactionManager by lazy { AdRepository()() as TransactionManager }
    @JvmStatic val adController: AdController by lazy { AdControllerOrMetricsRecorderSupplier(0)() as AdController }
    @JvmStatic val chatRepository: ChatRepository by lazy { CancelClickListener(0)() as ChatRepository }
    @JvmStatic val locationManager: CurbLocationManager by lazy { LocationManagerOrMetricsRecorderSupplier(0)() as CurbLocationManager }
    @JvmStatic val mapboxHelper: SearchEngineHolder by lazy { SearchEngineHolderSupplier()() as SearchEngineHolder }
    @JvmStatic val paymentsRepository: PaymentMethodsRepository by lazy { PaymentMethodsRepositorySupplier()() as PaymentMethodsRepository }
    @JvmStatic val metricsRecorder: TaxiMagicCallbacks = AnalyticsEventBridge()
    @JvmStatic val logsController: LogSessionHandler by lazy(LogControllerProvider())
    @JvmStatic val businessProfileRepository: BusinessProfileRepository by lazy(BusinessProfileRepositoryProvider())
    // The older screens' event bus; posts come from worker threads too.
    val eventBus: AndroidBus by lazy { AndroidBus(ThreadEnforcer.ANY) }


    // Returns the platform's single default X509 trust manager.
    @Throws(NoSuchAlgorithmException::class, KeyStoreException::class, KeyManagementException::class)
    fun getDefaultTrustManager(): X509TrustManager {
        // Passing a null KeyStore makes the factory load the platform's default trust store.
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers
        // Zero managers, several managers, or a single manager that isn't X509 all fall through to
        // the IllegalStateException, which lists what was found.
        if (trustManagers.size == 1) {
            val trustManager = trustManagers[0]
            if (trustManager is X509TrustManager) {
                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
                return trustManager
            }
        }
        throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
    }

    /**
     * Applied in OkHttpClientProvider to the read, write and connect timeouts alike, in seconds.
     */
    const val TIMEOUT_SECONDS = 120
    private var authService: AuthenticationService? = null
    private var authenticationRestAdapter: Retrofit? = null
    private var csRestAdapter: Retrofit? = null
    private var csService: CSService? = null
    private var veriPayTokenService: VeriPayTokenService? = null
    private var vpRestAdapter: Retrofit? = null
    /**
     * The service is created lazily from vpRestAdapter, which is built first when missing.
     * Retrofit asks converter factories in the order they are added and uses the first that
     * handles a type. The five VeriPay factories therefore take precedence, and the lenient Moshi
     * factory, added last, handles everything else.
     */
    fun getVeriPayTokenService(): VeriPayTokenService? {
        if (veriPayTokenService == null) {
            if (vpRestAdapter == null) {
                val client = AppDependencies.okHttpClient.newBuilder()
                // A network interceptor sees each request and response as sent on the wire, with
                // the level chosen by createLoggingInterceptor at build time.
                client.addNetworkInterceptor(AppDependencies.createLoggingInterceptor())
                val vpAdapter = Retrofit.Builder()
                    .client(client.build())
                    .baseUrl(endpointSettings.veripayPublicUrl)
                    .addConverterFactory(VeriPayTokenConverterFactory)
                    .addConverterFactory(VeriPayCardConverterFactory)
                    .addConverterFactory(VeriPayErrorConverterFactory)
                    .addConverterFactory(VeriPayRequestConverterFactory)
                    .addConverterFactory(VeriPayResponseConverterFactory)
                    .addConverterFactory(
                        MoshiConverterFactory.create(JsonUtils.moshi())
                            .asLenient())
                vpRestAdapter = vpAdapter.build()
            }
            // The adapter is non-null at this point, so the safe call only guards the nullable
            // field type.
            val adapter =
                vpRestAdapter
            veriPayTokenService = adapter?.create(VeriPayTokenService::class.java)
        }
        return veriPayTokenService
    }

    /**
     * Both levels must be cleared. Clearing only the services would rebuild them from the old
     * adapters, which still carry the old base URLs and logging levels.
     */
    fun resetEndpoints() {
        Logger2.d(TAG, "resetEndpoints")
        authenticationRestAdapter = null
        csRestAdapter = null
        vpRestAdapter = null
        authService = null
        csService = null
        veriPayTokenService = null
    }

    /**
     * Built like the other services, with ApiHeaderInterceptor added as an application
     * interceptor. With a custom endpoint, the login host is endpointSettings.serverUrl; otherwise
     * the production flag picks one of two fixed hosts.
     */
    fun getAuthService(): AuthenticationService? {
        if (authService == null) {
            if (authenticationRestAdapter == null) {
                // A custom host (the hidden host switch) serves the login API too; otherwise this
                // host depends only on the production flag, not on getServerUrl.
                val authUrl =
                    if (endpointSettings.currentEndpoint.isCustom) endpointSettings.serverUrl
                    else if (endpointSettings.isProductionEnvironment)  "https://login.service.example/"
                    else  "https://login.staging.service.example/"
                FixedEndpoint(authUrl)
                val client = AppDependencies.okHttpClient.newBuilder()
                client.addNetworkInterceptor(AppDependencies.createLoggingInterceptor())
                // Application interceptors run before network interceptors, so the headers this
                // adds show up in the logged requests.
                client.addInterceptor(ApiHeaderInterceptor)
                authenticationRestAdapter = Retrofit.Builder()
                    .client(client.build())
                    .addConverterFactory(MoshiConverterFactory.create(JsonUtils.moshi()).asLenient())
                    .baseUrl(authUrl)
                    .build()
            }
            val adapter =
                authenticationRestAdapter
            authService = adapter?.create(AuthenticationService::class.java)
        }
        return authService
    }

    /**
     * Built like getAuthService, but its base URL is always serverUrl and it adds
     * UserApiHeadersInterceptor instead of ApiHeaderInterceptor.
     */
    fun getCsService(): CSService? {
        if (csService == null) {
            if (csRestAdapter == null) {
                // Read once per adapter build, so a later change to serverUrl goes unseen until
                // resetEndpoints runs.
                val baseUrl = endpointSettings.serverUrl
                FixedEndpoint(baseUrl)
                val client = AppDependencies.okHttpClient.newBuilder()
                client.addNetworkInterceptor(AppDependencies.createLoggingInterceptor())
                client.addInterceptor(UserApiHeadersInterceptor)
                csRestAdapter = Retrofit.Builder()
                    .client(client.build())
                    .addConverterFactory(MoshiConverterFactory.create(JsonUtils.moshi()).asLenient())
                    .baseUrl(baseUrl)
                    .build()
            }
            val adapter = csRestAdapter
            csService = adapter?.create(CSService::class.java)
        }
        return csService
    }


    /**
     * Each call returns a new interceptor. In production the level is NONE, which logs nothing;
     * otherwise it is BODY, which logs headers and full bodies. Adapters built before the flag
     * changes keep the level they were built with.
     */
    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor(HttpMessageLogger)
            .setLevel(if (endpointSettings.isProductionEnvironment) HttpLoggingInterceptor.Level.NONE else HttpLoggingInterceptor.Level.BODY)
    }



    const val LEANPLUM_API_URL = "https://www.leanplum.com/"


}
