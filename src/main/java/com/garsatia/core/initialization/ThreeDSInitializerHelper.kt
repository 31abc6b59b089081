/*
 * Loads the public keys and certificates behind each card scheme and reports when enough keys are
 * in place to treat the SDK metadata as ready. init creates a set of MutableSharedFlows and
 * launches collectors in the caller's scope, so everything else depends on init having run with a
 * non-null scope. Certificates pass from certificateSink through convertCertificateToKey, and
 * parsed keys then go to ecKeySink or rsaKeyFlow and on to publicKeySink. The final collector
 * stores each key in keyStore under rid + type and re-checks readiness after each one.
 * fetchMetaData refreshes stale or missing card-scheme metadata from the network before handing
 * the stored metadata to CardSchemeCollector, and errors from any stage go to errorSink, where
 * they are logged.
 */
package com.garsatia.core.initialization

import androidx.annotation.Keep
import com.garsatia.core.domain.MetadataUseCase
import com.garsatia.core.transaction.model.repositories.DirectoryServerRegistrationIDs
import com.garsatia.core.utils.keys.ValdaBexMetadataStorageContract
import com.garsatia.core.utils.keys.MetadataStates
import com.garsatia.sharedtemp.model.EncoderDecoderContract
import com.garsatia.sharedtemp.model.schemes.CardScheme
import com.garsatia.sharedtemp.model.schemes.GenericData
import com.garsatia.sharedtemp.model.schemes.NewCardScheme
import com.garsatia.threeDS2.main.common.utils.Extensions.orFalse
import com.garsatia.threeDS2.main.common.utils.Extensions.orUnit
import com.garsatia.threeDS2.main.common.utils.Extensions.throttleFirst
import com.garsatia.threeDS2.main.common.utils.Failure
import com.garsatia.threeDS2.main.common.utils.Result
import com.garsatia.threeDS2.main.common.utils.Success
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.garsatia.threeDS2.main.common.utils.metadata.KeysLoaderContract
import com.garsatia.threeDS2.main.common.utils.mutablesharedstate.Atomic
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNativeContract
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.security.PublicKey
import java.security.interfaces.ECPublicKey
import java.security.interfaces.RSAPublicKey
import javax.inject.Inject

