/*
 * Implements the EMVCo 3DS SDK service interface by handing each spec call to injected managers
 * and guarding it with a two-value state. initialize must run first. It fills the DI holders,
 * injects this object, builds a child coroutine scope, and reads the environment, token and other
 * settings from ConfigParameters. It then configures the managers, starts device-info collection,
 * the initialization check and the certificate fetch, and awaits that check before it marks the
 * SDK Initialized. Every other spec method throws SDKNotInitializedException until then. cleanup
 * tears the managers and the scope down and returns the state to NotInitialized, so initialize can
 * run again.
 */
package com.garsatia.threeDS2Service

import android.content.Context
import app.keys.CertificateRepository
import app.keys.CertificateRepository.Environment
import com.garsatia.core.deviceinfo.DeviceInfoProvider
import com.garsatia.core.transaction.TransactionsManagerApi
import com.garsatia.sharedtemp.model.schemes.CardScheme
import com.garsatia.threeDS2.main.common.utils.reports.CreateTransactionCalled
import com.garsatia.threeDS2.main.common.utils.reports.CreateTransactionKeyIdMissing
import com.garsatia.threeDS2.main.common.utils.reports.CreateTransactionKeyMissing
import com.garsatia.threeDS2.main.common.utils.reports.InitialisationTimeout
import com.ul.emvco3ds.sdk.spec.ConfigParameters
import com.ul.emvco3ds.sdk.spec.InvalidInputException
import com.ul.emvco3ds.sdk.spec.SDKAlreadyInitializedException
import com.ul.emvco3ds.sdk.spec.SDKNotInitializedException
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException
import com.ul.emvco3ds.sdk.spec.Transaction
import com.ul.emvco3ds.sdk.spec.UiCustomization
import com.ul.emvco3ds.sdk.spec.UiCustomization.UiCustomizationType
import com.ul.emvco3ds.sdk.spec.Warning
import defaults.DefaultsHolder
import deviceinfo.DeviceInfoHolder
import diagnostics.DiagnosticRepository
import diagnostics.EventRepository
import app.events.MobileEventsManager2
import intents.ChallengeIntentStore
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.Logger2
import valdabex.LoadResult
import prefs.PreferenceHolder
import app.challenge2.ProtocolVersion
import app.secure.prefs.KeyValueStore
import app.support.Failure
import app.support.InitDataCollector
import app.support.Success
import app.timer.CoroutineContextProvider
import timings.TimingHolder
import userprefs.UserPreferenceStore
import utils.DefaultsModule
import utils.DeviceInfoModule
import utils.LoggerModule
import utils.PreferencesModule
import utils.SDKStates
import utils.TimingsModule
import java.util.HashMap
import java.util.UUID

