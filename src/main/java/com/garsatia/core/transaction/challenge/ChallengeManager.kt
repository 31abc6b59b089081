/*
 * Runs the challenge stage of a transaction between this SDK and the ACS (access control server),
 * from preparing keys to handing the outcome to a ChallengeStatusReceiver. init must run first: it
 * creates the coroutine scope and the flows, and starts the collector of challenge events.
 * challengeFlowPreparation comes next. It stores the transaction and challenge parameters, checks
 * the ACS signed content, reads the ACS URL and ephemeral key from it, verifies the signature,
 * derives the shared secret and starts the timer. Each generateChallengeRequest call builds,
 * encrypts and sends a CReq. It then decrypts and validates the CRes, and either passes the
 * message to the UI flows or ends the flow with a terminal event. Both message counters, the
 * shared secret and the nullable flows are state shared by all of these steps, and cleanup resets
 * them.
 */
package com.garsatia.core.transaction.challenge

import android.content.SharedPreferences
import androidx.annotation.Keep
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSObject
import com.garsatia.core.domain.ChallengeRequestUseCase
import com.garsatia.core.domain.ErrorMessageUseCase
import com.garsatia.core.transaction.datavalidation.DataValidatorContract
import com.garsatia.core.transaction.errors.ErrorException
import com.garsatia.core.transaction.errors.ErrorsToRequestor
import com.garsatia.core.transaction.errors.ProtocolErrorEventImpl
import com.garsatia.core.transaction.errors.RuntimeErrorEventImpl
import com.garsatia.core.transaction.errors.ThreeDSErrors
import com.garsatia.core.transaction.events.CompletionEvent
import com.garsatia.core.transaction.model.AcsSignedContentPayload
import com.garsatia.core.transaction.model.EphemeralKey
import com.garsatia.core.transaction.model.repositories.ChallengeCancel
import com.garsatia.core.transaction.model.repositories.ChallengeNoEntry
import com.garsatia.core.transaction.model.repositories.MessageType
import com.garsatia.core.transaction.model.repositories.ResendChallenge
import com.garsatia.core.transaction.model.repositories.WhiteListingDataEntry
import com.garsatia.core.transaction.model.repositories.WindowScreenSize
import com.garsatia.core.utils.customerror.CustomErrorImpl
import com.garsatia.core.utils.errorshandler.ErrorsHandlerContract
import com.garsatia.core.utils.states.UiEvents
import com.garsatia.core.utils.states.Verification
import com.garsatia.sharedtemp.encryption.EncryptionContract
import com.garsatia.sharedtemp.model.EncoderDecoderContract
import com.garsatia.sharedtemp.model.encryption.ECAcsProtectedHeader
import com.garsatia.sharedtemp.utils.Extensions
import com.garsatia.threeDS2.main.common.model.ChallengeRequestMessage
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.model.errors.ErrorMessageImpl
import com.garsatia.threeDS2.main.common.model.messageextension.MessageExtension
import com.garsatia.threeDS2.main.common.utils.ByteUtils
import com.garsatia.threeDS2.main.common.utils.Extensions.orUnit
import com.garsatia.threeDS2.main.common.utils.Extensions.orZero
import com.garsatia.threeDS2.main.common.utils.Extensions.throttleFirst
import com.garsatia.threeDS2.main.common.utils.Failure
import com.garsatia.threeDS2.main.common.utils.Progress
import com.garsatia.threeDS2.main.common.utils.Result
import com.garsatia.threeDS2.main.common.utils.Success
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext
import com.garsatia.threeDS2.main.common.utils.coroutines.TimeoutCoroutineWrapperContract
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.ul.emvco3ds.sdk.spec.ChallengeParameters
import com.ul.emvco3ds.sdk.spec.ChallengeStatusReceiver
import com.ul.emvco3ds.sdk.spec.ErrorMessage
import com.ul.emvco3ds.sdk.spec.InvalidInputException
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException
import com.ul.emvco3ds.sdk.spec.Transaction
import com.ul.emvco3ds.sdk.spec.UiCustomization
import java.math.BigInteger
import java.text.ParseException
import java.util.LinkedHashMap
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.ul.emvco3ds.sdk.spec.ProtocolErrorEvent
import kotlinx.coroutines.Dispatchers

