/*
 * Keeps an in-memory map of keys, fetched through two remote metadata requests, and answers
 * lookups by rid from it. processResponse must run first: it resets all state, stores the scope
 * and starts collectors on five shared flows that fill the key map and the pending name list, feed
 * stored entries to processKey, and log errors. fetchCertificates then requests the list of names
 * and passes it on, stores those names, requests metadata for them, and replays every stored
 * certificate entry through processKey. processKey parses or marks each key, and updateState turns
 * the state Ready once the map holds two entries per name. cleanup nulls all of this, after which
 * lookups return null or an empty list.
 */
package app.keys

import app.events.MobileEventsManager
import app.root.RootCheckerNative
import app.timer.CoroutineContextProvider
import assets.AssetsFilesLoader
import valdabex.CardSchemeStorage
import valdabex.LedgerWriter
import valdabex.LoadResult
import com.garsatia.threeDS2.main.common.utils.reports.MobileEvent
import com.garsatia.threeDS2Service.ServiceInitializer
import concurrency.SharedMutex
import java.security.PublicKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import loaders.KeysLoader
import logging.Logger
import sdk.request.SdkMetadataRequestFetcher
import sdk.request.SdkVersionRequestFetcher
import serialization.EncoderDecoder

/**
 * Implements CertificateRepository itself and delegates MobileEventsManager to the injected
 * manager; members overridden explicitly below take precedence over the generated delegation.
 */
