/*
 * Runs one challenge session for the SDK. init makes a fresh coroutine scope, startChallenge
 * checks the ACS content and stores what requests need, then arms the timeout, and each
 * sendChallengeRequest builds, encrypts and posts a CReq, then decrypts the CRes. The final CRes,
 * a cancel, the timeout, an ACS error and a failed request all end through handleResult, which
 * tells the status receiver and the flows the screen collects. The session key, parameters,
 * counter and scope are shared across these calls: a request sent before startChallenge, or after
 * cleanup, does nothing.
 */
package challenge

import app.challenge2.AdditionalCodeIndicator
import app.challenge2.ConfirmationStatus
import app.challenge2.ConsentStatus
import app.challenge2.DataEntryType
import app.challenge2.OobAppUrlResult
import app.challenge2.ResendMode
import app.challenge2.TransactionFailureReason
import app.challenge2.WindowSize
import app.keys.CertificateRepository
import app.timer.CoroutineContextProvider
import com.garsatia.core.transaction.errors.ProtocolErrorEventImpl
import com.garsatia.core.transaction.errors.RuntimeErrorEventImpl
import com.garsatia.core.transaction.events.CompletionEvent
import com.garsatia.core.transaction.model.AcsSignedContentPayload
import com.garsatia.core.transaction.model.repositories.MessageType
import com.garsatia.core.transaction.model.repositories.remote.ChallengeFlowClient
import com.garsatia.core.utils.RequestData
import com.garsatia.core.utils.states.UiEvents
import com.garsatia.threeDS2.main.common.model.ChallengeRequestMessage
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.model.errors.ErrorMessageImpl
import com.garsatia.threeDS2.main.common.utils.Result
import com.garsatia.threeDS2.main.common.utils.Success
import com.nimbusds.jose.JWSObject
import com.ul.emvco3ds.sdk.spec.ChallengeParameters
import com.ul.emvco3ds.sdk.spec.ChallengeStatusReceiver
import com.ul.emvco3ds.sdk.spec.Transaction
import jose.jwe.JoseCipher
import launch.LaunchResult
import logging.Logger2
import java.math.BigInteger
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.garsatia.sharedtemp.model.EncoderDecoderContract as EncoderDecoder

/**
 * The SDK's challenge session: checks the ACS's signed content against the scheme's root, derives the session key with the
 * SDK reference number, and sends the CReqs (JWE, direct, with the session key) to the ACS URL through the challenge transport;
 * each CRes goes to uiState, the final one (challengeCompletionInd Y) ends the challenge as completed with its transStatus.
 */
