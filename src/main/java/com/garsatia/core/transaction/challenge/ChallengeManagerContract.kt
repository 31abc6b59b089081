/*
 * Defines what a challenge manager for a 3DS challenge flow provides: flows for UI events,
 * challenge outcomes, UI customization and challenge responses, plus read access to the
 * transaction identifiers, the timeout and two message counters. It also declares operations to
 * prepare the flow, build challenge requests, encrypt and decrypt messages, emit events and clean
 * up. Each flow has a nullable getter paired with a setter that also accepts null, so callers must
 * handle a missing flow.
 */
package com.garsatia.core.transaction.challenge

import com.garsatia.core.transaction.model.repositories.ChallengeCancel
import com.garsatia.core.transaction.model.repositories.ChallengeNoEntry
import com.garsatia.core.transaction.model.repositories.MessageType
import com.garsatia.core.transaction.model.repositories.ResendChallenge
import com.garsatia.core.transaction.model.repositories.WhiteListingDataEntry
import com.garsatia.core.transaction.model.repositories.WindowScreenSize
import com.garsatia.core.utils.states.UiEvents
import com.garsatia.core.utils.states.Verification
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.model.messageextension.MessageExtension
import com.garsatia.threeDS2.main.common.utils.Result
import com.ul.emvco3ds.sdk.spec.ChallengeStatusReceiver
import com.ul.emvco3ds.sdk.spec.CompletionEvent
import com.ul.emvco3ds.sdk.spec.InvalidInputException
import com.ul.emvco3ds.sdk.spec.ProtocolErrorEvent
import com.ul.emvco3ds.sdk.spec.RuntimeErrorEvent
import com.ul.emvco3ds.sdk.spec.Transaction
import com.ul.emvco3ds.sdk.spec.UiCustomization

import kotlinx.coroutines.Job

import java.math.BigInteger
import java.util.LinkedHashMap

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface ChallengeManagerContract {


    /**
     * Completed, Cancelled and TimedOut all wrap the same CompletionEvent type, so a handler tells
     * them apart by subclass, not by payload. Every payload is a nullable var and can be replaced
     * after creation.
     */
    sealed class ChallengeFlowEvents {

        data class Completed(var completionEvent: CompletionEvent?) : ChallengeFlowEvents()
        data class Cancelled(var challengeEvent: CompletionEvent?) : ChallengeFlowEvents()
        data class TimedOut(var challengeEvent: CompletionEvent?) : ChallengeFlowEvents()
        data class RuntimeError(var runtimeErrorEvent: RuntimeErrorEvent?) : ChallengeFlowEvents()
        data class ProtocolError(var protocolErrorEvent: ProtocolErrorEvent?) : ChallengeFlowEvents()
    }

    fun getSafeUiTerminatorController(): SharedFlow<UiEvents>?
    fun setSafeUiTerminatorController(safeUiTerminatorController: SharedFlow<UiEvents>?)
    fun getSafeProcessingScreenController(): SharedFlow<UiEvents>?
    fun setSafeProcessingScreenController(safeProcessingScreenController: SharedFlow<UiEvents>?)
    fun getSafeChallengeEventsController(): SharedFlow<ChallengeFlowEvents>?
    fun setSafeChallengeEventsController(safeChallengeEventsController: SharedFlow<ChallengeFlowEvents>?)
    /**
     * Customization is held in a StateFlow, so a collector reads the latest Result at once. The
     * inner null lets the flow hold no Result yet.
     */
    fun getSafeUiCustomizationController(): StateFlow<Result<LinkedHashMap<String, UiCustomization>>?>?
    fun setSafeUiCustomizationController(safeUiCustomizationController: StateFlow<Result<LinkedHashMap<String, UiCustomization>>?>?)

    @Suppress("RedundantModalityModifier")
    fun get3DSServerTransactionID(): String?
    @Suppress("RedundantModalityModifier")
    fun getSdkTransId(): String?
    @Suppress("RedundantModalityModifier")
    fun getAcsTransactionID(): String?
    @Suppress("RedundantModalityModifier")
    fun getMessageVersion(): String?
    @Suppress("RedundantModalityModifier")
    @Throws(InvalidInputException::class)
    fun getAcsUrl(): String?
    @Suppress("RedundantModalityModifier")
    fun getThreeDSRequestorAppURL(): String?
    @Suppress("RedundantModalityModifier")
    fun getTimeOut(): Long
    /**
     * Both counters are plain Ints. The update methods take no arguments, so any change to the
     * counters stays inside the implementation's state.
     */
    @Suppress("RedundantModalityModifier")
    fun getSdkToAcsCounter(): Int
    @Suppress("RedundantModalityModifier")
    fun getAcsToSdkCounter(): Int

    fun getSafeChallengeMessageController(): SharedFlow<Result<ChallengeResponseMessage>?>?
    fun setSafeChallengeMessageController(safeChallengeMessageController: SharedFlow<Result<ChallengeResponseMessage>?>?)
    /**
     * The Main variant is a StateFlow, so it keeps the latest Result for late collectors. The
     * other variant is a SharedFlow.
     */
    fun getSafeChallengeMessageControllerMain(): StateFlow<Result<ChallengeResponseMessage>?>?
    fun setSafeChallengeMessageControllerMain(safeChallengeMessageControllerMain: StateFlow<Result<ChallengeResponseMessage>?>?)

    fun init()
    fun initChallengeCounters()
    fun updateSDKCounterAToS()
    fun updateSdkToAcsCounter()
    fun setUiCustomization(uiCustomization: LinkedHashMap<String, UiCustomization>)
    /**
     * This is a suspend function, so it must be called from a coroutine. The timeout arrives as an
     * Int, while getTimeOut reports a Long.
     */
    suspend fun challengeFlowPreparation(
        transaction: Transaction,
        challengeParameters: com.ul.emvco3ds.sdk.spec.ChallengeParameters,
        timeOut: Int,
        certificate: String,
        challengeStatusReceiver: ChallengeStatusReceiver,
        ephemeralPublicKey: BigInteger
    ):Verification
    /**
     * Returns the launched Job when there is one, so a caller can join or cancel it. The
     * AndTerminate variant returns nothing to wait on.
     */
    fun emitChallengeEvent(challengeFlowEvent: ChallengeFlowEvents): Job?
    fun emitChallengeEventAndTerminate(challengeFlowEvent: ChallengeFlowEvents)
    fun cleanup()
    fun emitUiTerminationEvent(): Job?
    fun encryptMessageA128CBCHS256(message: String): String
    /**
     * The two encryption methods are named after the JWE content algorithms A128CBC-HS256 and
     * A128GCM. Both take and return Strings.
     */
    fun encryptMessageA128GCM(message: String): String
    fun decryptMessage(jweMessage: String): String
    /**
     * Only challengeWindowSize, messageType and whiteListing are required; every other field may
     * be null. The call returns a nullable Job, not the built request.
     */
    fun generateChallengeRequest(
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
    ): Job?

}
