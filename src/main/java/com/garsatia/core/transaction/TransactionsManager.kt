/*
 * Builds the transactions handed to the 3-D Secure requestor and runs their challenge flow on a
 * coroutine scope that this class owns. prepareTransaction returns an object whose authentication
 * parameters are built lazily on first request. Building them fills the device info placeholders,
 * encrypts the result as a JWE with the supplied RSA or EC key, and generates an SDK ephemeral EC
 * key pair. The private part of that key pair waits in a shared field until doChallenge hands it
 * to the challenge session. doChallenge then starts the session and collects its successful UI
 * state, which hides the progress dialog, saves the challenge data and launches the challenge
 * activity. The expected order is init(environment, …), then getAuthenticationRequestParameters,
 * then doChallenge. cleanup and close tear the shared scope, key, environment and dialog state
 * down again, and failures are reported as mobile events and as runtime errors through the
 * challenge session.
 */
package com.garsatia.core.transaction

import base.AbstractChallengeActivity
import android.app.Activity
import android.app.ProgressDialog
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import challenge.ChallengeSession
import com.garsatia.sharedtemp.model.schemes.CardScheme
import com.garsatia.threeDS2.main.common.model.AppUiMode
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.utils.Success
import com.garsatia.threeDS2.main.common.utils.reports.AuthenticationParametersMissing
import com.garsatia.threeDS2.main.common.utils.reports.ChallengeParameterMissing
import com.garsatia.threeDS2.main.common.utils.reports.ChallengePreparationPrivateKeyMissingEvent
import com.garsatia.threeDS2.main.common.utils.reports.DoChallengeTransactionIsAlreadyClosed
import com.garsatia.threeDS2.main.common.utils.reports.EcEncryptionFailed
import com.garsatia.threeDS2.main.common.utils.reports.EphemeralKeyGenerationFailed
import com.garsatia.threeDS2.main.common.utils.reports.GeneralChallengeEvent
import com.garsatia.threeDS2.main.common.utils.reports.ProgressViewActivityNotAttached
import com.garsatia.threeDS2.main.common.utils.reports.ProgressViewTransactionAlreadyClose
import com.garsatia.threeDS2.main.common.utils.reports.RsaEncryptionFailed
import com.garsatia.threeDS2.main.common.utils.reports.TransactionAlreadyClosed
import com.garsatia.threeDS2.main.common.utils.reports.TransactionGenerationFailed
import com.ul.emvco3ds.sdk.spec.ChallengeParameters
import com.ul.emvco3ds.sdk.spec.ChallengeStatusReceiver
import com.ul.emvco3ds.sdk.spec.InvalidInputException
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException
import com.ul.emvco3ds.sdk.spec.Transaction
import com.ul.emvco3ds.sdk.spec.UiCustomization
import app.keys.CertificateRepository
import jose.jwe.JoseCipher
import sdk.datastore.ChallengeDataRepository
import app.timer.CoroutineContextProvider
import com.garsatia.core.transaction.errors.RuntimeErrorEventImpl
import errors.ErrorToRequestor
import app.events.MobileEventsManager2
import intents.ChallengeIntentStore
import app.transaction.model.EphemeralKey
import logging.Logger2
import valdabex.CardSchemeStorage
import com.garsatia.core.utils.keys.Orientation
import com.garsatia.core.utils.keys.UiMode
import valdabex.LedgerWriter
import com.garsatia.core.utils.progressdialog.ProcessingScreen
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapper
import com.garsatia.core.transaction.model.repositories.MessageType
import app.challenge2.ProtocolVersion
import app.challenge2.WindowSize
import com.garsatia.sharedtemp.model.EncoderDecoderContract as EncoderDecoder
import launch.LaunchResult
import com.garsatia.core.utils.states.UiEvents
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.interfaces.ECPublicKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.InvalidKeySpecException
import java.util.EnumSet
import java.util.LinkedHashMap
import java.util.UUID
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import org.bouncycastle.crypto.params.ECPublicKeyParameters