class ThreeDS2Service:
    com.ul.emvco3ds.sdk.spec.ThreeDS2Service{

    /**
     * The injected fields are lateinit, so reading one before injectDependencies hands this object
     * to the component's attach throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var deviceInfoManager: DeviceInfoProvider

    @Inject
    lateinit var transactionsManager: TransactionsManagerApi

    @Inject
    internal lateinit var initializerHelper: CertificateRepository

    @Inject
    lateinit var intentManager: ChallengeIntentStore

    @Inject
    lateinit var mobileEventsManager: MobileEventsManager2

    @Inject
    lateinit var preferences: KeyValueStore

    @Inject
    lateinit var logger: Logger2

    @Inject
    lateinit var coroutineContextProvider: CoroutineContextProvider

    /**
     * Empty string means no device info yet. A Success from the collection coroutine or
     * refreshEncodedDeviceInfo fills it. createTransaction, getWarnings and the initialization
     * check read it.
     */
    private var encodedDeviceInfo = ""

    /**
     * Every assignment logs the old and new state at error level. In this class only the end of
     * initialize sets Initialized, and only cleanup sets NotInitialized.
     */
    private var sdkState: SDKStates by Delegates.observable(SDKStates.NotInitialized) { _, old, newValue ->
        logger.e(TAG, "SDK previous state is: $old")
        logger.e(TAG, "SDK current state is: $newValue")
    }

    /**
     * Assigned in initialize and read later by doAction in startInitializationTimeout, so it must
     * be set before that coroutine runs.
     */
    private lateinit var environment: CertificateRepository.Environment

    private var sdkAppId: String = ""

    /**
     * Null before initialize and after cleanup. startDeviceInfoCollection and
     * startInitializationTimeout then start nothing and return null.
     */
    private var coroutineScope: CoroutineScope? = null

    private var valdaBex: List<CardScheme>? = null

    private var sdkComponent: EventRepository? = null

    /**
     * Always assigned before sdkState can become Initialized, so cleanup, which requires that
     * state, never reads it unassigned.
     */
    private lateinit var jobSupervisor: CompletableJob

    /**
     * Catches uncaught exceptions from coroutines launched in the scope built by initialize and
     * only logs them at debug level. Exceptions inside async are kept in the Deferred and rethrown
     * by await instead.
     */
    private var exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logger.d(TAG, "a coroutine error occurred: ${exception.message}")
        }
    }

    fun logDebugInfo() {
        logger.d(TAG, "SDK state: $sdkState")
    }

    /**
     * SDK Initialisation
     */
    fun getInitializationJob(): Job? {
        // Launches device-info collection in the current scope. initialize ignores the returned
        // job.
        return startDeviceInfoCollection()
    }

    /**
     * initialize calls this before injectDependencies, so each singleton holder has its module
     * before the component is fetched.
     */
    fun initializeComponents(context: Context) {
        // Init all essential components for DI
        DiagnosticRepository.instance.module = LoggerModule(context)
        DefaultsHolder.instance.module = DefaultsModule(context)
        DeviceInfoHolder.instance.module = DeviceInfoModule(context)
        PreferenceHolder.instance.module = PreferencesModule(context)
        TimingHolder.instance.module = TimingsModule(context)
    }

    fun injectDependencies() {
        // Throws ClassCastException if the holder's instance is not an EventRepository.
        val component = DiagnosticRepository.instance.get() as EventRepository
        component.attach(this)
        sdkComponent = component
    }

    /**
     * Runs at the start of createTransaction, before any input check, so a call that is later
     * rejected still clears challenge data and emits CreateTransactionCalled.
     */
    fun resetChallengeData() {
        mobileEventsManager.apply {
            cleanChallengeData()
            sendMobileEvent(CreateTransactionCalled(), null)
        }
    }

    /**
     * Initialisation function: cleanup
     *
     * @throws SDKNotInitializedException if state is NotInitialized
     */
    @Throws(SDKNotInitializedException::class)
    override fun cleanup(applicationContext: Context?) {
        if (sdkState is SDKStates.NotInitialized) {
            throw SDKNotInitializedException(RuntimeException("SDK was not initialized"))
        }
        // Managers are cleaned in a fixed order: certificates, device info, transactions, then
        // mobile events.
        with(initializerHelper) {
            cleanup()
        }
        with(deviceInfoManager) {
            cleanup()
        }
        with(transactionsManager) {
            cleanup()
        }
        with(mobileEventsManager) {
            cleanup()
        }
        // Cancelling the supervisor cancels the collection and timeout coroutines still running
        // under it.
        jobSupervisor.cancel()
        jobSupervisor.complete()

        // With the scope gone, no new coroutine can start until the next initialize builds one.
        coroutineScope = null

        sdkState = SDKStates.NotInitialized
        logger.e(TAG, "cleanup()")
    }

    /**
     * Initialisation function: createTransaction
     *
     * @throws InvalidInputException if directoryServerId or messageVersion is not supported
     * @throws SDKNotInitializedException if SDK was not initialized
     * @throws SDKRuntimeException if card scheme key is missing or wrong, or its key id is missing
     */
    @Throws(InvalidInputException::class, SDKNotInitializedException::class, SDKRuntimeException::class)
    override fun createTransaction(
        directoryServerId: String?,
        messageVersion: String?,
    ): Transaction {
        if (sdkState is SDKStates.NotInitialized) {
            throw SDKNotInitializedException(RuntimeException("SDK was not initialized"))
        }
        resetChallengeData()
        // A null ID and an ID that the transactions manager rejects both end in
        // InvalidInputException.
        if (directoryServerId == null || !transactionsManager.validateDirectoryServerId(directoryServerId)) {
            throw InvalidInputException(RuntimeException("directory server ID not supported"))
        }

        if (messageVersion == null || !transactionsManager.validateMessageVersion(messageVersion)) {
            throw InvalidInputException(RuntimeException("message version not supported"))
        }
        // All three values are looked up by directory server ID. Only the public key and key ID
        // are required for both versions; the root certificate is checked per version below.
        val cardSchemePublicKey = initializerHelper.getPublicKey(directoryServerId)
        val cardSchemeRootCertificate = initializerHelper.getCertificate(directoryServerId)
        val cardSchemeKeyId = initializerHelper.getKeyIdentifier(directoryServerId)

        if (cardSchemePublicKey == null || cardSchemeKeyId == null) {
            mobileEventsManager.sendMobileEvent(CreateTransactionKeyMissing(), null)
            throw SDKRuntimeException(RuntimeException("card scheme keys are wrong or missing"))
        }

        // A version can pass validateMessageVersion and still reach the else branch. Any value
        // other than the two codes throws InvalidInputException.
        val ordinalToUse = with(UserPreferenceStore) {
            when (messageVersion) {
                // For 2.2.0 a missing root certificate is allowed and passed as an empty string.
                ProtocolVersion.V_220.code -> {
                    transactionsManager.prepareTransaction(
                        cardSchemePublicKey,
                        cardSchemeRootCertificate.orEmpty(),
                        encodedDeviceInfo,
                        sdkAppId,
                        messageVersion,
                        directoryServerId,
                        cardSchemeKeyId,
                        valdaBex.orEmpty(),
                    )
                }
                ProtocolVersion.V_231.code -> {
                    // For 2.3.1 a null or blank root certificate emits
                    // CreateTransactionKeyIdMissing and throws before prepareTransaction runs.
                    if (cardSchemeRootCertificate.isNullOrBlank()) {
                        mobileEventsManager.sendMobileEvent(CreateTransactionKeyIdMissing(), null)
                        throw SDKRuntimeException(RuntimeException("card scheme keys kid is missing"))
                    } else {
                        transactionsManager.prepareTransaction(
                            cardSchemePublicKey,
                            cardSchemeRootCertificate,
                            encodedDeviceInfo,
                            sdkAppId,
                            messageVersion,
                            directoryServerId,
                            cardSchemeKeyId,
                            valdaBex.orEmpty(),
                        )
                    }
                }
                else -> throw InvalidInputException(RuntimeException("message version not supported"))
            }
        }

        // The Transaction built by prepareTransaction is returned unchanged.
        return ordinalToUse
    }

    /**
     * Initialisation function: getSDKVersion
     *
     * @throws SDKNotInitializedException if SDK was not initialized
     * @throws SDKRuntimeException if an internal error encountered by the SDK
     */
    @Throws(SDKNotInitializedException::class, SDKRuntimeException::class)
    override fun getSDKVersion(): String {
        if (sdkState is SDKStates.NotInitialized) {
            throw SDKNotInitializedException(RuntimeException("SDK was not initialized"))
        }
        // Any Exception from the manager is rethrown as SDKRuntimeException with a fixed message.
        return try {
            transactionsManager.getSdkVersion()
        } catch (ex: Exception) {
            throw SDKRuntimeException(RuntimeException("an internal error encountered by the SDK"))
        }
    }

    /**
     * Initialisation function: getSupportedVersions
     *
     * @throws SDKNotInitializedException if SDK was not initialized
     */
    @Throws(SDKNotInitializedException::class)
    override fun getSupportedVersions(): List<String> {
        if (sdkState is SDKStates.NotInitialized) {
            throw SDKNotInitializedException(RuntimeException("SDK was not initialized"))
        }

        // Always the same two codes in this order. These are the only versions createTransaction
        // accepts.
        return with(ProtocolVersion.Companion) {
            listOf(ProtocolVersion.V_220.code, ProtocolVersion.V_231.code)
        }
    }

    /**
     * Initialisation function: getWarnings
     *
     * @throws SDKNotInitializedException if SDK was not initialized
     */
    @Throws(SDKNotInitializedException::class)
    override fun getWarnings(): List<Warning> {
        if (sdkState is SDKStates.NotInitialized) {
            throw SDKNotInitializedException(RuntimeException("SDK was not initialized"))
        }
        // Warnings are computed from the device info held at this moment, which is empty if
        // collection has not finished.
        return deviceInfoManager.getWarnings(encodedDeviceInfo)
    }

    /**
     * Initialisation function: initialize
     *
     * @throws SDKAlreadyInitializedException if initialize has been called before or the SDK already initialized
     * @throws InvalidInputException if configParameters is null
     */
    @Throws(SDKAlreadyInitializedException::class, SDKRuntimeException::class, InvalidInputException::class)
    override suspend fun initialize(
        applicationContext: Context,
        configParameters: ConfigParameters,
        locale: String?,
        uiCustomizationMap: HashMap<UiCustomizationType?, UiCustomization?>?,
        coroutineScope: CoroutineScope
    ) {
        // The state changes only on the last line of this method. An exception thrown earlier
        // leaves it NotInitialized, so initialize may be called again.
        if (sdkState !is SDKStates.NotInitialized) {
            throw SDKAlreadyInitializedException(RuntimeException("SDK is already initialized"))
        }

        if (configParameters == null) {
            throw InvalidInputException(RuntimeException("ConfigParameters object must not be null"))
        }

        // initialiseComponent
        initializeComponents(applicationContext)
        // inject Dependencies & Components
        injectDependencies()
        // print Logs
        logDebugInfo()

        // A fresh job is needed on each initialize because cleanup cancels and completes the
        // previous one. A supervisor keeps one failing child from cancelling its siblings. The
        // caller's scope supplies the context and the parent job, and this job and
        // exceptionHandler are added to it.
        jobSupervisor = SupervisorJob(coroutineScope.coroutineContext[Job])
        this.coroutineScope = CoroutineScope(coroutineScope.coroutineContext + jobSupervisor + exceptionHandler)

        // A missing environment or token becomes an empty string. An empty or unknown environment
        // name makes parseEnvironment throw SDKRuntimeException after the scope has already been
        // built.
        environment = parseEnvironment(with (configParameters) {
            getParamValue("", "environment").let { it ?: "" } }, with (configParameters) {
            getParamValue("", "token").let { it ?: "" } })

        // Must run before applyConfig, which passes sdkAppId to the mobile events manager.
        sdkAppId = resolveSdkAppId(environment)

        // handle config Parameters
        applyConfig(environment, configParameters)
        // push uiCustomizations to the manager
        setUiCustomizations(
            uiCustomizationMap?.get(UiCustomizationType.DARK),
            uiCustomizationMap?.get(UiCustomizationType.DEFAULT),
            uiCustomizationMap?.get(UiCustomizationType.MONOCHROME)
        )

        // initialisation Job
        getInitializationJob()
        // Started after collection so its checks can observe the collected device info.
        val timeout: Deferred<Boolean>? = startInitializationTimeout()


        // The certificate fetch job is not kept. The initialization check reads its outcome
        // through getLogger.
        startInitializerJob(environment)
        deviceInfoManager.getEncodedDeviceInfo()

        // If the initialization check throws, await rethrows here and initialize stops before the
        // callback is registered and before the state changes.
        timeout?.await()

        registerIntentCallback(applicationContext, environment)
        logger.e(TAG, "Finished initialize()")
        sdkState = SDKStates.Initialized
    }

    /**
     * Hands a ServiceInitializer built from the intent store and context to the certificate
     * repository for this environment.
     */
    fun registerIntentCallback(applicationContext: Context, environment: CertificateRepository.Environment) {
        val intentManagerInstance = intentManager
        initializerHelper
            .initialize(
                environment,
                ServiceInitializer(intentManagerInstance, applicationContext),
            )
    }

    suspend fun runInitializerHelper(environment: CertificateRepository.Environment) {
        initializerHelper
            .storeKeys(environment)
    }

    /**
     * Fills the field only while it is still empty, using the synchronous empty form from the
     * device-info manager, so later calls always get a value.
     */
    private fun refreshEncodedDeviceInfo() {
        if (encodedDeviceInfo != "") {
            // we have device info
        } else {
            encodedDeviceInfo = with(deviceInfoManager) {
                getAnEmptyEncodedDeviceInfoSynchronously()
            }
        }
    }

    private fun startDeviceInfoCollection(): Job? {
        // Runs in the shared scope with the provider's context added. If no controller is
        // available, the job ends at once and encodedDeviceInfo stays empty.
        return coroutineScope?.launch(coroutineContextProvider.context()) {
            val controller = deviceInfoManager.getSafeDeviceInfoController()

            if (controller != null) {
                controller.collect { result ->
                    when (result) {
                        is Success -> {
                            logger.e(TAG, "deviceInfo = ${result.data}")
                            // The cast throws if the Success data is not a String.
                            encodedDeviceInfo = result.data as String
                        }

                        is Failure -> {
                            logger.e(TAG, "device info collection failed: ${result.exception.message}")
                            // The throw ends this coroutine. Under the supervisor built in
                            // initialize, it goes to exceptionHandler and is only logged; it does
                            // not reach the caller.
                            throw SDKRuntimeException(RuntimeException("failed to initialise the SDK"))
                        }

                        else -> {
                            logger.e(TAG, "device info collection failed: ")
                            throw SDKRuntimeException(RuntimeException("failed to initialise the SDK"))
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns whatever job the certificate repository starts for this environment.
     */
    private fun startInitializerJob(environment: CertificateRepository.Environment): Job? {
        return initializerHelper.fetchCertificates(environment)
    }

    fun applyConfig(environment: CertificateRepository.Environment, configParameters: ConfigParameters) {
        // A missing value becomes an empty string. toBoolean is true only for "true" in any letter
        // case, so "" and "yes" give false.
        val oobValue = configParameters.getParamValue("", "oobUniversalAppLinkSupported").let {
            it ?: ""
        }
        transactionsManager.init(environment, oobValue.toBoolean())
        with(initializerHelper) {
            // Passes the nullable scope field, which initialize sets before calling this method.
            processResponse(coroutineScope, environment)
        }
        deviceInfoManager.init()
        mobileEventsManager.init(environment)
        mobileEventsManager.setAppVersion(
            with(configParameters) {
                getParamValue("", "appVersion").let { it ?: "" }
            })
        mobileEventsManager.setSdkAppId(sdkAppId)
    }

    /**
     * Helper methods
     */
    fun setUiCustomizations(
        darkUiCustomization: UiCustomization?,
        lightUiCustomization: UiCustomization?,
        monochromeUiCustomization: UiCustomization?
    ) {
        // The linked map keeps the order dark, light, monochrome. DEFAULT from the spec map
        // arrives here as the light entry.
        val uiCustomizationMap = linkedMapOf(
            "dark ui customisation" to darkUiCustomization,
            "light ui customisation" to lightUiCustomization,
            "monochrome ui customisation" to monochromeUiCustomization,
        )

        // Null customizations are dropped and order is kept. Example: only DEFAULT given sends a
        // one-entry map keyed "light ui customisation".
        transactionsManager.setUiCustomization(uiCustomizationMap.entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(LinkedHashMap()))
    }

    /**
     * Matching is exact and case-sensitive on four names. "eulive" or "" throws
     * SDKRuntimeException. The same token is copied into whichever environment is chosen.
     */
    private fun parseEnvironment(environment: String, apiToken: String): CertificateRepository.Environment = when (environment) {
        "EuLive" -> Environment.EuLive(token = apiToken)
        "EuStaging" -> Environment.EuStaging(token = apiToken)
        "EuStagingTest" -> Environment.EuStagingTest(token = apiToken)
        "UsLive" -> Environment.UsLive(token = apiToken)
        else -> {
            throw SDKRuntimeException(RuntimeException("there is no such environment"))
        }
    }

    /**
     * Returns a Deferred that runs InitDataCollector with two boolean checks and doAction as its
     * action. It returns null when there is no scope.
     */
    fun startInitializationTimeout(): Deferred<Boolean>? {
        // Reports an InitialisationTimeout event carrying whether device info is still empty and
        // the current certificates. It then fills in device info and stores keys so initialization
        // can continue.
        suspend fun doAction() {
            mobileEventsManager.sendMobileEvent(
                InitialisationTimeout().invoke(
                    encodedDeviceInfo.isEmpty(),
                    initializerHelper.getCertificates(),
                ),
                null,
            )
            refreshEncodedDeviceInfo()
            runInitializerHelper(environment)
        }

        if (coroutineScope == null) {
            return null
        }

        // True once collection has stored non-empty device info.
        val async: suspend () -> Boolean = { encodedDeviceInfo != "" }
        val async1: suspend () -> Boolean = {
            // the state read before the check is the one whose error gets reported
            val state = initializerHelper.getLogger()
            val failed = state is LoadResult.Failure
            if (failed) {
                // Keys are stored before the throw, so a failed load still triggers storeKeys. The
                // throw then reaches initialize through await.
                runInitializerHelper(environment)
                val exception = state.exception
                throw SDKRuntimeException(RuntimeException(exception.message))
            } else {
                // The state is read again, so the result reflects any change since the first read.
                // Only Ready counts as true; other non-Failure states give false.
                initializerHelper.getLogger() is LoadResult.Ready
            }
        }

        // Runs on Dispatchers.Default inside the shared scope. collect gets the async coroutine's
        // own scope.
        return coroutineScope!!.async(Dispatchers.Default) {
            InitDataCollector(
                listOf(
                    async,
                    async1,
                ),
                { doAction() },
            ).collect(this)
        }
    }

    /**
     * Also stores the result in the sdkAppId field. The preference key includes the token, so each
     * token keeps its own ID. Example: token "abc" reads and writes "sdk-keyabc".
     */
    fun resolveSdkAppId(environment: CertificateRepository.Environment): String {
        return try {
            sdkAppId = preferences.readString("sdk-key${environment.token}", "SdkAppIdKeyAlias").orEmpty()
            // True only when nothing was stored. A new random UUID is then written back, so the
            // same token gives the same ID on later runs.
            if (sdkAppId.takeIf { it == "" } != null) {
                sdkAppId = UUID.randomUUID().toString()
                preferences.writeString("sdk-key${environment.token}", sdkAppId, "SdkAppIdKeyAlias")
            }
            sdkAppId
        } catch (ex: ClassCastException) {
            throw SDKRuntimeException(RuntimeException("sdk app ID is missing"))
        }
    }

    companion object {

        /**
         * canonicalName is null for local and anonymous classes, so simpleName is the fallback.
         */
        private val TAG = ThreeDS2Service::class.java.canonicalName
            ?: ThreeDS2Service::class.java.simpleName

    }
}
