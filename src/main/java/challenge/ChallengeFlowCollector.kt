/*
 * Listens to the challenge flow's event stream and turns each event into a status callback, in
 * most cases after reporting a mobile event first. Events come from manager.flowEvents through
 * FlowUtils.toFlow and are collected with collectLatest, so a newer event cancels handling of one
 * still in progress. After every event the shared acsCounter and sdkCounter are reset to -1 and
 * the timer is cleaned up; ChallengeResponseCollector reads sdkCounter to decide where progress is
 * sent.
 */
package challenge

import challenge.ChallengeManagerApi.ChallengeFlowEvents
import com.garsatia.threeDS2.main.common.utils.reports.ChallengeCancelledByTheUser
import com.garsatia.threeDS2.main.common.utils.reports.ChallengeProtocolErrorEvent
import com.garsatia.threeDS2.main.common.utils.reports.ChallengeRuntimeErrorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import support.FlowUtils

class ChallengeFlowCollector(private val manager: ChallengeFlow) {
    /**
     * Suspends for as long as the event flow is being collected; when flowEvents is null it
     * returns at once and does nothing.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        manager.flowEvents?.let { flowEvents ->
            FlowUtils.toFlow(flowEvents).collectLatest { event ->
                when (event) {
                    is ChallengeFlowEvents.TimeoutEvent -> {
                        // A timeout notifies the receiver directly, with no mobile event sent.
                        manager.statusReceiver?.timedout()
                    }
                    is ChallengeFlowEvents.CancelledEvent -> {
                        // Cancellation first sends a ChallengeCancelledByTheUser report, and the
                        // cancelled callback is handed to sendMobileEvent rather than called here.
                        manager.sendMobileEvent(ChallengeCancelledByTheUser()) { manager.statusReceiver?.cancelled() }
                    }
                    is ChallengeFlowEvents.CompletedEvent ->  {
                        manager.statusReceiver?.completed(event.completionEvent)
                    }
                    is ChallengeFlowEvents.RuntimeErrorEvent2 -> {
                        val errorEvent = event.runtimeErrorEvent
                        // Both requestor fields are read null-safely, so a RuntimeErrorEvent2
                        // without an ErrorInfo still produces a report, with null code and detail.
                        manager.sendMobileEvent(ChallengeRuntimeErrorEvent()(errorEvent?.requestorErrorCode, errorEvent?.requestorErrorDetail)) {
                            manager.statusReceiver?.runtimeError(errorEvent)
                        }
                    }
                    else -> {
                        // Every event not matched above is handled as a ProtocolError; its six
                        // detail fields are read one by one and passed to the report in this
                        // order.
                        val errorEvent = (event as ChallengeFlowEvents.ProtocolError).protocolErrorEvent
                        val errorMessage = errorEvent?.details?.errorCode
                        val errorDescription = errorEvent?.details?.errorDescription
                        val errorDetail = errorEvent?.details?.errorDetail
                        val errorComponent = errorEvent?.details?.errorComponent
                        val sdkTransactionId = errorEvent?.details?.sdkTransactionId
                        val acsTransactionId = errorEvent?.details?.acsTransactionId

                        manager.sendMobileEvent(ChallengeProtocolErrorEvent()(
                            errorMessage, errorDescription, errorDetail, errorComponent, sdkTransactionId, acsTransactionId
                        )) {
                            manager.statusReceiver?.protocolError(errorEvent)
                        }
                    }
                }

                // Runs after whichever branch was taken, so the counters and timer are reset even
                // after a timeout or a completion.
                manager.apply {
                    acsCounter = -1
                    sdkCounter = -1
                    timer.cleanup()
                }
            }
        }
    }
}