internal class ChallengeFlow(
    private val logger: Logger2,
    private val ecEncryption: JoseCipher,
    private val encoderDecoder: EncoderDecoder,
    private val coroutineContext: CoroutineContextProvider,
    private val challengeFlowClient: ChallengeFlowClient,
) : ChallengeSession {

    /**
     * Numbers the CReqs of one challenge; each request writes it as three zero-padded digits
     * before incrementing it, so the first is 000 and the third 002, and startChallenge and
     * handleResult set it back to zero.
     */
    var sdkCounter = 0
    /**
     * Set by startChallenge and cleared by cleanup; while it is null, handleResult tells only the
     * flows.
     */
    var statusReceiver: ChallengeStatusReceiver? = null
    var challengeParameters: ChallengeParameters? = null
    var messageVersion: String? = null
    var sdkTransactionId: String? = null
    var acsUrl: String? = null
    /**
     * The app's customisation map wrapped in Success, or null when none was given.
     */
    override val uiCustomization = MutableStateFlow<Result<*>?>(null)
    /**
     * The session key from startChallenge; each request encrypts its CReq and decrypts its CRes
     * with it, and cleanup clears it.
     */
    private var encryptionKey: ByteArray? = null
    /**
     * Made by init with a SupervisorJob, so one failed child does not cancel the timeout or other
     * requests; null before init and after cleanup.
     */
    private var coroutineScope: CoroutineScope? = null
    /**
     * Ends the challenge as timed out unless handleResult or cleanup cancels it first.
     */
    private var timeoutJob: Job? = null

    /**
     * Each of these replays its last value, so a collector that subscribes after the ending still
     * receives it.
     */
    private val uiEvents = MutableSharedFlow<UiEvents>(replay = 1)
    private val errorEvents = MutableSharedFlow<ChallengeSession.ChallengeResult>(replay = 1)
    private val resultEvents = MutableSharedFlow<ChallengeSession.ChallengeResult>(replay = 1)
    /**
     * The latest CRes that did not end the challenge, as Success; null before the first and after
     * cleanup.
     */
    private val uiState = MutableStateFlow<Any?>(null)
    private val progressState = MutableStateFlow<Any?>(null)

    override fun init(environment: CertificateRepository.Environment, isDebuggingEnabled: Boolean) {
        // A scope from an earlier init is cancelled first, so its timer and requests stop before
        // the new scope replaces it.
        coroutineScope?.cancel()
        coroutineScope = CoroutineScope(coroutineContext.context() + SupervisorJob())
    }

    override fun setUiCustomization(uiCustomizationMap: LinkedHashMap<*, *>?) {
        // A null map clears the customisation rather than wrapping null.
        uiCustomization.value = uiCustomizationMap?.let(::Success)
    }

    /** The manager passes the transaction, the parameters, the timeout (minutes), the scheme's root certificate, the receiver and the SDK's ephemeral private key. */
    override fun startChallenge(
        sdkTransactionId: Transaction, challengeParameters: ChallengeParameters, challengeWindowSize: Int,
        messageVersion: String, challengeStatusReceiver: ChallengeStatusReceiver?, timeout: BigInteger,
    ): LaunchResult = try {
        // Stored before the checks below, so it stays set even when the start fails.
        statusReceiver = challengeStatusReceiver
        val request = sdkTransactionId.getAuthenticationRequestParameters()
        // A malformed signed content throws here, and the start returns Failed.
        val signed = JWSObject.parse(challengeParameters.getAcsSignedContent())
        // Unverified content stops the start before any of its values is used.
        if (!ecEncryption.verifyJws(signed, messageVersion)) throw SecurityException("ACS signed content not verified")
        val content = encoderDecoder.getFormat().decodeFromString(AcsSignedContentPayload.serializer(), signed.payload.toString())
        // A missing ACS ephemeral key throws here, which the catch turns into Failed.
        val acsKey = content.acsEphemPubKey!!
        // The key's x and y are read from Base64 as unsigned big-endian integers (signum 1) to
        // rebuild the ACS's EC public key that the session key is derived from.
        encryptionKey = ecEncryption.deriveKey(request.getSDKReferenceNumber(), timeout, ecEncryption.createEcPublicKey(
            BigInteger(1, JoseCipher.decodeBase64(acsKey.x)), BigInteger(1, JoseCipher.decodeBase64(acsKey.y)))!!)
        // These are set only after the key derivation succeeded, so a failed start sets none of
        // them.
        this.challengeParameters = challengeParameters
        this.messageVersion = request.getMessageVersion()
        this.sdkTransactionId = request.getSDKTransactionID()
        acsUrl = content.acsURL
        sdkCounter = 0
        timeoutJob = coroutineScope?.launch {
            // challengeWindowSize is counted in minutes here: 5 gives a delay of 300000 ms;
            // without init there is no scope, so no timer runs and timeoutJob stays null.
            delay(challengeWindowSize * 60_000L)
            handleResult(ChallengeSession.ChallengeResult.TimedOut(CompletionEvent(this@ChallengeFlow.sdkTransactionId, "")))
        }
        LaunchResult.Ok
    } catch (e: Exception) {
        // Any failure above is logged and returned as Failed instead of being thrown.
        logger.error(TAG, "challenge not started: ${e.message}")
        LaunchResult.Failed(e)
    }

    override fun uiEvents(): SharedFlow<*> = uiEvents
    override fun errorEvents(): SharedFlow<*> = errorEvents
    override fun resultEvents(): SharedFlow<*> = resultEvents
    override fun uiState(): StateFlow<*> = uiState
    override fun progressState(): StateFlow<*> = progressState

    /**
     * Before init the request runs in a plain scope on the provider's context, which cleanup
     * cannot cancel.
     */
    override fun sendChallengeRequest(
        transactionFailureReason: TransactionFailureReason?,
        dataEntryText: String?,
        dataEntryTextTwo: String?,
        htmlDataEntry: String?,
        entryType: DataEntryType?,
        windowSize: WindowSize,
        cardholderSelection: List<*>?,
        messageCategory: MessageType,
        oobContinue: Any?,
        infoContinueIndicator: Boolean?,
        resendMode: ResendMode?,
        confirmationStatus: ConfirmationStatus?,
        consentStatus: ConsentStatus?,
        additionalCodeIndicator: AdditionalCodeIndicator?,
        oobAppUrlResult: OobAppUrlResult?
    ): Job = (coroutineScope ?: CoroutineScope(coroutineContext.context())).launch {
        // No parameters means no challenge was started or it was cleaned up; the request is then
        // dropped with nothing emitted.
        val parameters = challengeParameters ?: return@launch
        val format = encoderDecoder.getFormat()
        try {
            // oobContinue is sent only when it is a Boolean, anything else becomes null.
            val creq = ChallengeRequestMessage(
                threeDSRequestorAppURL = parameters.getThreeDSRequestorAppURL(),
                threeDSServerTransID = parameters.get3DSServerTransactionID(),
                acsTransID = parameters.getAcsTransactionID(),
                challengeCancel = transactionFailureReason?.code,
                challengeDataEntry = dataEntryText,
                challengeHTMLDataEntry = htmlDataEntry,
                challengeNoEntry = entryType?.code,
                challengeWindowSize = windowSize.code,
                messageType = messageCategory.value,
                messageVersion = messageVersion,
                oobContinue = oobContinue as? Boolean,
                resendChallenge = resendMode?.code,
                sdkTransID = sdkTransactionId,
                sdkCounterStoA = "%03d".format(sdkCounter++),
                whitelistingDataEntry = confirmationStatus?.code,
            )
            // A missing key throws here, which the catch below turns into a runtime error.
            val key = encryptionKey!!
            val jwe = ecEncryption.encryptSymmetric(format.encodeToString(ChallengeRequestMessage.serializer(), creq), parameters.getAcsTransactionID(), key)
            // A null response or body throws, ending the challenge with a runtime error.
            val body = challengeFlowClient.makeChallengeFlowRequest(request(acsUrl, jwe))?.body()
                ?: throw IllegalStateException("no CRes from the ACS")
            // The CRes is decrypted with the same session key that encrypted the CReq.
            val cres = format.decodeFromString(ChallengeResponseMessage.serializer(), ecEncryption.decryptJwe(body, key))
            progressState.value = UiEvents.Terminate
            // A cancel ends the challenge as Cancelled whatever the CRes says; otherwise an
            // indicator of Y ends it as Completed, with the CRes's SDK transaction id when
            // present; any other CRes goes to uiState for the next screen.
            when {
                transactionFailureReason != null -> handleResult(ChallengeSession.ChallengeResult.Cancelled(CompletionEvent(sdkTransactionId, cres.transStatus)))
                cres.challengeCompletionInd == "Y" ->
                    handleResult(ChallengeSession.ChallengeResult.Completed(CompletionEvent(cres.sdkTransID ?: sdkTransactionId, cres.transStatus)))
                else -> uiState.value = Success(cres)
            }
        } catch (e: Exception) {
            // Failures in building, sending or reading end the challenge as a GeneralError runtime
            // error carrying the exception's message, or an empty one.
            logger.error(TAG, "challenge request failed: ${e.message}")
            handleResult(ChallengeSession.ChallengeResult.RuntimeError(RuntimeErrorEventImpl("GeneralError", e.message.orEmpty())))
        }
    }

    /** As the errors handler reports an ACS error: the error code, the ACS transaction id, the SDK's, the description, the message version. */
    override fun handleErrors(errorCode: String, alternativeInfoText: String, dataEntryLabel: String?, warningLabel: String, whyInfo: String) =
        handleResult(ChallengeSession.ChallengeResult.ProtocolError(ProtocolErrorEventImpl(dataEntryLabel,
            ErrorMessageImpl(errorCodeValue = errorCode, errorDescriptionValue = warningLabel, messageVersionNumberValue = whyInfo, acsTransID = alternativeInfoText))))

    /**
     * Runs handleResult in the session scope, or a plain one before init, and returns its job.
     */
    override fun emitResult(result: ChallengeSession.ChallengeResult): Job =
        (coroutineScope ?: CoroutineScope(coroutineContext.context())).launch { handleResult(result) }

    /** Tells the receiver how the challenge ended, then resets the counters and the timeout. */
    override fun handleResult(result: ChallengeSession.ChallengeResult) {
        // Read once so the whole dispatch uses one receiver.
        val receiver = statusReceiver
        when (result) {
            is ChallengeSession.ChallengeResult.Completed -> receiver?.completed(result.completionEvent)
            is ChallengeSession.ChallengeResult.Cancelled -> receiver?.cancelled()
            is ChallengeSession.ChallengeResult.TimedOut -> receiver?.timedout()
            is ChallengeSession.ChallengeResult.ProtocolError -> receiver?.protocolError(result.protocolErrorEvent)
            is ChallengeSession.ChallengeResult.RuntimeError -> receiver?.runtimeError(result.runtimeErrorEvent)
        }
        // resultEvents gets each ending; errorEvents only the ones other than Completed.
        resultEvents.tryEmit(result)
        if (result !is ChallengeSession.ChallengeResult.Completed) errorEvents.tryEmit(result)
        // The screen is told to close on each ending, completed or not.
        uiEvents.tryEmit(UiEvents.Terminate)
        sdkCounter = 0
        // Stops the timer from ending the challenge a second time.
        timeoutJob?.cancel()
    }

    /**
     * Cancels the timer and the session scope's coroutines and drops the parameters, receiver and
     * key; the replayed flows keep their last values.
     */
    override fun cleanup() {
        timeoutJob?.cancel()
        coroutineScope?.cancel()
        coroutineScope = null
        challengeParameters = null
        statusReceiver = null
        encryptionKey = null
        uiState.value = null
    }

    companion object {
        const val TAG = "ChallengeFlow"

        /** What the transport takes for a CReq: the ACS URL and the JWE. */
        fun request(url: String?, jwe: String) = object : RequestData {
            // Only the URL and the CReq JWE are set; the other fetchers return null.
            override fun fetchUrl() = url
            override fun fetchChallengeRequest() = jwe
            override fun fetchNewChallengeResponseMessage() = null
            override fun fetchOldChallengeResponseMessage() = null
            override fun fetchErrorMessage() = null
            override fun fetchToken() = null
            override fun fetchInformationData() = null
            override fun fetchExpiredRIds() = null
            override fun fetchCek() = null
        }
    }
}