internal class TransactionsManager @Inject constructor(
    private val logger: Logger2,
    @Named("rsa encryption")
    private val rsaEncryption: JoseCipher,
    @Named("ec encryption")
    private val ecEncryption: JoseCipher,
    private val challengeManager: ChallengeSession,
    private val coroutineContext: CoroutineContextProvider,
    private val encoderDecoder: EncoderDecoder,
    private val intentManager: ChallengeIntentStore,
    private val dataStoreManager: ChallengeDataRepository,
    private val metadataStorage: CardSchemeStorage,
    private val sdkVersionMetadataStorage: LedgerWriter,
    private val mobileEventsManager: MobileEventsManager2,
) : TransactionsManagerApi, MobileEventsManager2 by mobileEventsManager {

    /**
     * Stays null until the two-argument init or doChallenge calls resetCoroutineScope, and is null
     * again after cleanup; while null, every coroutineScope?.launch in this class silently does
     * nothing.
     */
    private var coroutineScope: CoroutineScope? = null
    /**
     * Shared by all transactions of this manager; built lazily by getProgressView and reset to
     * null by dismissProgressDialog, so the next getProgressView call builds a fresh dialog.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Written by the success callback in generateSdkEphemeralKey and read once by doChallenge,
     * which clears it after startChallenge; init and cleanup also clear it, so doChallenge without
     * a preceding parameter build reports a missing key.
     */
    private var ephemeralPrivateKey: BigInteger? = null
    /**
     * Set only by the two-argument init and cleared by cleanup; while it is null,
     * validateDirectoryServerId returns false and the parameter build skips getSdkVersion.
     */
    private var sdkEnvironment: CertificateRepository.Environment? = null

    /**
     * Supervisor job of the current scope, so a failing child coroutine such as startChallenge
     * does not cancel the sibling collectors launched on the same scope.
     */
    private var cancellableJob: CompletableJob? = null

    /**
     * Installed in every scope built by resetCoroutineScope, so exceptions escaping launched
     * coroutines end here, for example the InvalidInputException from startChallenge when the
     * activity is null. Each one is logged, reported as a GeneralChallengeEvent and turned into a
     * GeneralError for the requestor.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logger.error(TAG, "An exception occurred inside a coroutine. Error message = ${exception.message}")
            sendMobileEvent(GeneralChallengeEvent(exception.message.orEmpty()), null)
            sendErrorToRequestor(ErrorToRequestor.GeneralError)
        }
    }

    /**
     * Only initializes the events manager; the scope, environment and challenge session are left
     * untouched.
     */
    override fun init(sdkEnvironment: CertificateRepository.Environment) {
        mobileEventsManager.init(sdkEnvironment)
    }

    override fun init(environment: CertificateRepository.Environment,
        oobAppUrlSupported: Boolean,
    ) {
        // cleanup runs first so the scope, jobs, dialog and session state of an earlier init do
        // not survive; because it also clears sdkEnvironment, the new environment is assigned
        // afterwards.
        cleanup()
        ephemeralPrivateKey = null
        this.sdkEnvironment = environment
        challengeManager.init(environment, oobAppUrlSupported)
        // The scope must exist before consumeProcessingScreenEvents, which launches on it and does
        // nothing while it is null.
        resetCoroutineScope()
        consumeProcessingScreenEvents()
    }

    /**
     * Apart from dismissing a leftover dialog, no work happens here; the arguments are captured by
     * the returned object and used only when its methods are called. Exceptions thrown later by
     * those methods reach the caller directly rather than passing through these catch blocks.
     */
    @Throws(SDKRuntimeException::class, InvalidInputException::class)
    override fun prepareTransaction(
        publicKey: PublicKey,
        rootCertificate: String,
        deviceInfo: String,
        sdkAppId: String,
        messageVersion: String,
        rid: String,
        kid: String?,
        valdaBex: List<CardScheme>?
    ): Transaction {
        return try {
            dismissProgressDialog()
            object: TransactionImpl() {
                @Throws(SDKRuntimeException::class)
                override fun getAuthenticationRequestParameters(): com.ul.emvco3ds.sdk.spec.AuthenticationRequestParameters {
                    // transactionClosed belongs to TransactionImpl and is set by close().
                    if (transactionClosed) {
                        sendMobileEvent(TransactionAlreadyClosed(), null)
                        throw SDKRuntimeException(RuntimeException("The transaction is already closed"))
                    }
                    // Built once per transaction and then cached, so repeated calls return the
                    // same transaction id and ephemeral key without generating a new private key;
                    // after close() the closed check above stops any rebuild.
                    if (authenticationParameters == null) {
                        authenticationParameters =
                            buildAuthenticationRequestParameters(
                                publicKey,
                                deviceInfo,
                                sdkAppId,
                                messageVersion,
                                rid,
                                kid
                            )
                    }
                    // buildAuthenticationRequestParameters throws instead of returning null, so
                    // this branch only guards the nullable property type.
                    return authenticationParameters ?: run {
                        sendMobileEvent(AuthenticationParametersMissing(), null)
                        throw SDKRuntimeException(RuntimeException("AuthenticationParameters are null"))
                    }
                }

                @Throws(InvalidInputException::class, SDKRuntimeException::class)
                override fun doChallenge(
                    currentActivity: Activity?,
                    challengeParameters: ChallengeParameters?,
                    challengeStatusReceiver: ChallengeStatusReceiver?,
                    timeOut: Int
                ) {
                    if (transactionClosed) {
                        sendMobileEvent(DoChallengeTransactionIsAlreadyClosed(), null)
                        throw SDKRuntimeException(RuntimeException("The transaction is already closed"))
                    }
                    // Cancels the coroutines of any earlier challenge, including earlier CRes
                    // collectors, so only this challenge listens; the processing-screen collector
                    // is launched again because the reset cancelled it too.
                    resetCoroutineScope()
                    consumeProcessingScreenEvents()
                    val transaction = this
                    // Runs asynchronously, so doChallenge returns at once and later failures reach
                    // the requestor through sendErrorToRequestor rather than as thrown exceptions.
                    coroutineScope?.launch(coroutineContext.context()) {
                        challengeParameters?.let { parameters ->
                            val ephemeralPrivateKey = this@TransactionsManager.ephemeralPrivateKey

                            if (ephemeralPrivateKey == null) {
                                sendMobileEvent(ChallengePreparationPrivateKeyMissingEvent(), null)
                                sendErrorToRequestor(ErrorToRequestor.MissingParameters)
                            } else {
                                // Launches a separate collector coroutine on the scope and returns
                                // immediately; that collector opens the challenge activity when
                                // the session later emits a successful response.
                                consumeChallengeResponseMessage(
                                    currentActivity,
                                    rid,
                                    parameters
                                )

                                val result = challengeManager.startChallenge(
                                    transaction,
                                    parameters,
                                    timeOut,
                                    rootCertificate,
                                    challengeStatusReceiver,
                                    ephemeralPrivateKey
                                )
                                // Cleared after a single use whatever the result; a second
                                // doChallenge on the same transaction finds it null, because the
                                // cached parameters are returned without generating a new key.
                                this@TransactionsManager.ephemeralPrivateKey = null

                                if (result == LaunchResult.Ok) {
                                    buildChallengeRequest()
                                } else {
                                    sendErrorToRequestor(ErrorToRequestor.ChallengeFailed)
                                }
                                // Makes the let block yield a non-null value so the run branch
                                // below fires only for null challengeParameters, never because
                                // sendErrorToRequestor or buildChallengeRequest returned null.
                                Unit
                            }
                        } ?: run {
                            sendMobileEvent(ChallengeParameterMissing(), null)
                            sendErrorToRequestor(ErrorToRequestor.MissingParameters)
                        }
                    }
                }

                @Throws(InvalidInputException::class, SDKRuntimeException::class)
                override fun getProgressView(currentActivity: Activity?): ProgressDialog {
                    if (transactionClosed) {
                        sendMobileEvent(ProgressViewTransactionAlreadyClose(), null)
                        throw SDKRuntimeException(RuntimeException("The transaction is already closed"))
                    }
                    if (currentActivity == null) {
                        sendMobileEvent(ProgressViewActivityNotAttached(), null)
                        throw SDKRuntimeException(RuntimeException("no Activity attached to SDK"))
                    }

                    // Created once and reused until dismissed, so a later call with another
                    // activity still returns the dialog bound to the first one.
                    if (progressDialog == null) {
                        val configuration = currentActivity.resources.configuration
                        // Any value other than portrait, including an undefined orientation,
                        // selects the landscape image.
                        val orientation = if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            Orientation.Portrait
                        } else {
                            Orientation.Landscape
                        }

                        // the ui mode passed by the app takes precedence over the system night mode
                        val backgroundImage = currentActivity.intent?.extras?.getString("uiMode")?.let { appUiConfiguration ->
                            val theme = if (appUiConfiguration == "dark") UiMode.Dark else UiMode.Light
                            // An intent extra "uiMode" of exactly "dark" selects the dark image
                            // and any other string the light one; the system-mode branch below
                            // runs only when the intent, its extras or that extra are absent.
                            metadataStorage.getProcessingImage(rid, orientation, theme, sdkEnvironment)
                        } ?: run {
                            // Only UI_MODE_NIGHT_NO counts as light; UI_MODE_NIGHT_YES and
                            // UI_MODE_NIGHT_UNDEFINED both give the dark image.
                            val isLightMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO
                            val theme = if (isLightMode) UiMode.Light else UiMode.Dark
                            metadataStorage.getProcessingImage(rid, orientation, theme, sdkEnvironment)
                        }

                        // An empty byte array gives no background, and
                        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode,
                        // so in both cases the screen is built with a null drawable.
                        val backgroundDrawable = backgroundImage
                            .takeIf { it.isNotEmpty() }
                            ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                            ?.let { BitmapDrawable(currentActivity.resources, it) }

                        progressDialog = ProcessingScreen(LogWrapper(), currentActivity, backgroundDrawable)
                    }
                    // Just assigned above when null, so in this flow the fallback is not reached.
                    return progressDialog ?: run {
                        sendMobileEvent(ProgressViewActivityNotAttached(), null)
                        throw SDKRuntimeException(RuntimeException("no Activity attached to SDK"))
                    }
                }

                // Dismisses the shared dialog, marks the transaction closed and drops the cached
                // parameters; the coroutine scope and any unused ephemeral key are left as they
                // are.
                override fun close() {
                    dismissProgressDialog()
                    setTransactionClosed(true)
                    authenticationParameters = null
                }
            }
        } catch (e: SDKRuntimeException) {
            // The SDK exception's message goes only into the event; the caller gets a generic
            // message, while an InvalidInputException keeps its original message.
            sendMobileEvent(TransactionGenerationFailed(e.message.orEmpty()), null)
            throw SDKRuntimeException(RuntimeException("failed to generate transaction"))
        } catch (e: InvalidInputException) {
            sendMobileEvent(TransactionGenerationFailed(e.message.orEmpty()), null)
            throw InvalidInputException(RuntimeException(e.message))
        }
    }

    override fun setUiCustomization(uiCustomization: LinkedHashMap<String, UiCustomization>) {
        challengeManager.setUiCustomization(uiCustomization)
    }

    /**
     * True only for a non-null version equal to the value of some ProtocolVersion entry; for null
     * the let yields null, and null == true is false.
     */
    override fun validateMessageVersion(messageVersion: String?): Boolean {
        return messageVersion?.let { version ->
            EnumSet.allOf(ProtocolVersion::class.java).find { it.value == version } != null
        } == true
    }

    /**
     * Needs the two-argument init first; rid must appear in the supported list of the stored SDK
     * version response, and a missing response gives an empty list and so false. Only a
     * NoClassDefFoundError short-circuits to true.
     */
    override fun validateDirectoryServerId(rid: String?): Boolean {
        return rid?.let {
            try {
                sdkEnvironment != null &&
                        sdkVersionMetadataStorage.getSdkVersionResponse()?.retrieveListOfSupportedValdaBex().orEmpty().contains(rid)
            } catch (ex: NoClassDefFoundError) {
                // accepted when the metadata classes are not available at runtime
                true
            }
        } == true
    }

    /**
     * Throws when there is no stored response or its version is empty; the parameter build calls
     * this only once an environment is set.
     */
    override fun getSdkVersion(): String {
        return sdkVersionMetadataStorage.getSdkVersionResponse()?.retrieveSdkVersion().orEmpty().also {
            if (it.isEmpty()) throw SDKRuntimeException(RuntimeException("SDK version is missing"))
        }
    }

    override fun cleanChallengeData() {
        mobileEventsManager.cleanChallengeData()
    }

    /**
     * Cancels and completes the supervisor job, cancels and drops the scope, clears the key,
     * environment and session, and dismisses the dialog; transactions created earlier still hold
     * their own closed flags.
     */
    override fun cleanup() {
        cancellableJob?.let {
            it.cancel()
            it.complete()
        }
        coroutineScope?.cancel()
        coroutineScope = null
        ephemeralPrivateKey = null
        sdkEnvironment = null
        challengeManager.cleanup()
        dismissProgressDialog()
    }

    /**
     * The old scope is cancelled before a new one is built from the provider's context, a fresh
     * SupervisorJob and the shared exception handler; individual launches then pick their
     * dispatcher with context() or main().
     */
    private fun resetCoroutineScope() {
        coroutineScope?.cancel()
        coroutineScope = null
        cancellableJob?.let {
            it.cancel()
            it.complete()
        }
        cancellableJob = null
        val supervisorJob = SupervisorJob()
        cancellableJob = supervisorJob
        coroutineScope = CoroutineScope(coroutineContext.context() + supervisorJob + exceptionHandler)
    }

    /**
     * Wraps the error's code and description in a RuntimeError result for the session; any
     * exception from handleResult is logged at warn level and swallowed, so reporting an error
     * never throws into the calling coroutine.
     */
    private fun sendErrorToRequestor(errorToRequestor: ErrorToRequestor): Any? {
        return try {
            challengeManager.handleResult(
                ChallengeSession.ChallengeResult.RuntimeError(
                    RuntimeErrorEventImpl(errorToRequestor.errorCode, errorToRequestor.errorDescription)
                )
            )
        } catch (e: Exception) {
            logger.warn(TAG, "error = ${e.message}")
            Unit
        }
    }

    /**
     * Steps run in this order: a random UUID transaction id, the reference number (which throws
     * when missing), the version, placeholder filling, encryption, and finally the ephemeral key,
     * which also sets ephemeralPrivateKey. A failure in any earlier step therefore leaves no new
     * private key behind.
     */
    private fun buildAuthenticationRequestParameters(publicKey: PublicKey,
                                                     deviceInfo: String,
                                                     sdkAppId: String,
                                                     messageVersion: String,
                                                     rid: String,
                                                     kid: String?): AuthenticationRequestParameters {
        val sdkTransactionId = UUID.randomUUID().toString()
        // Handed over before any step that can throw, so it is already set even when the build
        // then fails.
        this@TransactionsManager.setSdkTransactionId(sdkTransactionId)

        val sdkReferenceNumber = getSdkReferenceNumber()
        // Without an environment the version stays "x.x.x.x", the same text as the C015
        // placeholder, so that field is left unchanged.
        val sdkVersion = if (sdkEnvironment != null) getSdkVersion() else "x.x.x.x"
        val replacedDeviceInfo = replaceDeviceInfoFields(deviceInfo, sdkTransactionId, sdkReferenceNumber, sdkVersion, sdkAppId)
        val deviceInfoBlock = encryptDeviceInfo(publicKey, replacedDeviceInfo, rid, kid)
        val ephemeralKey = generateSdkEphemeralKey()

        return AuthenticationRequestParameters(ephemeralKey,
            deviceInfoBlock,
            sdkTransactionId,
            sdkAppId,
            sdkReferenceNumber,
            messageVersion)
    }

    // fills the placeholder values of the device info JSON
    private fun replaceDeviceInfoFields(deviceInfo: String,
                                        sdkTransactionId: String,
                                        sdkReferenceNumber: String,
                                        sdkVersion: String,
                                        sdkAppId: String): String {
        // Matches exact compact substrings only: a field written with spaces or with a value other
        // than the placeholder is left as it is, and the new values are inserted without JSON
        // escaping.
        return deviceInfo
            .replace("\"C014\":\"xxx\"", "\"C014\":\"$sdkAppId\"")
            .replace("\"C015\":\"x.x.x.x\"", "\"C015\":\"$sdkVersion\"")
            .replace("\"C016\":\"xxx\"", "\"C016\":\"$sdkReferenceNumber\"")
            .replace("\"C018\":\"xxx\"", "\"C018\":\"$sdkTransactionId\"")
    }

    /**
     * A missing response or an empty reference number becomes an SDKRuntimeException, and a
     * ClassCastException while reading the response is converted to the same exception type.
     */
    private fun getSdkReferenceNumber(): String {
        try {
            return sdkVersionMetadataStorage.getSdkVersionResponse()?.retrieveSdkReferenceNumber().orEmpty().also {
                if (it == "") throw SDKRuntimeException(RuntimeException("SDK reference ID is missing"))
            }
        } catch (ex: ClassCastException) {
            throw SDKRuntimeException(RuntimeException("sdk reference ID is missing"))
        }
    }

    /**
     * RSA keys go straight to JWE encryption with kid. EC keys have their public point converted,
     * a new EC key pair generated for this encryption, and rid and kid passed along. Any other key
     * type is rejected, and every exception inside a branch is reported as an event and replaced
     * by a generic message.
     */
    private fun encryptDeviceInfo(publicKey: PublicKey, deviceInfo: String, rid: String, kid: String?): String {
        return when (publicKey) {
            is RSAPublicKey -> {
                try {
                    encryptWithRsa(deviceInfo, publicKey, kid)
                } catch (ex: Exception) {
                    sendMobileEvent(RsaEncryptionFailed(ex.message.orEmpty()), null)
                    throw SDKRuntimeException(RuntimeException("failed to encrypt with the provided RSA key"))
                }
            }
            is ECPublicKey -> {
                try {
                    val x = publicKey.w.affineX
                    val y = publicKey.w.affineY
                    val publicJwk = ecEncryption.createEcPublicKey(x, y) ?: throw SDKRuntimeException(RuntimeException("failed to generate encryption keys"))

                    // Set by the callback below, which must run before encryptWithEc reads it;
                    // reading it while unset throws, and the catch below reports that as an EC
                    // failure. This key pair is separate from the SDK ephemeral key generated
                    // later.
                    lateinit var keyPair: Pair<BigInteger, ECPublicKeyParameters>
                    ecEncryption.generateKeyPair(object : Callback<Pair<BigInteger, ECPublicKeyParameters>, Exception> {
                        override fun onSuccess(data: Pair<BigInteger, ECPublicKeyParameters>) {
                            keyPair = data
                        }

                        override fun onFailure(exception: Exception) {
                            throw SDKRuntimeException(RuntimeException(exception.message))
                        }
                    })
                    encryptWithEc(deviceInfo, publicJwk, keyPair, rid, kid)
                } catch (ex: Exception) {
                    sendMobileEvent(EcEncryptionFailed(ex.message.orEmpty()), null)
                    throw SDKRuntimeException(RuntimeException("failed to encrypt with the provided EC key"))
                }
            }
            else -> throw SDKRuntimeException(RuntimeException("failed to encrypt with the provided key"))
        }
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    private fun encryptWithRsa(deviceInfo: String, publicKey: RSAPublicKey, kid: String?): String {
        return rsaEncryption.encryptJwe(deviceInfo, publicKey, kid)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * A thin wrapper around encryptEcMessage that passes along the recipient key, the freshly
     * generated key pair, rid and kid.
     */
    private fun encryptWithEc(deviceInfo: String, publicKey: ECPublicKeyParameters, keyPair: Pair<BigInteger, ECPublicKeyParameters>, rid: String, kid: String?): String {
        return ecEncryption.encryptEcMessage(deviceInfo, publicKey, keyPair, rid, kid)
    }

    /**
     * Collects terminate events from the session on the main dispatcher and only logs them; the
     * collector lives until the scope is cancelled.
     */
    private fun consumeProcessingScreenEvents(): Job? = coroutineScope?.launch(coroutineContext.main()) {
        challengeManager.progressState().filter { it is UiEvents.Terminate }?.collect {
            logger.debug(TAG, "Collect a processing screen termination event")
        }
    }

    /**
     * Collects successful UI states for as long as the scope lives; each one hides the dialog on
     * the UI thread and launches startChallenge, so two successes would start two activities.
     */
    private fun consumeChallengeResponseMessage(currentActivity: Activity?, rid: String, parameters: ChallengeParameters): Job? {
        return coroutineScope?.launch(coroutineContext.context()) {
            logger.debug(TAG, "Consume CRes requests")
            challengeManager.uiState().filter { it is Success<*> }?.collect { result ->
                currentActivity?.runOnUiThread {
                    logger.debug(TAG, "progressdialog state - hide")
                    progressDialog?.hide()
                }
                result as Success<ChallengeResponseMessage>
                val challengeResponsemessage = result.data
                startChallenge(currentActivity, challengeResponsemessage, rid, parameters)
            }
        }
    }

    /**
     * Runs as its own coroutine; a null activity or intent throws InvalidInputException, which
     * reaches exceptionHandler and is reported as a GeneralError.
     */
    private fun startChallenge(currentActivity: Activity?, challengeResponseMessage: ChallengeResponseMessage, rid: String, parameters: ChallengeParameters) = coroutineScope?.launch(coroutineContext.context()) {
        val currentActivity = currentActivity ?: throw InvalidInputException(RuntimeException("can't start challenge. Current Activity is null"))
        // An extra of "dark" gives a dark mode and any other value, or a missing extra, gives
        // light; with no extras at all the default AppUiMode() is used.
        val appUiMode = currentActivity.intent?.extras?.let { extras ->
            when (extras.getString("uiMode")) {
                "dark" -> AppUiMode("dark")
                "light" -> AppUiMode("light")
                else -> AppUiMode("light")
            }
        } ?: AppUiMode()
        // The parameters must be this module's ChallengeParameters implementation; any other
        // implementation throws ClassCastException here, which also ends in exceptionHandler.
        dataStoreManager.saveChallenge(
            currentActivity,
            challengeResponseMessage,
            parameters as com.garsatia.core.transaction.challenge.ChallengeParameters,
            appUiMode)

        // Prepares the intent for rid before buildIntent is called for the same rid.
        intentManager.prepareIntent(rid)

        val targetActivity = intentManager.buildIntent(rid) ?: throw InvalidInputException(RuntimeException("can't start challenge. Target Activity is null"))

        // Stops here if the scope was cancelled during the saves above, by cleanup or a new
        // doChallenge, before the static fields are touched or an activity is launched.
        ensureActive()
        // The static session and store are assigned before startActivity so the launched challenge
        // activity can read them.
        AbstractChallengeActivity.session = challengeManager
        AbstractChallengeActivity.store = dataStoreManager
        currentActivity.startActivity(targetActivity)
    }

    /**
     * Sends a CREQ message for a full-screen window with every other field left null.
     */
    private fun buildChallengeRequest() =
        challengeManager.sendChallengeRequest(
            null,
            null,
            null,
            null,
            null,
            WindowSize.FULL_SCREEN,
            null,
            MessageType.CREQ,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )

    /**
     * Builds a P-256 JWK holding only the public x and y coordinates, base64url-encoded without
     * padding or line wraps, and keeps the private scalar data.first in ephemeralPrivateKey. The
     * result depends on the callback having run before the return below.
     */
    private fun generateSdkEphemeralKey(): String {
        var privateJwk: String? = ""
        ecEncryption.generateKeyPair(
            object : Callback<Pair<BigInteger, ECPublicKeyParameters>, Exception> {
                override fun onSuccess(data: Pair<BigInteger, ECPublicKeyParameters>) {
                    val ephemeralKey = EphemeralKey(
                        kty = "EC",
                        crv = "P-256",
                        x = Base64.encodeToString(data.second.q.xCoord.encoded, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP),
                        y = Base64.encodeToString(data.second.q.affineYCoord.encoded, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
                    )
                    privateJwk = encoderDecoder.getFormat().encodeToString(EphemeralKey.serializer(), ephemeralKey)
                    ephemeralPrivateKey = data.first
                }
                override fun onFailure(exception: Exception) {
                    // On failure both the returned value and the stored key are cleared, so the
                    // check below reports the failure.
                    ephemeralPrivateKey = null
                    privateJwk = null
                }
            }
        )

        // A null value means generation failed; that case is reported as an event and thrown as an
        // SDKRuntimeException.
        privateJwk?.let { return it } ?: run {
            sendMobileEvent(EphemeralKeyGenerationFailed(), null)
            throw SDKRuntimeException(RuntimeException("failed to generate ephemeral key"))
        }
    }

    /**
     * Setting the field to null forces the next getProgressView call to build a new dialog.
     */
    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    companion object {
        /**
         * canonicalName is nullable in Java, so a fixed name is used as a fallback.
         */
        private val TAG = TransactionsManager::class.java.canonicalName ?: "TransactionsManager"
    }
}