internal class MetadataRepositoryImpl(
    private val logger: Logger,
    private val assetsFilesLoader: AssetsFilesLoader,
    private val keysLoader: KeysLoader,
    private val coroutineContext: CoroutineContextProvider,
    private val encoderDecoder: EncoderDecoder,
    private val metadataUseCase: SdkMetadataRequestFetcher,
    private val sdkVersionUseCase: SdkVersionRequestFetcher,
    private val rootCheckerNative: RootCheckerNative,
    private val metadataStorage: CardSchemeStorage,
    private val sdkVersionMetadataStorage: LedgerWriter,
    private val mobileEventsManager: MobileEventsManager
) : CertificateRepository, MobileEventsManager by mobileEventsManager {

    companion object {
        /**
         * canonicalName is null for local or anonymous classes, so simpleName is the fallback.
         */
        private val TAG = MetadataRepositoryImpl::class.java.canonicalName
            ?: MetadataRepositoryImpl::class.java.simpleName
    }

    /**
     * processResponse creates each flow and cleanup nulls it. Emits go through safe calls, so they
     * are skipped while a flow is null.
     */
    private var metadataFlow: MutableSharedFlow<CustomPublicKey>? = null
    private var sdkVersionFlow: MutableSharedFlow<Array<String>>? = null
    private var valdaBexFlow: MutableSharedFlow<Int>? = null
    private var progressFlow: MutableSharedFlow<Pair<CustomPublicKey, Int>>? = null
    private var errorFlow: MutableSharedFlow<Throwable>? = null

    /**
     * Null before processResponse and after cleanup. processResponse sets it to NotReady, and only
     * updateState moves it to Ready.
     */
    private var metadataState: LoadResult? = null
    /**
     * Held only around the check-and-set in updateState. The map writes themselves run outside it.
     */
    private val mutex = SharedMutex()

    /**
     * Every coroutine launched here uses this scope, so fetchCertificates and processKey do
     * nothing until processResponse has supplied it.
     */
    private var scope: CoroutineScope? = null

    /**
     * Names received from the SDK version request. They accumulate across emissions and are reset
     * only by processResponse.
     */
    private var pendingEnvironments: MutableList<String>? = null
    /**
     * Keyed by rid followed by type, for example rid "R1" with type "root key" gives "R1root key".
     * A second key with the same rid and type overwrites the first and does not grow the map.
     */
    private var metadataMap: MutableMap<String, CustomPublicKey>? = null

    // The API token is used as is; the URLs and the code signature are decrypted.
    private fun buildConfigMap(environment: CertificateRepository.Environment): Map<String, String> {
        rootCheckerNative.initialize(false)
        return mapOf(
            "metadataApiToken" to environment.getToken(),
            "metadataUrl" to rootCheckerNative.decryptValue(environment.getMetaDataUrl()),
            "sdkVersionMetadataUrl" to rootCheckerNative.decryptValue(environment.getSdkVersionUrl()),
            "metadataCodeSignature" to rootCheckerNative.decryptValue(environment.getCodeSignature())
        )
    }

    /**
     * Returns null when the map is null or holds no "encryption key" entry for this rid. The entry
     * may exist with a null publicKey when every parse failed in processKey.
     */
    override fun getPublicKey(rid: String): PublicKey? {
        return metadataMap
            ?.filter { it.value.type == "encryption key" }
            ?.firstNotNullOfOrNull {
                if(it.key == "${rid}encryption key") it.value.publicKey else null
            }
    }

    /**
     * Looks up the same entry as getPublicKey but returns its kid field.
     */
    override fun getCertificate(rid: String): String? {
        return metadataMap
            ?.filter { it.value.type == "encryption key" }
            ?.firstNotNullOfOrNull {
                if(it.key == "${rid}encryption key") it.value.kid else null
            }
    }

    /**
     * Returns the certificate field of the rid's "root key" entry, or null if the map is null or
     * has no such entry.
     */
    override fun getKeyIdentifier(rid: String): String? {
        return metadataMap
            ?.filter { it.value.type == "root key" }
            ?.firstNotNullOfOrNull {
                if(it.key == "${rid}root key") it.value.certificate else null
            }
    }

    override fun getCertificates(): List<String> {
        val rIDs = mutableListOf<String>()

        // Adds one rid per map entry, with a null rid added as an empty string. A rid that has
        // both an encryption key and a root key therefore appears twice. A null map returns an
        // empty list.
        metadataMap?.values?.forEach {
            val rid = it.rid ?: ""
            rIDs.add(rid)
        } ?: return emptyList()

        return rIDs
    }

    /**
     * Exposes metadataState as is: null, NotReady or Ready.
     */
    override fun getLogger(): LoadResult? {
        return metadataState
    }

    /**
     * Returns null and starts nothing when scope is null, that is, before processResponse or after
     * cleanup.
     */
    override fun fetchCertificates(environment: CertificateRepository.Environment): Job? =
        scope?.launch(coroutineContext.getDispatcher()) {
            val configMap = buildConfigMap(environment)
            fetchSdkVersionMetadata(configMap, environment)
        }

    /**
     * Returns null when the list is null or empty. Otherwise it passes the whole accumulated list
     * and the possibly null environment to metadataStorage and returns Unit.
     */
    override fun storeKeys(environment: CertificateRepository.Environment?): Unit? {
        return pendingEnvironments?.takeIf { it.isNotEmpty() }
            ?.let {
                metadataStorage.storeEnvironments(it, environment)
                Unit
            }
    }

    override fun applyIntentConfiguration(
        environment: CertificateRepository.Environment,
        intentConfiguration: ServiceInitializer
    ) {
        // Invokes the initializer once per entry in sdkVersionMetadataStorage, in the order getAll
        // returns them.
        sdkVersionMetadataStorage.getAll().forEach {
            intentConfiguration.invoke(it)
        }
    }

    override fun processResponse(
        scope: CoroutineScope?,
        environment: CertificateRepository.Environment
    ) {
        // cleanup runs first, so the state set on the next line starts from null. NotReady is
        // required for updateState to ever report Ready.
        cleanup()
        metadataState = LoadResult.NotReady
        this.scope = scope

        metadataMap = mutableMapOf()
        pendingEnvironments = mutableListOf<String>()

        MutableSharedFlow<Any>()
        metadataFlow = MutableSharedFlow()
        sdkVersionFlow = MutableSharedFlow()
        valdaBexFlow = MutableSharedFlow()
        progressFlow = MutableSharedFlow()
        errorFlow = MutableSharedFlow()

        // Both storages are initialized for the environment before any collector can read
        // metadataStorage.
        metadataStorage.init(environment)
        sdkVersionMetadataStorage.init(environment)

        // Each collector holds the flow object it started with, so it keeps collecting until the
        // scope is cancelled, even after cleanup nulls the field.
        this.scope?.launch {
            metadataFlow?.collect { key -> metadataMap?.put("${key.rid}${key.type}", key) }
        }
        this.scope?.launch {
            sdkVersionFlow?.collect { toFetch -> pendingEnvironments?.addAll(toFetch) }
        }
        this.scope?.launch {
            valdaBexFlow?.collect { keyCount -> collectStoredMetadata(keyCount) }
        }
        this.scope?.launch {
            progressFlow?.collect { (entry, keyCount) ->
                processKey(entry.certificate, entry.rid, entry.kid, entry.type, keyCount)
            }
        }
        this.scope?.launch {
            errorFlow?.collect { error -> logger.e(TAG, error.message ?: "") }
        }
    }

    /**
     * Does not cancel the scope or its collectors. Work that runs afterwards finds null fields and
     * skips its emits and map writes.
     */
    override fun cleanup() {
        metadataFlow = null
        sdkVersionFlow = null
        valdaBexFlow = null
        errorFlow = null
        progressFlow = null
        metadataMap = null
        pendingEnvironments = null
        metadataState = null
        scope = null
    }

    /**
     * Reads every entry currently in metadataStorage and emits each one, paired with the same
     * keyCount, to the progressFlow collector. That collector calls processKey on each pair.
     */
    private suspend fun collectStoredMetadata(keyCount: Int) {
        metadataStorage.getCertificates().asFlow()
            .flowOn(coroutineContext.getFlowContext())
            .collect { entry -> progressFlow?.emit(entry to keyCount) }
    }

    // Keys without a certificate and root keys are stored as "missing"; the others are loaded in the scope.
    private suspend fun processKey(
        certificate: String?,
        rid: String?,
        kid: String?,
        type: String?,
        keyCount: Int
    ): Any? {
        // Only exceptions thrown on this coroutine reach the catch. Exceptions inside the launched
        // block below are not caught here.
        try {
            // Both paths call updateState. Keys with a certificate are also emitted to the
            // metadataFlow collector.
            if (!certificate.isNullOrEmpty() && type != "root key") {
                // The returned Job is the result on this path, or null if scope is null. Nothing
                // collects the result of processKey.
                return scope?.launch {
                    // Read as a certificate first, then as an EC and an RSA key; null only when all three fail.
                    val publicKey = try {
                        keysLoader.loadKey(certificate, keysLoader::parseX509Certificate)
                    } catch (e: Exception) {
                        try {
                            keysLoader.loadKey(certificate, keysLoader::deriveECPublicKey)
                        } catch (e: Exception) {
                            try { keysLoader.loadKey(certificate, keysLoader::deriveRSAPublicKey) } catch (e: Exception) { null }
                        }
                    }
                    val key = CustomPublicKey(certificate, rid, kid, publicKey, type)
                    metadataFlow?.emit(key)
                    // The direct put makes sure the entry is counted by the updateState call
                    // below, whether or not the metadataFlow collector has stored it yet.
                    metadataMap?.put("$rid$type", key)
                    updateState(keyCount)
                }
            }
            metadataMap?.put("$rid$type", CustomPublicKey("missing", rid, kid, null, type))
            return updateState(keyCount)
        } catch (e: Exception) {
            // With no errorFlow the error is dropped and null is returned. Otherwise only its
            // message is passed on, wrapped in a new RuntimeException.
            val errors = errorFlow ?: return null
            errors.emit(RuntimeException(e.message))
            return Unit
        }
    }

    // Marks the metadata as ready once all expected keys are in the map.
    private suspend fun updateState(keyCount: Int): Unit? =
        (mutex as Mutex).withLock {
            // Example: three names give keyCount 6, so the state turns Ready when the sixth
            // distinct rid and type key lands. Later calls see Ready and return null, so the
            // transition happens only once.
            if (metadataState is LoadResult.NotReady && metadataMap?.size == keyCount) {
                logger.e(TAG, "Updating the Metadata state")
                metadataState = LoadResult.Ready
                Unit
            } else {
                null
            }
        }

    private suspend fun fetchSdkVersionMetadata(
        configMap: Map<String, String?>,
        environment: CertificateRepository.Environment
    ) {
        val metadataUrl = configMap["sdkVersionMetadataUrl"] ?: ""
        val token = configMap["metadataApiToken"] ?: ""
        val signature = configMap["metadataCodeSignature"] ?: ""

        // collectLatest cancels the previous block when a new list arrives, so an in-progress
        // metadata fetch for an older list is abandoned.
        sdkVersionUseCase.getSdkVersionMetadata(metadataUrl, token, "android", signature)
            .collectLatest { toFetch ->
                sdkVersionFlow?.emit(toFetch)
                // The config is rebuilt, which initializes rootCheckerNative and decrypts again.
                // keyCount is two per name to fetch: its encryption key and its root key.
                fetchValdaBexMetadata(buildConfigMap(environment), toFetch, environment, toFetch.size * 2)
            }
    }

    private suspend fun fetchValdaBexMetadata(
        map: Map<String, String?>,
        toFetch: Array<String>,
        environment: CertificateRepository.Environment,
        keyCount: Int
    ) {
        val metadataUrl = map["metadataUrl"] ?: ""
        val token = map["metadataApiToken"] ?: ""

        metadataUseCase.getMetadata(metadataUrl, token, toFetch)
            .collectLatest {
                storeKeys(environment)
                valdaBexFlow?.emit(keyCount)
            }
    }

    /**
     * This setter and every override below it pass their arguments unchanged to
     * mobileEventsManager.
     */
    override fun setAppVersion(appVersion: String) {
        mobileEventsManager.setAppVersion(appVersion)
    }

    override fun setLibVersion(libVersion: String) {
        mobileEventsManager.setLibVersion(libVersion)
    }

    override fun setSdkTransactionId(sdkTransactionId: String) {
        mobileEventsManager.setSdkTransactionId(sdkTransactionId)
    }

    override fun setSdkAppId(sdkAppId: String) {
        mobileEventsManager.setSdkAppId(sdkAppId)
    }

    override fun setAcsUrl(acsUrl: String) {
        mobileEventsManager.setAcsUrl(acsUrl)
    }

    override fun setAcsReferenceNumber(acsRefNumber: String) {
        mobileEventsManager.setAcsReferenceNumber(acsRefNumber)
    }

    override fun setThreeDsServerTransactionId(threeDsServerTransactionId: String) {
        mobileEventsManager.setThreeDsServerTransactionId(threeDsServerTransactionId)
    }

    override fun cleanChallengeData() {
        mobileEventsManager.cleanChallengeData()
    }

    override fun init(sdkEnvironment: CertificateRepository.Environment) {
        mobileEventsManager.init(sdkEnvironment)
    }

    override fun sendMobileEvent(event: MobileEvent?, programId: ((Any?) -> Unit)?) {
        mobileEventsManager.sendMobileEvent(event, programId)
    }

}
