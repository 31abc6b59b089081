/*
 * Builds one encrypted challenge request and sends it to the Access Control Server. build() reads
 * the parameters, counter, version, key and timer from the shared ChallengeFlow and fills a
 * ChallengeRequestMessage from the constructor values. It then serialises and encrypts the
 * message, tells the flow's timer a request is going out, and hands the result to the challenge
 * API. Replies are collected by a ChallengeResponseCollector. Each build advances the flow's
 * sdkCounter, so calling it has side effects on the flow.
 */
package challenge

import codec.CardSchemeCodecs
import com.garsatia.threeDS2.main.common.utils.reports.ChallengePreparationEncryptionEvent
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException
import app.threeds.model.ChallengeRequestMessage
import app.challenge2.AdditionalCodeIndicator
import app.challenge2.ConfirmationStatus
import app.challenge2.ConsentStatus
import app.challenge2.DataEntryType
import protocol.MessageCategory
import app.challenge2.OobAppUrlResult
import app.challenge2.ProtocolVersion
import app.challenge2.ResendMode
import app.challenge2.SupportStatus
import app.challenge2.TransactionFailureReason
import app.challenge2.WindowSize
import sdk.request.ChallengeRequestSender
import app.timer.Timer
import ur.c

internal class ChallengeRequestBuilder(
    private val challengeFlow: ChallengeFlow,
    private val transactionFailureReason: TransactionFailureReason?, // Cancellation Reason
    private val challengeDataEntry: String?,
    private val challengeDataEntryTwo: String?,
    private val challengeHTMLDataEntry: String?,
    private val dataEntryType: DataEntryType?,
    private val windowSize: WindowSize,
    private val cardholderSelection: List<*>?,
    private val messageCategory: MessageCategory,
    private val oobContinue: Any?,
    private val infoContinueIndicator: Boolean?,
    private val resendMode: ResendMode?, // Resend Mode
    private val confirmationStatus: ConfirmationStatus?,
    private val consentStatus: ConsentStatus?,
    private val additionalCodeIndicator: AdditionalCodeIndicator?,
    private val oobAppUrlResult: OobAppUrlResult?
) {
    /**
     * Runs inside challengeFlow.run, so names such as transaction, encryptionKey, ecCipher, timer
     * and sdkCounter resolve to the flow's members. It throws SDKRuntimeException when parameters
     * are missing or encryption fails, and in both cases nothing is sent.
     */
    suspend fun build() {
        // Request body to send to the Access Control Server
        val creqData = challengeFlow.run {
            // This check comes first, so missing parameters abort before the counter is advanced.
            val challengeParameters = challengeParameters
                ?: throw SDKRuntimeException(
                    RuntimeException(
                        "challenge request generation failed. Challenge parameters are missing"
                    )
                )
            // Stays null unless the version is V_231, when it is filled below from the flow's
            // sdkTransactionId.
            var sdkTransId: String? = null
            val challengeRequestMessage = ChallengeRequestMessage().apply {
                this.threeDSRequestorAppURL = challengeParameters.getThreeDSRequestorAppURL()
                this.threeDSServerTransID = challengeParameters.get3DSServerTransactionID()
                this.acsTransID = challengeParameters.getAcsTransactionID()
                this.challengeAddCode = additionalCodeIndicator?.code
                this.challengeCancel = transactionFailureReason?.code
                this.challengeDataEntry = this@ChallengeRequestBuilder.challengeDataEntry
                this.challengeDataEntryTwo = this@ChallengeRequestBuilder.challengeDataEntryTwo
                this.challengeHTMLDataEntry = this@ChallengeRequestBuilder.challengeHTMLDataEntry
                this.challengeNoEntry = dataEntryType?.code
                this.challengeWindowSize = windowSize.code
                this.messageType = messageCategory.code
                this.oobContinue = this@ChallengeRequestBuilder.oobContinue
                this.infoContinueIndicator = this@ChallengeRequestBuilder.infoContinueIndicator
                this.resendChallenge = resendMode?.code
                this.messageVersion = challengeFlow.messageVersion
                // Only V_231 carries this indicator, reporting whether the flow supports OOB app
                // URLs; V_220 and any other version leave it null.
                this.oobAppURLInd = when (challengeFlow.messageVersion) {
                    ProtocolVersion.V_220.code -> null
                    ProtocolVersion.V_231.code -> {
                        if (challengeFlow.oobAppUrlSupported) {
                            SupportStatus.Supported.code
                        } else {
                            SupportStatus.NotSupportedByTheRequestor.code
                        }
                    }
                    else -> null
                }
                this.oobAppStatus = oobAppUrlResult?.code
                this.deviceBindingDataEntry = consentStatus?.code
                // The counter is incremented before it is formatted, so a counter of 0 is sent as
                // "001". The increment stands even if encryption later fails.
                challengeFlow.sdkCounter++
                this.sdkTransID = transaction?.authenticationRequestParameters?.sdkTransactionID
                // Left-pads to three digits: 7 gives "007", 42 gives "042", and 123 stays "123".
                this.sdkCounterStoA = when {
                    challengeFlow.sdkCounter / 10 == 0 -> "00" + challengeFlow.sdkCounter
                    challengeFlow.sdkCounter / 100 == 0 -> "0" + challengeFlow.sdkCounter
                    else -> "" + challengeFlow.sdkCounter
                }

                // The same confirmation status goes to a different field by version:
                // whitelistingDataEntry for V_220, trustListDataEntry for V_231, and neither for
                // any other version.
                when (challengeFlow.messageVersion) {
                    ProtocolVersion.V_220.code -> {
                        this.whitelistingDataEntry = confirmationStatus?.code
                    }
                    ProtocolVersion.V_231.code -> {
                        this.trustListDataEntry = confirmationStatus?.code
                    }
                }
            }

            // Serialise the data into Json format.
            val jsonChallengeRequest = CardSchemeCodecs.json.b(
                ChallengeRequestMessage.serializer(),
                challengeRequestMessage
            )

            // Encrypt data before sending it to the Access Control Server
            lateinit var encryptedData: String
            // The ACS transaction id is the cipher's secondary key. Any exception from the cipher,
            // or from reading encryptedData when no key was set, is reported as a
            // ChallengePreparationEncryptionEvent and rethrown.
            try {
                val acsTransactionId = challengeFlow.challengeParameters?.getAcsTransactionID()
                encryptionKey?.let { key ->
                    encryptedData = ecCipher.encrypt(
                        data = jsonChallengeRequest,
                        secondaryKey = acsTransactionId,
                        key = key
                    )
                }
                // Fails with an uninitialized error when there was no key to encrypt with
                encryptedData
            } catch (ex: Exception) {
                //We can not proceed without encryption
                challengeFlow.sendMobileEvent(ChallengePreparationEncryptionEvent(ex.message ?: ""), null)
                // The original exception is not attached, so only its message survives, in the
                // event sent above.
                throw SDKRuntimeException(RuntimeException("encryption key is null or missing"))
            }

            val counter = sdkCounter
            val timer = timer
            // Only a CREQ whose incremented counter is 1 is reported to the timer as First; every
            // other request counts as Next.
            if (messageCategory == MessageCategory.CREQ && counter == 1) {
                timer.onRequest(Timer.RequestKind.First)
            } else {
                timer.onRequest(Timer.RequestKind.Next)
            }

            val messageVersion = messageVersion
            // Only V_231 puts the SDK transaction id on the transport request; for V_220 and other
            // versions it stays null.
            if (messageVersion != ProtocolVersion.V_220.code) {
                if (messageVersion == ProtocolVersion.V_231.code) {
                    sdkTransId = sdkTransactionId
                }
            }
            // This is the last expression of run, so this object becomes creqData.
            ChallengeRequestSender.ChallengeRequest().apply {
                this.sdkTransId = sdkTransId
                url = challengeFlow.acsUrl
                requestData = encryptedData
            }
        }

        // Sending happens only after run has finished building, and the collector is given the
        // flow and the cancellation reason to handle replies.
        challengeFlow.challengeRequestUseCase.api.sendChallengeRequest(creqData)
            .c(0, 3)
            .collect(
                ChallengeResponseCollector(
                    manager = challengeFlow,
                    sink = transactionFailureReason,
                )
            )
    }
}