internal class ChallengeManager @Inject constructor(
    private val logger: LogWrapperContract,
    @Named("rsa encryption") private val rsaEncryption: EncryptionContract,
    @Named("ec encryption") private val ecEncryption: EncryptionContract,
    private val encoderDecoder: EncoderDecoderContract,
    private val coroutineContext: BaseCoroutineContext,
    private val preferences: SharedPreferences,
    private val dataValidator: DataValidatorContract,
    private val challengeRequestUseCase: ChallengeRequestUseCase,
    private val errorMessageUseCase: ErrorMessageUseCase,
    private val timer: TimeoutCoroutineWrapperContract,
    private val errorsHandler: ErrorsHandlerContract,
) : ChallengeManagerContract {

    /**
     * Callback that ends the flow with the given event through emitChallengeEventAndTerminate, in
     * the shape the errors handler accepts.
     */
    private val emitEventFunction: (ChallengeManagerContract.ChallengeFlowEvents) -> Unit =
        { challengeEvent -> emitChallengeEventAndTerminate(challengeEvent) }

    /**
     * Same forwarding as emitEventFunction: any event passed in ends the flow through
     * emitChallengeEventAndTerminate.
     */
    private val auxEmitEventFunction: (ChallengeManagerContract.ChallengeFlowEvents) -> Unit =
        { challengeEvent -> emitChallengeEventAndTerminate(challengeEvent) }

    /**
     * Also forwards its event to emitChallengeEventAndTerminate, so calling it emits the event,
     * emits a UI termination and ends the timer.
     */
    private val secondEmitEventFunction: (ChallengeManagerContract.ChallengeFlowEvents) -> Unit =
        { challengeEvent -> emitChallengeEventAndTerminate(challengeEvent) }

    /**
     * Error callback handed to errorsHandler by handleErrorMessage when a response cannot even be
     * parsed as an error message; it builds a ProtocolError event through handleErrors.
     */
    private val auxHandleErrorsFunction: (String, String, String?, String, String) -> Unit =
        { errorCode: String, acsTransactionId: String, sdkTransactionId: String?, errorDescription: String, msgVersionNumber: String
        ->
            handleErrors(errorCode, acsTransactionId, sdkTransactionId, errorDescription, msgVersionNumber)
        }

    /**
     * Error callback handed to errorsHandler for request failures and timeouts; the five strings
     * become a ProtocolError event through handleErrors.
     */
    private val handleErrorsFunction: (String, String, String?, String, String) -> Unit =
        { errorCode: String, acsTransactionId: String, sdkTransactionId: String?, errorDescription: String, msgVersionNumber: String
           ->
            handleErrors(errorCode, acsTransactionId, sdkTransactionId, errorDescription, msgVersionNumber)
        }

    /**
     * Another error callback with the same five-string signature, forwarding to handleErrors so
     * the flow ends with a ProtocolError event.
     */
    private val timeoutHandleErrorsFunction: (String, String, String?, String, String) -> Unit =
        { errorCode: String, acsTransactionId: String, sdkTransactionId: String?, errorDescription: String, msgVersionNumber: String
          ->
            handleErrors(errorCode, acsTransactionId, sdkTransactionId, errorDescription, msgVersionNumber)
        }

    var responsesCount = 0
    var challengeStart = false


    /**
     * Wraps this manager in a ChallengeManagerImpl and returns it typed as the contract's Builder,
     * so the builder shares this instance's state.
     */
    internal fun build(): ChallengeManagerContract.Builder =
        ChallengeManagerImpl(this)

    // Turns an error reported by the errors handler into a protocol error event
    fun handleErrors(
        errorCode: String,
        acsTransactionId: String,
        sdkTransactionId: String?,
        errorDescription: String,
        msgVersionNumber: String
    ): Any = emitChallengeEventAndTerminate(
        ChallengeManagerContract.ChallengeFlowEvents.ProtocolError(
            ProtocolErrorEventImpl(
                sdkTransactionId,
                ErrorMessageImpl(errorCode = errorCode, errorDescription = errorDescription,
                    messageVersionNumber = msgVersionNumber, acsTransID = acsTransactionId)
            )
        )
    )

    /**
     * Passes a terminal event straight to the status receiver. Unlike the events collector, it
     * also covers TimedOut. Afterwards it resets both counters to -1 and cleans up the timer. The
     * receiver calls are null-safe, so nothing is reported after cleanup has cleared the receiver.
     */
    private suspend fun handleFlowEvent(challengeEvent: ChallengeManagerContract.ChallengeFlowEvents) {

        when (challengeEvent) {
            is ChallengeManagerContract.ChallengeFlowEvents.RuntimeError -> {
                logger.d(
                    tag = TAG,
                    message = "flow challenge runtime error occurred"
                )

                challengeStatusReceiver?.runtimeError(challengeEvent.runtimeErrorEvent)
            }

            is ChallengeManagerContract.ChallengeFlowEvents.ProtocolError -> {

                challengeStatusReceiver?.protocolError(challengeEvent.protocolErrorEvent)
            }

            is ChallengeManagerContract.ChallengeFlowEvents.Completed -> {
                challengeStatusReceiver?.completed(challengeEvent.completionEvent)
            }

            is ChallengeManagerContract.ChallengeFlowEvents.Cancelled -> {
                logger.d(
                    tag = TAG,
                    message = "Finishing with a Challenge Canceled event"
                )
                challengeStatusReceiver?.cancelled()
            }

            is ChallengeManagerContract.ChallengeFlowEvents.TimedOut -> {
                logger.d(
                    tag = TAG,
                    message = "flow challenge has reached its time out and should stop now"
                )
                challengeStatusReceiver?.timedout()
            }
        }

        // Resetting the counters here makes the next CReq start again from counter 0.
        initChallengeCounters()

        timer.cleanup()
    }

    /**
     * Ends the flow with challengeEvent through emitChallengeEventAndTerminate.
     */
    private suspend fun emitTerminalEvent(
        challengeEvent: ChallengeManagerContract.ChallengeFlowEvents,
        challengeMessageResult: Result<*>
    ) {
        emitChallengeEventAndTerminate(challengeEvent)
    }

    /**
     * Reports a timeout to the errors handler as a CustomErrorImpl with the TimeoutFailure code
     * and message. handleErrorsFunction is the callback, so an error reported back ends the flow
     * as a ProtocolError through handleErrors.
     */
    private suspend fun onTimeout(timedOut: Boolean) {
        logger.d(
            tag = TAG,
            message = "time out event occurred"
        )
        errorsHandler.handleError(
            CustomErrorImpl(
                null,
                "402",
                ErrorsToRequestor.TimeoutFailure.errorCode,
                ErrorsToRequestor.TimeoutFailure.errorMessage,
                java.lang.Exception()
            ),
            handleErrorsFunction,
            null
        )
    }

    /**
     * Set by challengeFlowPreparation and read for the message version and SDK transaction ID;
     * cleanup sets it back to null.
     */
    private var transaction: Transaction? = null
    /**
     * Source of the ACS transaction ID, the 3DS server transaction ID, the requestor app URL and
     * the ACS signed content; buildChallengeRequest throws SDKRuntimeException while it is null.
     */
    private var challengeParameters: ChallengeParameters? = null
    /**
     * Extracted from the signed content during preparation and used as the target of every CReq
     * and error message; cleanup does not clear it, and the next preparation overwrites it.
     */
    private var acsUrl: String? = null
    private var challengeStatusReceiver: ChallengeStatusReceiver? = null
    /**
     * Key derived by ECDH in challengeFlowPreparation and used to encrypt each CReq and decrypt
     * each CRes; while it is null, encryption and decryption fail with SDKRuntimeException.
     */
    private var sharedSecret: ByteArray? = null
    /**
     * Counts decrypted CRes messages; it starts at -1, so the first response is checked against
     * counter 0.
     */
    private var acsToSdkCounter: Int = 0
    /**
     * Counts built CReq messages; it starts at -1 and is incremented before use, so the first
     * request carries 0, the second 1, and so on.
     */
    private var sdkToAcsCounter: Int = 0
    /**
     * Scope for every launch in this class, created by init and cancelled by cleanup. While it is
     * null, every emit helper and generateChallengeRequest returns null and does nothing.
     */
    private var coroutineScope: CoroutineScope? = null
    /**
     * Writable side of the terminal-event flow. It is a SharedFlow without replay, so an event
     * emitted while no collector is subscribed is dropped.
     */
    private var challengeEventsChannel: MutableSharedFlow<ChallengeManagerContract.ChallengeFlowEvents>? = null
    private var safeChallengeEventsController: SharedFlow<ChallengeManagerContract.ChallengeFlowEvents>? = null
    private var safeUiTerminatorController: SharedFlow<UiEvents>? = null
    private var uiTerminationChannel: MutableSharedFlow<UiEvents>? = null
    /**
     * Writable side of the UI customization state; setUiCustomization writes to it, and the
     * read-only view is safeUiCustomizationController.
     */
    private var uiCustomizationChannel: MutableStateFlow<Result<LinkedHashMap<String, UiCustomization>>?>? = null
    private var challengeMessageMainChannel: MutableStateFlow<Result<ChallengeResponseMessage>?>? = null
    /**
     * Writable side of safeChallengeMessageController, carrying Progress and Success results; as a
     * StateFlow it keeps only the latest value.
     */
    private var challengeMessageChannel: MutableStateFlow<Result<ChallengeResponseMessage>?>? = null
    /**
     * SupervisorJob, so one failing child coroutine does not cancel the others or the scope;
     * cleanup cancels it, and init then replaces it.
     */
    private var challengeJob: CompletableJob = SupervisorJob()
    /**
     * Logs the exception and ends the challenge flow with a runtime error event.
     */
    private var exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        logger.e(TAG, "error = $exception")
        // Any exception that escapes a coroutine launched with this handler, such as
        // generateChallengeRequest, ends the flow with a RuntimeFailure runtime error.
        emitChallengeEventAndTerminate(
            ChallengeManagerContract.ChallengeFlowEvents.RuntimeError(
                RuntimeErrorEventImpl(
                    ErrorsToRequestor.RuntimeFailure.errorCode,
                    ErrorsToRequestor.RuntimeFailure.errorMessage
                )
            )
        )
    }
    private var safeProcessingScreenController: SharedFlow<UiEvents>? = null
    /**
     * Writable side of safeProcessingScreenController; emitProcessingScreen sends Terminate
     * through it when a response or error arrives and when a terminal event is collected.
     */
    private var processingScreenChannel: MutableSharedFlow<UiEvents>? = null
    private var safeUiCustomizationController: StateFlow<Result<LinkedHashMap<String, UiCustomization>>?>? = null
    private var safeChallengeMessageController: SharedFlow<Result<ChallengeResponseMessage>?>? = null
    private var safeChallengeMessageControllerMain: StateFlow<Result<ChallengeResponseMessage>?>? = null
    /**
     * Already clamped to at least 5 by clampTimeout; startTimer passes it to the timer and
     * getTimeOut returns it.
     */
    private var timeoutSeconds: Int = 0


    /**
     * Builds the CReq message, encrypts it and sends it to the ACS; the response is handled by
     * [observeChallengeResponse]
     * @param [challengeCancel] optional reason of the cancellation
     * @param [challengeWindowSize] size of the window that presents the challenge
     * @param [messageType] type of the message that is sent
     * @param [whiteListing] whitelisting data entry of the CReq message
     */
    override fun generateChallengeRequest(
        challengeCancel: ChallengeCancel?,
        challengeDataEntry: String?,
        challengeHtmlDataEntry: String?,
        challengeNoEntry: ChallengeNoEntry?,
        challengeWindowSize: WindowScreenSize,
        messageExtensions: List<MessageExtension>?,
        messageType: MessageType,
        oobContinue: Boolean?,
        resendChallenge: ResendChallenge?,
        whiteListing: WhiteListingDataEntry
    ): Job? {
        // Returns null when init has not created a scope. Exceptions thrown in this coroutine,
        // such as missing parameters or a missing key, go to exceptionHandler, which logs them
        // and ends the flow with a runtime error event.
        return coroutineScope?.launch(coroutineContext.io + exceptionHandler) {
            // buildChallengeRequest increments the outgoing counter while it fills the message, so
            // the serialized CReq already carries the new value.
            val creqSerialize =
                Extensions.encodeFormatter.encodeToString(
                    ChallengeRequestMessage.serializer(),
                    buildChallengeRequest(
                        challengeCancel, challengeDataEntry, challengeHtmlDataEntry,
                        challengeNoEntry, challengeWindowSize, messageExtensions,
                        messageType, oobContinue, resendChallenge, whiteListing
                    )
                )
            // Throws SDKRuntimeException if no shared secret has been derived; exceptionHandler
            // then ends the flow with a runtime error.
            val encryptedJwe = encryptMessageA128CBCHS256(creqSerialize)
            // Called after the build step so it sees the incremented counter: the first CReq
            // (counter 0) releases the timer, and every later one blocks it.
            updateTimerCondition(messageType, getSdkToAcsCounter())
            // Suspends until the request flow completes, so this launched job lasts for the whole
            // round trip.
            observeChallengeResponse(encryptedJwe, challengeCancel)
        }
    }

    /**
     * Increments the sdk to acs counter and fills a [ChallengeRequestMessage] from the challenge
     * parameters, the transaction and the given fields
     */
    private fun buildChallengeRequest(
        challengeCancel: ChallengeCancel?,
        challengeDataEntry: String?,
        challengeHtmlDataEntry: String?,
        challengeNoEntry: ChallengeNoEntry?,
        challengeWindowSize: WindowScreenSize,
        messageExtensions: List<MessageExtension>?,
        messageType: MessageType,
        oobContinue: Boolean?,
        resendChallenge: ResendChallenge?,
        whiteListing: WhiteListingDataEntry
    ): ChallengeRequestMessage {
        // Local copy of the field, so the later reads inside apply use one non-null value even if
        // cleanup clears the field meanwhile.
        val challengeParameters = this.challengeParameters
            ?: throw SDKRuntimeException(RuntimeException("challenge request generation failed. Challenge parameters are missing"))
        return ChallengeRequestMessage().apply {
            // Runs before sdkCounterStoA is set, so the message carries the incremented value: -1
            // after init becomes 0 for the first CReq.
            updateSdkToAcsCounter()
            this.threeDSRequestorAppURL = challengeParameters.getThreeDSRequestorAppURL()
            this.threeDSServerTransID = challengeParameters.get3DSServerTransactionID()
            this.acsTransID = challengeParameters.getAcsTransactionID()
            // Nullable inputs such as cancel reason, no-entry flag and resend flag become null
            // fields when absent, and the serializer configured in Extensions.encodeFormatter
            // decides how they are written.
            this.challengeCancel = challengeCancel?.value
            this.challengeDataEntry = challengeDataEntry
            this.challengeHTMLDataEntry = challengeHtmlDataEntry
            this.challengeNoEntry = challengeNoEntry?.challengeNoEntry
            this.challengeWindowSize = challengeWindowSize.value
            this.messageType = messageType.value
            this.messageVersion = getMessageVersion()
            this.oobContinue = oobContinue
            this.resendChallenge = resendChallenge?.value
            this.sdkTransID = transaction?.getAuthenticationRequestParameters()?.sdkTransactionID
            // Counter formatted as a string with ByteUtils.decStringComplementTo3Characters;
            // validateChallengeResponse formats the incoming ACS counter the same way before
            // comparing.
            this.sdkCounterStoA = ByteUtils.decStringComplementTo3Characters(sdkToAcsCounter)
            this.whitelistingDataEntry = whiteListing.value
        }
    }

    /**
     * Sends the encrypted CReq to the ACS and handles every result of the request: a successful
     * response is decrypted and validated, a failure is passed to the errors handler and a
     * progress state is forwarded to the challenge message flow
     * @param encryptedChallengeRequest is the encrypted jwe message
     * @param challengeCancel optional cancellation of the challenge
     */
    private suspend fun observeChallengeResponse(
        encryptedChallengeRequest: String,
        challengeCancel: ChallengeCancel?
    ) {
        // The ACS URL may be null if preparation failed before it was set; the use case receives
        // it as is.
        challengeRequestUseCase.sendChallengeRequest(
            encryptedChallengeRequest, getAcsUrl()
        ).buffer().collect {
            // Success carries the encrypted CRes, Failure an exception and any other value is
            // taken to be Progress, which is cast directly.
            when (it) {
                is Success -> {
                    try {
                        // Sends Terminate to the processing screen flow before the response is
                        // decoded, whatever the outcome.
                        emitProcessingScreen()
                        // The raw response string is decrypted with the shared secret and then
                        // decoded into a ChallengeResponseMessage.
                        val decryptedChallengeResponseMessage =
                            Extensions.decodeFormatter.decodeFromString(
                                ChallengeResponseMessage.serializer(),
                                decryptMessage(it.data)
                            )
                        // Incremented only after decryption and decoding succeed, so it tracks
                        // CRes messages that could be read; validation then compares the message's
                        // counter with this new value.
                        updateSDKCounterAToS()
                        // Exceptions thrown by validation or by the completion handling below it
                        // are also caught by the block that follows and treated as an unreadable
                        // response.
                        validateChallengeResponse(decryptedChallengeResponseMessage, challengeCancel)

                    } catch (ex: Exception) {
                        logger.e(
                            TAG,
                            "failed to decrypt CRes message, type of exception = ${ex.javaClass}, ex: $ex"
                        )
                        // The raw response, not a decrypted one, is handed over, so an error
                        // message the ACS sent unencrypted can still be read.
                        handleErrorMessage(it.data)
                    }
                }
                is Failure -> {
                    logger.e(TAG, "error = ${it.exception}")
                    emitProcessingScreen()
                    // The exception is cast to Exception, and the error reported back reaches
                    // either handleErrorsFunction or the event callback that ends the flow.
                    errorsHandler.handleError(
                        it.exception as Exception,
                        handleErrorsFunction,
                        { challengeFlowEvent -> emitChallengeEventAndTerminate(challengeFlowEvent) }
                    )
                }
                else -> {
                    // Re-wraps the loading flag in a new Progress value of the response-message
                    // type so it fits the challenge message flow.
                    val progressResponse = it as Progress
                    emitChallengeMessageResult(
                        getSdkToAcsCounter(),
                        Progress(progressResponse.isLoading)
                    )
                }
            }
        }
    }

    /**
     * Validates the decrypted CRes message; a valid message goes to [handleCompletion], an invalid
     * one is reported as a protocol error
     * @param challengeResponseMessage the decrypted CRes message
     * @param challengeCancel optional cancellation of the challenge
     */
    private fun validateChallengeResponse(
        challengeResponseMessage: ChallengeResponseMessage,
        challengeCancel: ChallengeCancel?
    ) {
        // The validator checks are chained and only validateData yields the result. The expected
        // values come from this manager's state: the message version and SDK transaction ID from
        // the transaction, the transaction IDs from the challenge parameters, and the counter from
        // acsToSdkCounter.
        val validationResult = dataValidator.initValidation()
            .validateMessageVersion(
                challengeResponseMessage.messageVersion, getMessageVersion()
            )
            .validateChallengeResponseAcsCounterAToS(
                challengeResponseMessage.acsCounterAtoS, ByteUtils.decStringComplementTo3Characters(getAcsToSdkCounter())
            )
            .validateChallengeResponseAcsTransId(challengeResponseMessage.acsTransID, getAcsTransactionID())
            .validateChallengeResponseThreeDsServerTransId(
                challengeResponseMessage.threeDSServerTransID, get3DSServerTransactionID()
            )
            .validateChallengeResponseSdkTransId(
                challengeResponseMessage.sdkTransID, getSdkTransId()
            )
            .validateChallengeResponseCompletionIndication(
                challengeResponseMessage.challengeCompletionInd
            )
            .validateChallengeResponseAcsUiType(
                challengeResponseMessage.acsUiType
            )
            .validateChallengeResponseTransStatus(
                challengeResponseMessage.transStatus
            )
            .validateChallengeResponseWhiteListingInfoText(
                challengeResponseMessage.whitelistingInfoText
            )
            .validateChallengeResponseAcsHtml(
                challengeResponseMessage.acsHTML
            )
            .validateChallengeResponseAcsHtmlRefresh(
                challengeResponseMessage.acsHTMLRefresh
            )
            .validateMessageExtensions(
                (challengeResponseMessage.messageExtension?.size).orZero()
            )
            .validateMessageExtensionsNames(
                challengeResponseMessage.messageExtension
            )
            .validateMessageExtensionsIds(
                challengeResponseMessage.messageExtension
            )
            .validateMessageExtensionsCriticality(
                challengeResponseMessage.messageExtension
            )
            .validateMessageExtensionsData(
                challengeResponseMessage.messageExtension
            )
            .validateMessageType(
                challengeResponseMessage.messageType
            )
            .validateChallengeResponseOptionalFields(challengeResponseMessage)
            .validateChallengeResponseConditionalFields(challengeResponseMessage)
            .validateChallengeResponseRequiredFields(challengeResponseMessage)
            .validateData()

        when {
            validationResult.validation -> {
                handleCompletion(challengeResponseMessage, challengeCancel)
            }
            else -> {
                // A missing error response turns every field into an empty string; an empty 3DS
                // error code makes handleProtocolError end the flow with a runtime error instead
                // of sending an error message.
                handleProtocolError(
                    validationResult.errorResponse?.threeDsErrorCode ?: "",
                    validationResult.errorResponse?.threeDsErrorDescription ?: "",
                    validationResult.errorResponse?.threeDsErrorDetails ?: "",
                    validationResult.errorResponse?.requestorErrorCode ?: "",
                    validationResult.errorResponse?.requestorErrorMessage ?: "",
                )
            }
        }.orUnit()
    }

    /**
     * Handles the completion indicator of a valid CRes: "N" forwards the message as a success to
     * [emitChallengeMessageResult], "Y" ends the flow as completed or cancelled and any other value
     * ends the flow with a verification failure
     * @param decryptedChallengeResponseMessage the validated CRes message
     * @param challengeCancel optional cancellation of the challenge
     */
    private fun handleCompletion(
        decryptedChallengeResponseMessage: ChallengeResponseMessage,
        challengeCancel: ChallengeCancel?
    ): Any? {
        // The completion indicator has already passed validation, but the branches are decided
        // only by its exact string value.
        return when (decryptedChallengeResponseMessage.challengeCompletionInd) {
            "N" -> {
                // Challenge not finished: the decrypted CRes goes to the challenge message flow so
                // the UI can show the next step, and the flow is not terminated.
                emitChallengeMessageResult(
                    getSdkToAcsCounter(),
                    Success(decryptedChallengeResponseMessage)
                )
            }

            "Y" -> {
                // Y together with a CANCEL request reports Cancelled; Y after any other request,
                // including a null cancel, reports Completed with the CRes transaction status.
                if (challengeCancel == ChallengeCancel.CANCEL) {
                    emitChallengeEventAndTerminate(
                        ChallengeManagerContract.ChallengeFlowEvents.Cancelled(
                            CompletionEvent(
                                decryptedChallengeResponseMessage.sdkTransID,
                                decryptedChallengeResponseMessage.transStatus,
                            )
                        )
                    )
                } else {
                    emitChallengeEventAndTerminate(
                        ChallengeManagerContract.ChallengeFlowEvents.Completed(
                            CompletionEvent(
                                decryptedChallengeResponseMessage.sdkTransID,
                                decryptedChallengeResponseMessage.transStatus,
                            )
                        )
                    )
                }
                Unit
            }
            else -> {
                // An indicator that is neither N nor Y ends the flow with a VerificationFailure
                // runtime error.
                val securityViolation = ErrorsToRequestor.VerificationFailure
                emitChallengeEventAndTerminate(
                    ChallengeManagerContract.ChallengeFlowEvents.RuntimeError(
                        RuntimeErrorEventImpl(
                            securityViolation.errorCode,
                            securityViolation.errorMessage
                        )
                    )
                )
                Unit
            }
        }
    }

    /**
     * Increments the sdk to acs counter before a CReq message is built
     */
    override fun updateSdkToAcsCounter() {
        sdkToAcsCounter += 1
    }

    /**
     * Increments the acs to sdk counter after a CRes message is decrypted
     */
    override fun updateSDKCounterAToS() {
        acsToSdkCounter += 1
    }

    /**
     * Emits the event, emits a UI termination event and ends the timer
     * @param challengeFlowEvent the event that ends the flow
     */
    override fun emitChallengeEventAndTerminate(challengeFlowEvent: ChallengeManagerContract.ChallengeFlowEvents) {
        // The event emission and the UI termination each run in their own launched coroutine, so
        // this method returns before they complete; only endTimer runs synchronously.
        emitChallengeEvent(challengeFlowEvent)
        emitUiTerminationEvent()
        // Stops the timer at once, so no timeout fires after a terminal event even while the
        // launched emits are still pending.
        timer.endTimer()
    }

    /**
     * Without an ACS url or without a 3DS error code the flow ends with a runtime error built from
     * the requestor error; otherwise an Erro message is sent to the ACS together with the event
     * generated by the errors handler
     */
    private fun handleProtocolError(
        errorCode: String,
        errorDescription: String,
        errorDetail: String,
        requestorErrorCode: String,
        requestorErrorMessage: String,
    ): Any {
        // Missing URL or empty error code: the flow ends at once with the requestor code and
        // message. Otherwise an Erro message goes to the ACS, and the event is emitted only after
        // the ACS answers.
        return getAcsUrl()?.let {
            if (errorCode == "") {
                emitChallengeEventAndTerminate(
                    ChallengeManagerContract.ChallengeFlowEvents.RuntimeError(
                        RuntimeErrorEventImpl(requestorErrorCode, requestorErrorMessage)
                    )
                )
                Unit
            } else {
                // Builds an Erro message that names CRes as the faulty message type and carries
                // this manager's version and transaction IDs. errorsHandler.generateChallengeEvent
                // builds the event to emit, with empty strings for a missing message version or
                // SDK transaction ID.
                sendErrorMessage(
                    ErrorMessageImpl(
                        errorCode,
                        "C",
                        errorDescription,
                        errorDetail,
                        MessageType.CRES.value,
                        getMessageVersion(),
                        MessageType.ERRO.value,
                        get3DSServerTransactionID(),
                        getAcsTransactionID(),
                        null,
                        getSdkTransId()
                    ),
                    it,
                    errorsHandler.generateChallengeEvent(
                        errorCode,
                        "C",
                        errorDescription,
                        errorDetail,
                        MessageType.CRES.value,
                        getMessageVersion() ?: "",
                        requestorErrorCode,
                        requestorErrorMessage,
                        getSdkTransId() ?: ""
                    )
                )
            }
        } ?: run {
            emitChallengeEventAndTerminate(
                ChallengeManagerContract.ChallengeFlowEvents.RuntimeError(
                    RuntimeErrorEventImpl(requestorErrorCode, requestorErrorMessage)
                )
            )
            Unit
        }
    }

    /**
     * Sends the Erro message to the ACS and emits the given event once the request answers
     */
    private fun sendErrorMessage(
        errorMessage: ErrorMessage,
        acsUrl: String,
        challengeFlowEvent: ChallengeManagerContract.ChallengeFlowEvents
    ): Job? {
        // Runs on its own coroutine, so handleProtocolError returns immediately; while the scope
        // is null nothing is sent.
        return coroutineScope?.launch(coroutineContext.default) {
            // The message type is ERRO, so this always blocks the timer.
            updateTimerCondition(MessageType.ERRO, 1)
            val flow = errorMessageUseCase.sendErrorMessageToAcs(
                errorMessage, acsUrl
            )
            // Every value the send flow emits triggers the event, and this path emits it without
            // terminating the UI or ending the timer.
            flow.collectLatest {
                emitChallengeEvent(challengeFlowEvent)
            }
        }
    }

    /**
     * Emits a challenge message result (success or progress) to the challenge message flow
     */
    private fun emitChallengeMessageResult(
        @Suppress("UNUSED_PARAMETER") counter: Int,
        result: Result<ChallengeResponseMessage>
    ): Job? {
        // The counter argument is not used; the result is written to the StateFlow, which replaces
        // any earlier value.
        return coroutineScope?.launch(coroutineContext.default) {
            challengeMessageChannel?.emit(result)
        }
    }

    /**
     * Listens to the timer and ends the challenge when the time is out
     */
    private fun startTimeoutWatcher(): Job? {
        return coroutineScope?.launch(coroutineContext.default) {
            // Every value from the timer's controller reports a timeout to the receiver and
            // terminates the UI; if the timer returns no controller, the watcher ends at once.
            timer.getTimeOutController()?.collectLatest {
                challengeStatusReceiver?.timedout()
                emitUiTerminationEvent()
            }
        }
    }

    /**
     * Verifies the JWS of the ACS signed content, RSA algorithms with the RSA encryption and
     * ECDSA with the EC encryption
     * @param acsSignedContent ACS signedContent that received from the challengeParameters
     * @param acsReferenceNumber passed to the signature verification
     * @return true if validation is passed
     */
    private fun verifySignature(acsSignedContent: String, acsReferenceNumber: String): Boolean {
        val signedJWS: JWSObject
        try {
            // A string that is not a valid compact JWS makes parse throw ParseException, which
            // counts as an unverified signature.
            signedJWS = JWSObject.parse(acsSignedContent)
        } catch (e: ParseException) {
            logger.d(TAG, "failed to parse with error message: ${e.message}")
            return false
        }
        try {

            // Only PS256 and RS256 go to RSA verification and ES256 to EC verification; every
            // other algorithm fails verification without trying.
            return if (signedJWS.header!!.algorithm == JWSAlgorithm.PS256 ||
                signedJWS.header!!.algorithm == JWSAlgorithm.RS256
            ) {
                rsaEncryption.signatureVerification(signedJWS, acsReferenceNumber)
            } else if (signedJWS.header!!.algorithm == JWSAlgorithm.ES256) {
                ecEncryption.signatureVerification(signedJWS, acsReferenceNumber)
            } else {
                false
            }
        } catch (e: Exception) {
            logger.d(
                TAG,
                "failed to verify with error message: ${e.message}, type: $e"
            )
            return false
        }
    }

    /**
     * Checks that the acs signedContent has three parts which are all base64url encoded
     * @throws InvalidInputException if the content is missing or malformed
     */
    private fun validateAcsSignedContent(challengeParameters: ChallengeParameters) {
        val jwsParts = challengeParameters.getAcsSignedContent()?.split(".")
        // Content made of header, payload and signature has exactly three dot-separated parts; a
        // null value or any other count throws InvalidInputException.
        if (jwsParts == null || jwsParts.size != 3) {
            throw InvalidInputException(
                RuntimeException("acs validation failed, algorithm wrong or missing")
            )
        }
        for (part in jwsParts) {
            // Every part must pass the base64url check, so one bad character in the signature
            // rejects the whole content.
            if (!dataValidator.validateBase64UrlString(part)) {
                throw InvalidInputException(
                    RuntimeException("acs validation failed, algorithm wrong or missing")
                )
            }
        }
    }

    /**
     * Emits a terminate event to the processing screen flow
     */
    private fun emitProcessingScreen(): Job? {

        // A shared flow without replay: the Terminate event reaches only collectors subscribed at
        // that moment.
        return coroutineScope?.launch(coroutineContext.default) {
            logger.d(TAG, "emit a processing screen UI event")
            processingScreenChannel?.emit(UiEvents.Terminate)
        }
    }

    /**
     * Emits a challenge event to the challenge events flow
     */
    override fun emitChallengeEvent(challengeFlowEvent: ChallengeManagerContract.ChallengeFlowEvents): Job? {
        return coroutineScope?.launch(coroutineContext.default) {
            challengeEventsChannel?.emit(challengeFlowEvent)
        }
    }

    /**
     * Emits a terminate event to the UI termination flow
     */
    override fun emitUiTerminationEvent(): Job? {
        return coroutineScope?.launch(coroutineContext.default) {
            logger.d(TAG, "Emit Termination event")
            uiTerminationChannel?.emit(UiEvents.Terminate)
        }
    }

    /**
     * Collects the challenge events, at most one per second, and passes them to the
     * challenge status receiver
     */
    private fun startChallengeEventsCollector(): Job? {
        return coroutineScope?.launch(coroutineContext.default) {
            // collectLatest cancels the handling of an event still in progress when a newer one
            // arrives. TimedOut falls into the else branch and is reported by the timeout watcher
            // instead.
            challengeEventsChannel?.throttleFirst(1000L)?.collectLatest { challengeFlowEvent ->
                emitProcessingScreen()
                when (challengeFlowEvent) {
                    is ChallengeManagerContract.ChallengeFlowEvents.Completed ->
                        challengeStatusReceiver?.completed(challengeFlowEvent.completionEvent)
                    is ChallengeManagerContract.ChallengeFlowEvents.Cancelled ->
                        challengeStatusReceiver?.cancelled()
                    is ChallengeManagerContract.ChallengeFlowEvents.RuntimeError ->
                        challengeStatusReceiver?.runtimeError(challengeFlowEvent.runtimeErrorEvent)
                    is ChallengeManagerContract.ChallengeFlowEvents.ProtocolError ->
                        challengeStatusReceiver?.protocolError(challengeFlowEvent.protocolErrorEvent)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Cancels the coroutine scope, clears the challenge state and resets the counters
     */
    override fun cleanup() {
        logger.d(TAG, "cleanup()")
        // Cancelling the scope stops every coroutine it launched, including the events collector,
        // the timeout watcher and any pending emits.
        coroutineScope?.cancel()
        coroutineScope = null
        transaction = null
        challengeStatusReceiver = null
        challengeParameters = null
        challengeEventsChannel = null
        challengeMessageChannel = null
        safeChallengeMessageController = null
        challengeMessageMainChannel = null
        safeChallengeMessageControllerMain = null
        uiTerminationChannel = null
        safeUiTerminatorController = null
        uiCustomizationChannel = null
        safeUiCustomizationController = null
        // Counters go back to -1; sharedSecret, acsUrl, timeoutSeconds and the processing screen
        // flow keep their values until init or the next preparation replaces them.
        initChallengeCounters()
        // After cancel the job is never active again, so the next init always creates a new
        // SupervisorJob.
        challengeJob.cancel()
        challengeJob.complete()
    }

    /**
     * Encrypts with the shared secret, an IV built from the outgoing counter and the ACS
     * transaction ID. The counter goes through Integer.toHexString, so 10 becomes "a" before being
     * converted to bytes and extended by ByteUtils. A null secret yields an empty string, and any
     * exception becomes SDKRuntimeException.
     */
    override fun encryptMessageA128GCM(message: String): String {
        try {
            val hex = Integer.toHexString(sdkToAcsCounter)
            val iv = ByteUtils.byteArrayComplementTo96BitEndian(ByteUtils.hexStringToBytes(hex))
            val ss = challengeParameters?.getAcsTransactionID()
            return sharedSecret?.let {
                ecEncryption.encryptA128GCMWithoutKeyGeneration(message, it, iv, ss)
            } ?: ""
        } catch (ex: Exception) {
            throw SDKRuntimeException(RuntimeException("encryption key is null or missing"))
        }
    }

    /**
     * Used by generateChallengeRequest. Unlike the GCM variant, a null shared secret throws, and
     * that exception, like any other, is rethrown as SDKRuntimeException.
     */
    override fun encryptMessageA128CBCHS256(message: String): String {
        try {
            val ss = challengeParameters?.getAcsTransactionID()
            return sharedSecret?.let {
                ecEncryption.encryptA128CBCHS256WithoutKeyGeneration(message, it, ss)
            } ?: throw UninitializedPropertyAccessException("encryptedData")
        } catch (ex: Exception) {
            throw SDKRuntimeException(RuntimeException("encryption key is null or missing"))
        }
    }

    /**
     * The JWE is first checked part by part, then its header is decoded to read enc, which selects
     * the decryption: A128GCM or A128CBC-HS256. Any other enc value throws, and a null shared
     * secret throws after the header is read.
     */
    override fun decryptMessage(jweMessage: String): String {
        checkForJweVulnerability(jweMessage)
        // The header is the first dot-separated part; it is Base64-decoded and parsed as
        // ECAcsProtectedHeader only to read enc.
        val decodedJweHeader = decodeToBytesFromBase64(jweMessage.split(".")[0])
        val jwtParser =
            Extensions.decodeFormatter.decodeFromString(ECAcsProtectedHeader.serializer(), String(decodedJweHeader))
        val decryptedPayload: String? = sharedSecret?.let {
            when (jwtParser.enc) {
                "A128GCM" -> {
                    ecEncryption.decryptEcDhEsA128GCMWithoutKeyGeneration(
                        it, jweMessage
                    )
                }
                "A128CBC-HS256" -> {
                    ecEncryption.decryptEcDhEsA128CBCHS256WithoutKeyGeneration(
                        it, jweMessage
                    )
                }
                else -> {
                    throw SDKRuntimeException(
                        RuntimeException(
                            "unsupported or empty encryption algorithm sent by the ACS"
                        ),
                    )
                }
            }
        }
        return decryptedPayload ?: throw SDKRuntimeException(
            RuntimeException("decryption key is missing")
        )
    }


    /**
     * Setters and getters for the read-only flow views, which the UI side collects; init replaces
     * each view with a new one.
     */
    override fun setSafeChallengeEventsController(
        safeChallengeEventsController: SharedFlow<ChallengeManagerContract.ChallengeFlowEvents>?
    ) {
        this.safeChallengeEventsController = safeChallengeEventsController
    }

    override fun getSafeChallengeEventsController(): SharedFlow<ChallengeManagerContract.ChallengeFlowEvents>? =
        this.safeChallengeEventsController

    override fun setSafeUiTerminatorController(
        safeUiTerminatorController: SharedFlow<UiEvents>?
    ) {
        this.safeUiTerminatorController = safeUiTerminatorController
    }

    override fun getSafeUiTerminatorController(): SharedFlow<UiEvents>? =
        this.safeUiTerminatorController

    override fun setSafeProcessingScreenController(safeProcessingScreenController: SharedFlow<UiEvents>?) {
        this.safeProcessingScreenController = safeProcessingScreenController
    }

    override fun getSafeProcessingScreenController(): SharedFlow<UiEvents>? =
        this.safeProcessingScreenController

    override fun setSafeUiCustomizationController(
        safeUiCustomizationController: StateFlow<Result<LinkedHashMap<String, UiCustomization>>?>?
    ) {
        this.safeUiCustomizationController = safeUiCustomizationController
    }

    override fun getSafeUiCustomizationController(): StateFlow<Result<LinkedHashMap<String, UiCustomization>>?>? =
        this.safeUiCustomizationController

    override fun setSafeChallengeMessageController(
        safeChallengeMessageController: SharedFlow<Result<ChallengeResponseMessage>?>?
    ) {
        this.safeChallengeMessageController = safeChallengeMessageController
    }

    override fun getSafeChallengeMessageController(): SharedFlow<Result<ChallengeResponseMessage>?>? =
        this.safeChallengeMessageController

    override fun setSafeChallengeMessageControllerMain(
        safeChallengeMessageControllerMain: StateFlow<Result<ChallengeResponseMessage>?>?
    ) {
        this.safeChallengeMessageControllerMain = safeChallengeMessageControllerMain
    }

    override fun getSafeChallengeMessageControllerMain(): StateFlow<Result<ChallengeResponseMessage>?>? =
        this.safeChallengeMessageControllerMain

    /**
     * Emits the ui customization as a success to the ui customization flow
     */
    override fun setUiCustomization(uiCustomization: LinkedHashMap<String, UiCustomization>) {
        // Emission runs on the scope, so the StateFlow holds the map only after the launched
        // coroutine runs; while the scope is null nothing is emitted.
        coroutineScope?.launch(coroutineContext.default) {
            logger.d(TAG, "Emit the Ui Customization object")
            uiCustomizationChannel?.emit(
                Success(
                    uiCustomization
                )
            )
        }.orUnit()
    }

    /**
     * Returns the messageVersion from the authentication request parameters of the transaction
     */
    override fun getMessageVersion(): String? {
        // Used both to build each CReq and as the expected version when a CRes is validated, so
        // both sides of the check come from the same transaction.
        return transaction
            ?.getAuthenticationRequestParameters()
            ?.messageVersion
    }

    /**
     * Returns the sdkTransactionID from the authentication request parameters of the transaction
     */
    override fun getSdkTransId(): String? {
        // Null when no transaction is set; buildChallengeRequest and validation use this value.
        return transaction?.getAuthenticationRequestParameters()?.sdkTransactionID
    }

    /**
     * Returns the ACS transaction ID from the challengeParameters
     */
    override fun getAcsTransactionID(): String? {
        return challengeParameters?.getAcsTransactionID()
    }

    /**
     * Returns the 3DS server transaction ID from the challengeParameters
     */
    override fun get3DSServerTransactionID(): String? {
        return challengeParameters?.get3DSServerTransactionID()
    }

    /**
     * Returns the 3DS Requestor app url from the challengeParameters
     */
    override fun getThreeDSRequestorAppURL(): String? {
        return challengeParameters?.getThreeDSRequestorAppURL()
    }

    /**
     * Returns the sdk to acs counter that is incremented before sending a CReq message
     */
    override fun getSdkToAcsCounter(): Int {
        // The value is -1 after a reset, 0 once the first CReq is built, and so on.
        return sdkToAcsCounter
    }

    /**
     * Returns the acs to sdk counter that is incremented after receiving a CRes message
     */
    override fun getAcsToSdkCounter(): Int {
        // Read by validation after updateSDKCounterAToS has incremented it, so the first CRes is
        // compared with 0.
        return acsToSdkCounter
    }

    /**
     * Handles a response that could not be decrypted by reading it as an error message:
     * known error codes are reported as runtime failure, others as protocol failure
     */
    private fun handleErrorMessage(decryptedMessage: String) {
        try {
            // The response is parsed directly as an ErrorMessageImpl; a message that is neither a
            // valid error message nor readable throws, and the catch handles it.
            val errorMessage =
                Extensions.decodeFormatter.decodeFromString(ErrorMessageImpl.serializer(), decryptedMessage)
            // Whether the error code appears in ThreeDSErrors.ERRORS_LIST picks between the
            // RuntimeFailure and ProtocolFailure messages. In both cases the events produced end
            // the flow through emitChallengeEventAndTerminate.
            if (ThreeDSErrors.ERRORS_LIST.contains(errorMessage.getErrorCode())) {
                errorsHandler.handleError(
                    ErrorException(
                        "204",
                        ErrorsToRequestor.RuntimeFailure.errorMessage,
                        errorMessage
                    ),
                    null,
                    { challengeFlowEvent -> emitChallengeEventAndTerminate(challengeFlowEvent) }
                )
            } else {
                errorsHandler.handleError(
                    ErrorException(
                        "203",
                        ErrorsToRequestor.ProtocolFailure.errorMessage,
                        errorMessage
                    ),
                    null,
                    { challengeFlowEvent -> emitChallengeEventAndTerminate(challengeFlowEvent) }
                )
            }
        } catch (ex: Exception) {
            logger.d(
                TAG,
                "error = $ex"
            )
            // Parsing failed: the exception itself goes to the errors handler, with
            // auxHandleErrorsFunction as the callback that builds a ProtocolError.
            errorsHandler.handleError(
                ex,
                auxHandleErrorsFunction,
                null
            )
        }
    }

    /**
     * Extracts the acs url from the payload of the acs signedContent
     * @throws InvalidInputException if the signed content or the acs url is missing
     */
    private fun extractAcsUrl(): String {

        // Called only after validateAcsSignedContent has checked for three parts, so index 1, the
        // payload, exists.
        challengeParameters?.getAcsSignedContent()?.let {
            val jweParts = it.split(".")
            val payloadDecoded = decodeToStringFromBase64(jweParts[1])
            val payload =
                Extensions.decodeFormatter.decodeFromString(AcsSignedContentPayload.serializer(), payloadDecoded)

            // The decoded payload must hold acsURL; a payload without it throws
            // InvalidInputException, and challengeFlowPreparation turns that into UnVerified.
            return payload.acsURL
                ?: throw InvalidInputException(RuntimeException("acsUrl is wrong or missing"))
        }
        // Reached only when the challenge parameters or their signed content are null.
        throw InvalidInputException(RuntimeException("acs signedContent is wrong or missing"))
    }

    /**
     * Returns the acs url extracted from the acs signedContent
     */
    override fun getAcsUrl(): String? {
        return acsUrl
    }

    /**
     * Reads the sdk reference ID from the preferences
     */
    private fun getSdkReferenceId(): String {
        try {
            // Missing preference gives an empty string; a stored value that is not a string throws
            // ClassCastException, which becomes SDKRuntimeException.
            return preferences.getString("sdk reference Id", "") ?: ""
        } catch (ex: ClassCastException) {
            throw SDKRuntimeException(
                RuntimeException("sdk reference ID is missing")
            )
        }
    }

    /**
     * Extracts the ACS ephemeral public key from the payload of the acs signedContent
     * @return null if there is no signed content
     * @throws InvalidInputException if the content is malformed or has no key
     */
    private fun extractEphemeralKey(challengeParameters: ChallengeParameters): EphemeralKey? {
        challengeParameters.getAcsSignedContent()?.let {
            val jweParts = it.split(".")

            // Checks the part count again because this method does not rely on
            // validateAcsSignedContent having run first.
            if (jweParts.size != 3) {
                throw InvalidInputException(
                    RuntimeException("acs validation failed, algorithm wrong or missing")
                )
            }
            val payloadDecoded = decodeToStringFromBase64(jweParts[1])
            val payload =
                Extensions.decodeFormatter.decodeFromString(AcsSignedContentPayload.serializer(), payloadDecoded)
            // A payload without acsEphemPubKey throws InvalidInputException; null is returned only
            // when there is no signed content at all.
            return payload.acsEphemPubKey ?: throw InvalidInputException(
                RuntimeException("acs validation failed, algorithm wrong or missing")
            )
        }
        return null
    }

    /**
     * Configures the timer with the challenge timeout and starts watching it
     */
    private fun startTimer() {
        // Configure the timer, then set the timeout, then launch the watcher; the watcher launches
        // on the coroutine scope, so without init no timeout is ever observed.
        timer.timerConfig()
        timer.setTimeOut(timeoutSeconds.toLong())
        startTimeoutWatcher()
    }

    /**
     * Stores the challenge data, validates the acs signed content, extracts the acs url,
     * verifies the signature, derives the encryption key and starts the timer
     * @param ephemeralPublicKey used to derive the encryption key
     * @return [Verification.UnVerified] if the signature is not verified or any step fails
     */
    override suspend fun challengeFlowPreparation(
        transaction: Transaction,
        challengeParameters: ChallengeParameters,
        timeOut: Int,
        certificate: String,
        challengeStatusReceiver: ChallengeStatusReceiver,
        ephemeralPublicKey: BigInteger
    ): Verification {
        var verification: Verification
        // Each step may throw, and any exception stops the remaining steps and makes the result
        // UnVerified. The fields already assigned by then remain set.
        try {
            verification = Verification.Verified
            // Counters go to -1 so the first CReq of this challenge carries 0.
            initChallengeCounters()
            this.challengeStatusReceiver = challengeStatusReceiver
            this.transaction = transaction
            this.challengeParameters = challengeParameters
            // For example, 3 becomes 5, 5 stays 5 and 10 stays 10.
            this.timeoutSeconds = clampTimeout(timeOut)
            validateAcsSignedContent(challengeParameters)
            acsUrl = extractAcsUrl()
            // The certificate is passed as the reference for verification. A failed signature only
            // marks the result UnVerified: key derivation and the timer still run.
            if (!verifySignature(challengeParameters.getAcsSignedContent() ?: "", certificate)) {
                logger.d(TAG, "ACS Signature Unverified")
                verification = Verification.UnVerified
            }
            // Needs the ACS ephemeral key from the signed content and the SDK reference ID from
            // the preferences; without this secret no CReq can be encrypted.
            sharedSecret = deriveEncryptionKey(ephemeralPublicKey, challengeParameters)
            startTimer()
        } catch (ex: Exception) {
            logger.d(TAG, ex.toString())
            verification = Verification.UnVerified
        }
        return verification
    }

    /**
     * Resets the manager, creates a new coroutine scope and the flows of the challenge and
     * starts collecting the challenge events
     */
    override fun init() {
        // cleanup cancels the old scope and job, so the active check below always sees an inactive
        // job and a new SupervisorJob is created.
        cleanup()
        if (!challengeJob.isActive)
            challengeJob = SupervisorJob()
        // Coroutines launched later use the default context plus this supervisor job, so cleanup
        // can cancel all of them at once.
        coroutineScope = CoroutineScope(coroutineContext.default + challengeJob)
        // The StateFlow starts with null and is exposed only as a SharedFlow, so new collectors
        // receive the latest result first.
        safeChallengeMessageController =
            MutableStateFlow<Result<ChallengeResponseMessage>?>(null)
                .also { challengeMessageChannel = it }.asSharedFlow()
        safeChallengeMessageControllerMain =
            MutableStateFlow<Result<ChallengeResponseMessage>?>(null)
                .also { challengeMessageMainChannel = it }.asStateFlow()
        // Shared flows without replay: events and UI signals emitted before anyone collects are
        // lost.
        safeChallengeEventsController =
            MutableSharedFlow<ChallengeManagerContract.ChallengeFlowEvents>()
                .also { challengeEventsChannel = it }.asSharedFlow()

        safeUiTerminatorController =
            MutableSharedFlow<UiEvents>()
                .also { uiTerminationChannel = it }.asSharedFlow()

        safeUiCustomizationController =
            MutableStateFlow<Result<LinkedHashMap<String, UiCustomization>>?>(null)
                .also { uiCustomizationChannel = it }.asStateFlow()

        safeProcessingScreenController =
            MutableSharedFlow<UiEvents>()
                .also { processingScreenChannel = it }.asSharedFlow()

        // Started last, after the events channel exists, so terminal events emitted later reach
        // the status receiver.
        startChallengeEventsCollector()
    }

    /**
     * Derives the encryption key of the challenge flow from the ACS ephemeral public key
     * @param ephemeralPublicKey used together with the ACS ephemeral key to derive the key
     * @throws InvalidInputException if there is no ACS ephemeral key
     * @throws SDKRuntimeException if the key generation fails
     */
    private fun deriveEncryptionKey(
        ephemeralPublicKey: BigInteger,
        challengeParameters: ChallengeParameters
    ): ByteArray? {
        // Missing ACS key throws InvalidInputException; if Base64 decoding of the coordinates
        // fails, that exception is thrown as it is, because decoding runs outside the try.
        val ephemeralKey = extractEphemeralKey(challengeParameters)
            ?: throw InvalidInputException(RuntimeException("private key is null"))
        // Signum 1 reads the decoded bytes as an unsigned big-endian magnitude, so a leading byte
        // of 0x80 or above still gives a positive coordinate.
        val xCoordinate = BigInteger(
            1,
            decodeToBytesFromBase64(ephemeralKey.x)
        )
        val yCoordinate = BigInteger(
            1,
            decodeToBytesFromBase64(ephemeralKey.y)
        )
        try {
            // Rebuilds the ACS public key from its x and y coordinates, then runs ECDH with the
            // SDK reference ID and the given public key to produce the shared secret.
            val ec = ecEncryption.generateECPublicKeyParameters(
                xCoordinate, yCoordinate
            ) ?: throw SDKRuntimeException(RuntimeException("failed to generate a encryption keys"))
            return ecEncryption.generateECDHEncryptionKey(
                getSdkReferenceId(), ephemeralPublicKey, ec
            )
        } catch (e: Exception) {
            throw SDKRuntimeException(RuntimeException("failed to generate a encryption keys"))
        }
    }

    /**
     * Decodes a Base64 string to bytes
     */
    private fun decodeToBytesFromBase64(messageToDecode: String): ByteArray {
        return ecEncryption.decodeFromBase64ToBytes(messageToDecode)
    }

    /**
     * Decodes a Base64 string to a string
     */
    private fun decodeToStringFromBase64(messageEncoded: String): String {
        return ecEncryption.decodeFromBase64ToString(messageEncoded)
    }

    /**
     * Resets both message counters to -1
     */
    override fun initChallengeCounters() {
        logger.d(TAG, "Initiating challenge counters:")
        // -1 because both counters are incremented before first use, so the first request and
        // response carry 0.
        acsToSdkCounter = -1
        sdkToAcsCounter = -1
    }

    /**
     * Checks that every part of the JWE is base64url encoded
     */
    private fun checkForJweVulnerability(jwePayload: String): Boolean {
        // Collapsing ".." removes the empty encrypted-key part of a direct-key JWE, so
        // "h..iv.ct.tag" is checked as four fields. Any field that fails the base64url check
        // throws CustomErrorImpl, and observeChallengeResponse catches it as an unreadable
        // response.
        val tokenFields = jwePayload.replace("..", ".").split(".")
        for (field in tokenFields) {
            if (!dataValidator.validateBase64UrlString(field)) {
                throw CustomErrorImpl(null, _exception = Exception())
            }
        }
        return true
    }

    /**
     * The challenge timeout is never below 5
     */
    private fun clampTimeout(timeout: Int): Int {
        // Any timeout of 5 or less becomes 5, and larger values pass through unchanged.
        return if (timeout <= 5) {
            5
        } else timeout
    }

    /**
     * Only the first CReq, with counter 0, releases the timer; later CReqs and every error message
     * keep it blocked.
     */
    private fun updateTimerCondition(messageType: MessageType, counter: Int) {
        if (messageType == MessageType.CREQ && counter == 0)
            timer.setTimerCondition(TimeoutCoroutineWrapperContract.TimerCondition.TimerReleased)
        else
            timer.setTimerCondition(TimeoutCoroutineWrapperContract.TimerCondition.BlockTimer)
    }

    /**
     * Returns the clamped value set during preparation, or 0 before any preparation.
     */
    override fun getTimeOut(): Long {
        return timeoutSeconds.toLong()
    }

    @Keep
    companion object {
        private const val FLOW_SELECTOR_MAIN = 0
        /**
         * Canonical class name used as the log tag, with a fixed fallback when the JVM reports no
         * canonical name.
         */
        private val TAG: String = ChallengeManager::class.java.canonicalName ?: "ChallengeManager"
    }
}