internal class ThreeDSInitializerHelper @Inject constructor(
    private val logger: LogWrapperContract,
    private val assetsFilesLoader: AssetsFilesLoaderContract,
    private val keysLoader: KeysLoaderContract,
    private val coroutineContext: BaseCoroutineContext,
    private val encoderDecoder: EncoderDecoderContract,
    private val metadataUseCase: MetadataUseCase,
    private val rootCheckerNative: RootCheckerNativeContract,
    private val metadataStorage: ValdaBexMetadataStorageContract
) : ThreeDSInitializerContract {

    @Keep
    companion object {
        /**
         * canonicalName is null for local and anonymous classes, so a literal name is used in that
         * case.
         */
        private val TAG: String = ThreeDSInitializerHelper::class.java.canonicalName
            ?: "ThreeDSInitializerHelper"
    }

    /**
     * Runs inside fetchMetaData's IO coroutine with the map built by buildMetadataParams. A
     * missing map entry is sent as an empty string.
     */
    private suspend fun handleMetadataResponse(
        queryParams: LinkedHashMap<String, String?>,
        expiredOrMissingIds: Array<String>,
        environment: ThreeDSInitializerContract.SdkEnvironment
    ) {
        logger.d(TAG, "Calling fetchMetadata")
        // With collectLatest, a new result from fetchMetadata cancels the handling of the previous
        // one, including a processValdaBex call that is still running.
        metadataUseCase.fetchMetadata(
            queryParams["metadataUrl"] ?: "",
            queryParams["metadataApiToken"] ?: "",
            expiredOrMissingIds
        ).collectLatest { result ->
            logger.d(TAG, "fetchMetadata returned with response")
            when (result) {
                is Success -> {
                    val data = result.data.data
                    // A null or empty scheme list counts as a failure. Storage is left unchanged
                    // and metadataState stays as it was.
                    if (data.isNullOrEmpty()) {
                        errorSink?.emit(SDKRuntimeException(RuntimeException("Failed to fetch SDK Metadata - card schemes empty")))
                        return@collectLatest
                    }
                    // Storage must be updated before processValdaBex, because processValdaBex
                    // reads its schemes back from storage.
                    metadataStorage.updateStorage(data)
                    processValdaBex(environment)
                }

                is Failure -> errorSink?.emit(SDKRuntimeException(RuntimeException("Failed to fetch SDK Metadata")))

                else -> errorSink?.emit(SDKRuntimeException(RuntimeException("Failed to fetch SDK Metadata - Wrong state")))
            }
        }
    }

    /**
     * All sinks are null until init and again after cleanup, so every emit and collect in this
     * class is null-safe and does nothing outside that window.
     */
    private var publicKeySink: MutableSharedFlow<Result<CustomPublicKey>>? = null
    private var rsaKeyFlow: MutableSharedFlow<Result<CustomPublicKey>>? = null
    private var errorSink: MutableSharedFlow<Exception>? = null
    private var valdaBexSink: MutableSharedFlow<Result<GenericData<CardScheme>>>? = null
    private var ecKeySink: MutableSharedFlow<Result<CustomPublicKey>>? = null
    private var certificateSink: MutableSharedFlow<Result<CustomPublicKey>>? = null

    /**
     * Read-only view of valdaBexSink, which init rebuilds so each init hands out a new flow.
     */
    override var safeValdaBexController: SharedFlow<Result<GenericData<CardScheme>>>? = null
    /**
     * Maps rid + type to the loaded key, for example rid "R1" with type "root key" becomes "R1root
     * key".
     */
    private var keyStore: LinkedHashMap<String, CustomPublicKey>? = null
    private var metadataState: MetadataStates? = null

    private var scope: CoroutineScope? = null

    private var mutex = Atomic<Mutex?>(null)

    /**
     * The three forwarding collectors are started first, and only the Job of the publicKeySink
     * collector is returned.
     */
    private fun startCollectors(environment: ThreeDSInitializerContract.SdkEnvironment): Job? {
        collectRsaKeys()
        collectEcKeys()
        collectCertificates()
        return collectPublicKeys(environment)
    }

    /**
     * Only drops references and does not cancel the scope or coroutines already launched in it.
     * getMetaDataState returns null and areKeysEmpty returns true after this call.
     */
    override fun cleanup() {
        valdaBexSink = null
        safeValdaBexController = null
        rsaKeyFlow = null
        ecKeySink = null
        certificateSink = null
        errorSink = null
        publicKeySink = null
        keyStore = null
        metadataState = null
        scope = null
    }

    /**
     * Returns the first scheme whose ids contain rid, and a scheme with null ids never matches.
     * ids is passed as a String rid in fetchPublicKeys, so contains here is a substring test.
     */
    override fun fetchCardScheme(rid: String, schemes: List<CardScheme>): CardScheme? = schemes.find {

        it.ids?.contains(rid).orFalse()
    }



    @Deprecated("Please use the extractPublicKey function to extract the key from a certificate",
        ReplaceWith("extractPublicKey()")
    )
    /**
     * The encryption key is parsed straight into a key, while the root key is read as certificate
     * text and converted later. The catch only sees errors thrown while starting these coroutines,
     * because each launched coroutine catches its own failures.
     */
    override fun fetchPublicKeys(valdaBex: List<CardScheme>) {
        try {
            valdaBex.forEach { cardScheme ->
                cardScheme.ids?.let { ids ->
                    val encryptionKey: String? = cardScheme.encryptionPublicKey
                    encryptionKey?.let { processCertificateFile(it, ids, "encryption key") }

                    val rootKey: String? = cardScheme.rootPublicKey
                    rootKey?.let { processCertificateFile(it, ids, "root key") }
                }
            }
        } catch (e: Exception) {
            throw SDKRuntimeException(RuntimeException("Failed to fetch certificates from assets, please check your JSON file"))
        }
    }

    /**
     * Filters on type first, then matches the combined key. rid "R1" with keyType "root key" looks
     * up "R1root key", and the result is null when nothing matches or before init.
     */
    override fun findCertificate(rid: String, keyType: String): String? =
        keyStore?.filterValues { it.type == keyType }
            ?.entries?.find { it.key == rid + keyType }?.value?.certificate

    override fun findKey(rid: String, keyType: String): PublicKey? =
        keyStore?.filterValues { it.type == keyType }
            ?.entries?.find { it.key == rid + keyType }?.value?.publicKey

    /**
     * Order matters. cleanup resets the previous run, metadataState starts at NotReady, and the
     * scope and flows must exist before startCollectors subscribes to them. If the scope is null,
     * no collectors run.
     */
    override fun init(
        scope: CoroutineScope?,
        environment: ThreeDSInitializerContract.SdkEnvironment
    ) {
        cleanup()
        metadataState = MetadataStates.NotReady
        this.scope = scope
        keyStore = linkedMapOf()

        // Replay is 0 with no buffer, so each emit waits for current subscribers and is lost if
        // none are subscribed yet.
        val valdaBex = MutableSharedFlow<Result<GenericData<CardScheme>>>()
        valdaBexSink = valdaBex
        safeValdaBexController = valdaBex.asSharedFlow()
        rsaKeyFlow = MutableSharedFlow()
        ecKeySink = MutableSharedFlow()
        certificateSink = MutableSharedFlow()
        publicKeySink = MutableSharedFlow()
        errorSink = MutableSharedFlow()
        startCollectors(environment)
        collectErrors().orUnit()
    }

    private fun setMetadataReady() = kotlin.run {
        logger.d(TAG, "Updating the Metadata state")
        metadataState = MetadataStates.Ready
    }

    /**
     * Forwards only Success values to publicKeySink.
     */
    private fun collectRsaKeys() = scope?.launch {
        rsaKeyFlow?.collect { customPublicKey ->
            if (customPublicKey is Success) {
                publicKeySink?.emit(customPublicKey)
            }
        }
    }

    private fun collectErrors() = scope?.launch {
        errorSink?.throttleFirst(1000L)?.collect {
            logger.d(TAG, "Error $it")
        }
    }

    /**
     * Parses an asset file into a key. EC keys go to ecKeySink, RSA keys go to rsaKeyFlow, and a
     * key of any other type is dropped without error.
     */
    private fun loadKeyFromAssets(certificate: String, rid: String, type: String) = scope?.launch {
        try {
            // Falls back to the EC and then the RSA parser when the previous one fails
            val key: PublicKey = try {
                assetsFilesLoader.fetchFileFromAssets(certificate, CertificateFileParser(assetsFilesLoader))
            } catch (parserException: Exception) {
                try {
                    assetsFilesLoader.fetchFileFromAssets(certificate, EcPublicKeyFileDeriver(assetsFilesLoader))
                } catch (ecException: Exception) {
                    assetsFilesLoader.fetchFileFromAssets(certificate, RsaPublicKeyFileDeriver(assetsFilesLoader))
                }
            }

            if (key is ECPublicKey) {
                ecKeySink?.emit(Success(CustomPublicKey(certificate, rid, key, type)))
            } else {
                if (key is RSAPublicKey) {
                    rsaKeyFlow?.emit(Success(CustomPublicKey(certificate, rid, key, type)))
                }
            }
        } catch (exception: Exception) {
            // ensureActive rethrows if the coroutine was cancelled, so a cancellation is not
            // reported as a load failure.
            this.coroutineContext.ensureActive()
            // Failures go to the error sink, so they are reported and never stored.
            errorSink?.emit(SDKRuntimeException(RuntimeException("Failed to load key, rid =$rid, type = $type", exception)))
        }
    }

    /**
     * The token is passed as given, while the URL is first resolved through the native store. The
     * keys must match the lookups in handleMetadataResponse.
     */
    private fun buildMetadataParams(environment: ThreeDSInitializerContract.SdkEnvironment) : LinkedHashMap<String, String?> {
        rootCheckerNative.setLogDebugMessagesNative(false)
        val token = environment.token
        val url = nativeStoredKey(environment.url)
        return linkedMapOf(
            "metadataApiToken" to token, "metadataUrl" to url
        )
    }


    /**
     * Only the exact type "encryption key" is parsed as a key file. Every other type is read as
     * certificate text and sent to certificateSink.
     */
    private fun processCertificateFile(certificate: String, rid: String, type: String) =
        if (type == "encryption key") {
            loadKeyFromAssets(certificate, rid, type)
        } else {
            loadCertificateFromAssets(certificate, rid, type)
        }.orUnit()

    private fun collectEcKeys() = scope?.launch {
        ecKeySink?.collect { customPublicKey ->
            if (customPublicKey is Success) {
                publicKeySink?.emit(customPublicKey)
            }
        }
    }

    /**
     * Converts only entries that do not yet have a public key and whose type is not null. A null
     * certificate or rid becomes an empty string.
     */
    private fun collectCertificates() = scope?.launch {
        certificateSink?.collect {
            if (it is Success) {
                val customPublicKey = it.data
                if (customPublicKey.publicKey == null) {
                    customPublicKey.type?.let { type ->
                        convertCertificateToKey(
                            customPublicKey.certificate ?: "",
                            customPublicKey.rid ?: "",
                            type)
                    }
                }
            }
        }
    }

    /**
     * Uses the same parser chain as loadKeyFromAssets, but on certificate text through keysLoader.
     */
    private fun convertCertificateToKey(certificate: String, rid: String, type: String) = scope?.launch {
        try {
            // Falls back to the EC and then the RSA parser when the previous one fails
            val key: PublicKey = try {
                keysLoader.convertCertificateToPublicKey(certificate, CertificateParser(keysLoader))
            } catch (parserException: Exception) {
                try {
                    keysLoader.convertCertificateToPublicKey(certificate, EcPublicKeyDeriver(keysLoader))
                } catch (ecException: Exception) {
                    keysLoader.convertCertificateToPublicKey(certificate, RsaPublicKeyDeriver(keysLoader))
                }
            }

            if (key is ECPublicKey) {
                ecKeySink?.emit(Success(CustomPublicKey(certificate, rid, key, type)))
            } else {
                if (key is RSAPublicKey) {
                    rsaKeyFlow?.emit(Success(CustomPublicKey(certificate, rid, key, type)))
                }
            }
        } catch (exception: Exception) {
            this.coroutineContext.ensureActive()
            // collectEcKeys forwards only Success, so this Failure does not reach publicKeySink or
            // keyStore.
            ecKeySink?.emit(Failure(exception))
        }
    }

    private fun collectPublicKeys(
        environment: ThreeDSInitializerContract.SdkEnvironment
    ) = scope?.launch {
        try {
            // A later key with the same rid + type replaces the earlier one, and each stored key
            // triggers a readiness check.
            publicKeySink?.collect {
                if (it is Success) {
                    val customPublicKey = it.data
                    keyStore?.put(customPublicKey.rid + customPublicKey.type, customPublicKey)
                    initializeKeys(environment)
                }
            }
        } catch (e: Exception) {
            this.coroutineContext.ensureActive()
            errorSink?.emit(SDKRuntimeException(RuntimeException("Failed to fetch a public key, please check that the certificates exist")))
        }
    }

    private fun loadCertificateFromAssets(certificate: String, rid: String, type: String) = scope?.launch {
        try {
            // Only the certificate text is loaded here, and the null publicKey makes
            // collectCertificates convert it.
            val pub: String = assetsFilesLoader.fetchFileFromAssets(certificate, CertificatesFileParser(assetsFilesLoader))
            certificateSink?.emit(Success(CustomPublicKey(pub, rid, null, type)))
        } catch (exception: Exception) {
            this.coroutineContext.ensureActive()
            ecKeySink?.emit(Failure(exception))
        }
    }

    private fun nativeStoredKey(url: String) = rootCheckerNative.fetchNativelyStoredKey(url)

    /**
     * Null is treated as empty, which covers the time before init and after cleanup.
     */
    override fun areKeysEmpty(): Boolean = (keyStore?.isEmpty() ?: true)

    @Deprecated("Please use the fetchMetaData function to fetch metadata of card schemes",
        ReplaceWith("fetchMetaData()"))
    /**
     * Decodes the asset content with encoderDecoder and emits either the decoded data or the
     * exception on valdaBexSink.
     */
    override fun fetchValdaBex(fileName: String) = scope?.launch {
        try {
            val content: String = assetsFilesLoader.fetchFileFromAssets(fileName, ValdaBexFileCollector(assetsFilesLoader))
            valdaBexSink?.emit(Success(encoderDecoder.decode(content)))
        } catch (exception: Exception) {
            this.coroutineContext.ensureActive()
            valdaBexSink?.emit(Failure(exception))
        }
    }

    /**
     * Runs on the IO dispatcher. The network is called only when storage reports expired or
     * missing scheme IDs, and otherwise the stored metadata is used directly.
     */
    override fun fetchMetaData(environment: ThreeDSInitializerContract.SdkEnvironment) = scope?.launch(coroutineContext.io) {
        try {
            val missingExpiredIds = metadataStorage.fetchExpiredAndMissingCardSchemeIds(environment)
            if (missingExpiredIds.isNotEmpty()) {
                val queryParams = buildMetadataParams(environment)
                handleMetadataResponse(queryParams, missingExpiredIds, environment)
            } else {
                processValdaBex(environment)
            }
        } catch (e: Exception) {
            errorSink?.emit(e)
        }
    }

    /**
     * Null before init or after cleanup, NotReady after init, and Ready once initializeKeys sees
     * the expected key count.
     */
    override fun getMetaDataState() = metadataState

    /**
     * Reads the stored schemes and collects them on the default dispatcher, passing this helper
     * and the environment to CardSchemeCollector.
     */
    private suspend fun processValdaBex(
        environment: ThreeDSInitializerContract.SdkEnvironment,
    ) {
        val metadata: List<NewCardScheme> = metadataStorage.fetchValdaBexMetadata()
        metadata.asFlow()
            .flowOn(coroutineContext.default)
            .collect(CardSchemeCollector(this, environment))
    }

    /**
     * Sets Ready only while the state is NotReady and keyStore holds exactly twice the
     * registration-ID count. For example, a count of 3 needs 6 stored entries. It returns Unit
     * when the state changes and null otherwise.
     */
    private suspend fun initializeKeys(
        environment: ThreeDSInitializerContract.SdkEnvironment
    ): Unit? = (mutex as Mutex).withLock {
        if (metadataState is MetadataStates.NotReady) {
            val keyStoreSize = keyStore?.size
            val expectedKeysSize = DirectoryServerRegistrationIDs.getSize(environment) * 2
            if (keyStoreSize == expectedKeysSize) {
                return@withLock setMetadataReady()
            }
        }
        null
    }

    /**
     * Returns the result of either branch, or of the error emit. An empty or null certificate
     * stores a "self signed" entry with no public key, which still counts toward the readiness
     * total. Any other certificate is converted asynchronously.
     */
    suspend fun fetchKey(
        certificate: String?, rid: String, type: String,
        environment: ThreeDSInitializerContract.SdkEnvironment
    ): Any? =
        try {
            when {
                certificate.isNullOrEmpty() -> {
                    keyStore?.put(
                        rid + type,
                        CustomPublicKey("self signed", rid, null, type)
                    )
                    initializeKeys(environment)
                }

                else -> convertCertificateToKey(certificate, rid, type)
            }
        } catch (e: Exception) {
            errorSink?.emit(RuntimeException("Certificate empty or missing"))
        }

}
