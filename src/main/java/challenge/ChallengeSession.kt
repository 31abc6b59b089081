/*
 * Declares what a challenge session offers its callers: setup through init and setUiCustomization,
 * starting a challenge, sending each follow-up request, and reporting errors and results. State is
 * exposed as StateFlow, which always holds a current value, and events as SharedFlow, which only
 * passes on emissions. Outcomes are one of the ChallengeResult subclasses. sendChallengeRequest
 * takes the same per-request values, in the same order, as ChallengeRequestBuilder's constructor,
 * apart from the flow itself.
 */
package challenge

import com.garsatia.core.transaction.events.CompletionEvent
import com.ul.emvco3ds.sdk.spec.ChallengeParameters
import com.ul.emvco3ds.sdk.spec.ChallengeStatusReceiver
import com.ul.emvco3ds.sdk.spec.Transaction
import app.challenge2.AdditionalCodeIndicator
import app.challenge2.ConfirmationStatus
import app.challenge2.ConsentStatus
import app.challenge2.DataEntryType
import com.garsatia.core.transaction.model.repositories.MessageType as MessageCategory
import app.challenge2.OobAppUrlResult
import app.challenge2.ResendMode
import app.challenge2.TransactionFailureReason
import app.challenge2.WindowSize
import com.garsatia.core.transaction.errors.RuntimeErrorEventImpl as ErrorInfo
import com.garsatia.core.transaction.errors.ProtocolErrorEventImpl as ProtocolErrorData
import launch.LaunchResult
import kotlinx.coroutines.Job
import app.keys.CertificateRepository
import java.math.BigInteger
import java.util.LinkedHashMap
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow
import com.garsatia.threeDS2.main.common.utils.Result

internal interface ChallengeSession {
    fun init(environment: CertificateRepository.Environment, isDebuggingEnabled: Boolean)
    fun setUiCustomization(uiCustomizationMap: LinkedHashMap<*, *>?)
    /** The customisation the screen applies, as [setUiCustomization] was last given it. */
    val uiCustomization: StateFlow<Result<*>?>
    /**
     * Takes the transaction, its challenge parameters, window size, message version and timeout
     * together; the status receiver may be null.
     */
    fun startChallenge(
        sdkTransactionId: Transaction, challengeParameters: ChallengeParameters, challengeWindowSize: Int,
        messageVersion: String, challengeStatusReceiver: ChallengeStatusReceiver?, timeout: BigInteger,
    ): LaunchResult

    /**
     * The element types are star-projected, so collectors of these flows receive untyped values.
     */
    fun uiEvents(): SharedFlow<*>
    fun errorEvents(): SharedFlow<*>
    fun resultEvents(): SharedFlow<*>
    fun uiState(): StateFlow<*>
    fun progressState(): StateFlow<*>
    /**
     * Returns a Job, so callers can join or cancel the request's coroutine.
     */
    fun sendChallengeRequest(
        transactionFailureReason: TransactionFailureReason?,
        dataEntryText: String?,
        dataEntryTextTwo: String?,
        htmlDataEntry: String?,
        entryType: DataEntryType?,
        windowSize: WindowSize,
        cardholderSelection: List<*>?,
        messageCategory: MessageCategory,
        oobContinue: Any?,
        infoContinueIndicator: Boolean?,
        resendMode: ResendMode?,
        confirmationStatus: ConfirmationStatus?,
        consentStatus: ConsentStatus?,
        additionalCodeIndicator: AdditionalCodeIndicator?,
        oobAppUrlResult: OobAppUrlResult?
    ): Job

    /**
     * All arguments are strings, and only dataEntryLabel may be null.
     */
    fun handleErrors(
        errorCode: String,
        alternativeInfoText: String,
        dataEntryLabel: String?,
        warningLabel: String,
        whyInfo: String
    )

    /**
     * emitResult returns Job while handleResult returns Unit, so the two cannot be swapped at
     * call sites.
     */
    fun emitResult(result: ChallengeResult): Job
    fun handleResult(result: ChallengeResult)
    fun cleanup()

    /**
     * Each outcome wraps one nullable event. Cancelled and RuntimeError must be given it
     * explicitly, and TimedOut defaults it to null. ProtocolError and Completed hold it in a var
     * that defaults to null and can be set after construction.
     */
    sealed class ChallengeResult {
        data class Cancelled(
            val challengeEvent: CompletionEvent?,
        ) : ChallengeResult()

        data class ProtocolError(
            var protocolErrorEvent: ProtocolErrorData? = null,
        ) : ChallengeResult()

        data class Completed(
            var completionEvent: CompletionEvent? = null,
        ) : ChallengeResult()

        data class RuntimeError(
            val runtimeErrorEvent: ErrorInfo?,
        ) : ChallengeResult()

        data class TimedOut(
            val challengeEvent: CompletionEvent? = null,
        ) : ChallengeResult()
    }
}
