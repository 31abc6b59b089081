package com.garsatia.feature.presentation

import androidx.lifecycle.viewModelScope
import app.feature.BaseViewModel
import com.garsatia.core.utils.states.UiEvents
import com.garsatia.threeDS2.main.common.utils.Result
import com.garsatia.threeDS2.main.common.utils.Success
import com.garsatia.core.domain.ChallengeMessagesComparisonUseCase
import com.garsatia.core.domain.InformationUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import challenge.ChallengeSession
import challenge.ChallengeSession.ChallengeResult as ChallengeFlowEvent
import com.garsatia.threeDS2.main.common.utils.mutablesharedstate.StateStorageContract as StateStorage
import app.challenge2.AdditionalCodeIndicator
import app.challenge2.OobAppUrlResult
import app.challenge2.DataEntryType
import app.challenge2.WindowSize
import app.challenge2.ConfirmationStatus
import app.challenge2.ConsentStatus
import app.challenge2.ResendMode
import com.garsatia.core.transaction.model.repositories.MessageType
import app.challenge2.TransactionFailureReason

/**
 * ViewModel responsible for handling the challenge flow.
 *
 * It delivers relevant events to the UI through SharedFlows
 * (e.g. UI customization, termination, information, dimming).
 *
 * Challenge calls made by the UI are forwarded to the underlying [ChallengeSession] instance.
 *
 * The class also exposes an instance of [StateStorage].
 *
 * @constructor Creates an instance of the class.
 *
 * @param challengeManager Provides the challenge events and receives the challenge responses.
 * @param informationUseCase Fetches additional information for the challenge flow.
 * @param stateStorage The storage object that persists state.
 */
internal class ChallengeViewModel(
    private val challengeManager: ChallengeSession,
    private val informationUseCase: InformationUseCase,
    private val challengeMessagesComparisonUseCase: ChallengeMessagesComparisonUseCase,
    private val stateStorage: StateStorage
) : BaseViewModel(), StateStorage by stateStorage {
    /**
     * Default MutableSharedFlow has no replay and no buffer. An emit with no collector is dropped,
     * and an emit with collectors suspends until each has taken the value, so the UI must
     * subscribe before events arrive.
     */
    private var challengeEvents: MutableSharedFlow<Result<*>>? = MutableSharedFlow()
    /**
     * This carries the messages from challengeMessages, not DimmingState values; those are on
     * eventsState.
     */
    var dimmingState: SharedFlow<Result<*>>? = challengeEvents?.asSharedFlow()
        private set
    private var informationEvents: MutableSharedFlow<Any?>? = MutableSharedFlow()
    var informationState: SharedFlow<Any?>? = informationEvents?.asSharedFlow()
        private set
    /**
     * A StateFlow keeps only its latest value, so a UI that subscribes late still gets the last UI
     * customization. Emitting a value equal to the current one does not reach collectors again.
     */
    private var pendingChallengeState: MutableStateFlow<Result<*>?>? = MutableStateFlow(null)
    var challengeFlow: StateFlow<Result<*>?>? = pendingChallengeState?.asStateFlow()
        private set
    private var completionEvents: MutableSharedFlow<UiEvents>? = MutableSharedFlow()
    var uiState: SharedFlow<UiEvents>? = completionEvents?.asSharedFlow()
        private set
    private var dimmingEvents: MutableSharedFlow<DimmingState>? = MutableSharedFlow()
    var eventsState: SharedFlow<DimmingState>? = dimmingEvents?.asSharedFlow()
        private set
    private var progressState: MutableStateFlow<Int?>? = MutableStateFlow(1)

    /**
     * Acts as the challenge message entry point.
     * Launches the coroutines that forward the relevant events.
     */
    fun startFlows() {
        launchTermination()
        launchUiCustomization()
        observeChallengeMessages()
    }

    fun observeChallengeMessages() = viewModelScope.launch(coroutineContext.getDispatcher()) {
        challengeManager.uiState().let { messages ->
            messages.buffer().filterIsInstance<Result<*>>().collect { event ->
                challengeEvents?.emit(event)
            }
        }
    }

    fun launchTermination() = viewModelScope.launch(coroutineContext.getDispatcher()) {
        logger.e(TAG, "Emit Termination event")
        // collectLatest cancels a still-suspended emit when a newer termination event arrives, so
        // a slow collector can miss the older event.
        challengeManager.uiEvents().filterIsInstance<UiEvents>().collectLatest { event ->
            completionEvents?.emit(event)
        }
    }

    fun launchUiCustomization() = viewModelScope.launch(coroutineContext.getDispatcher()) {
        logger.e(TAG, "Emit UiCustomization event")
        challengeManager.uiCustomization?.collectLatest { event ->
            pendingChallengeState?.emit(event)
        }
    }

    fun postDimming(dimmer: DimmingState) = viewModelScope.launch(coroutineContext.getDispatcher()) {
        logger.e(TAG, "Emit Dimming event")
        dimmingEvents?.emit(dimmer)
    }

    /**
     * Requests additional data for the challenge flow and forwards a successful result
     * to [informationState].
     */
    fun requestInformation(
        dsTransId: String?,
        cardBrand: String?,
        threeDSProtocolVersion: String?,
        threeDsMessageVersion: String?,
        productId: String?
    ) = viewModelScope.launch(coroutineContext.getDispatcher()) {

        informationUseCase.fetchInformation(threeDsMessageVersion, dsTransId, cardBrand, threeDSProtocolVersion, productId)
            .collectLatest { result: Result<*> ->
                forwardInformation(result)
            }
    }

    /**
     * The information zone's list from the CRes's expandable-info and why-info pairs: an information request (its arguments
     * map onto InformationData's expandInfoText, expandInfoLabel, whyInfoLabel, messageVersion (none here), whyInfoText).
     */
    fun deriveExpandableList(
        expandableInfoText: String?,
        expandableInfoLabel: String?,
        whyInfoLabel: String?,
        whyInfoText: String?
    ) = requestInformation(expandableInfoText, expandableInfoLabel, whyInfoLabel, null, whyInfoText)

    /**
     * Submits the challenge response data provided through the UI
     * to the underlying [ChallengeSession] instance.
     */
    fun submitChallengeResponse(
        status: TransactionFailureReason?,
        stateOne: String?,
        stateTwo: String?,
        transactionType: String?,
        challengeIndicator: DataEntryType?,
        challengeWindowSize: WindowSize,
        interfaceData: List<*>?,
        messageType: MessageType,
        interaction: Any?,
        information: Boolean?,
        decoupledWaitConfirmationIndicator: ResendMode?,
        purchaseConfirms: ConfirmationStatus?,
        authenticationConfirms: ConsentStatus?,
        userConsentSelection: AdditionalCodeIndicator?,
        hardCancel: OobAppUrlResult?
    ) {
        challengeManager.sendChallengeRequest(
            status,
            stateOne,
            stateTwo,
            transactionType,
            challengeIndicator,
            challengeWindowSize,
            interfaceData,
            messageType,
            interaction,
            information,
            decoupledWaitConfirmationIndicator,
            purchaseConfirms,
            authenticationConfirms,
            userConsentSelection,
            hardCancel
        )
    }

    /**
     * Reports error data provided through the UI to the underlying [ChallengeSession] instance.
     */
    fun reportError(
        errorCode: String,
        errorDescription: String,
        details: String?,
        requestorErrorCode: String,
        requestorErrorMessage: String,
    ) {
        challengeManager.handleErrors(
            errorCode,
            errorDescription,
            details,
            requestorErrorCode,
            requestorErrorMessage
        )
    }

    /**
     * Forwards challenge events received from the UI to the underlying [ChallengeSession] instance.
     *
     * @param challengeFlowEvent The challenge event received from the UI.
     */
    fun onChallengeEvent(challengeFlowEvent: ChallengeFlowEvent) {
        challengeManager.emitResult(challengeFlowEvent)
    }

    // Saves made through the StateStorage interface are ignored here; saveState writes to stateStorage.
    override suspend fun setState(receiver: String?, stateKey: String?, key: String?, value: Any?) {}

    suspend fun saveState(receiver: String?, tag: String?, key: String?, value: Any?) {
        stateStorage.setState(receiver, tag, key, value)
    }

    override fun onCleared() {
        logger.e(TAG, "onCleared() called")
        // After these fields are nulled, any coroutine still running turns its emit into a no-op
        // through the safe calls. The public flows read as null from here on.
        challengeEvents = null
        dimmingState = null
        informationState = null
        informationEvents = null
        // Collectors still attached see null as the final value before the reference is dropped.
        pendingChallengeState?.update { null }
        pendingChallengeState = null
        challengeFlow = null
        completionEvents = null
        uiState = null
        dimmingEvents = null
        eventsState = null
        progressState = null
        // The wrapped storage is cleared, not only this ViewModel's view of it.
        stateStorage.clearStorage()
        super.onCleared()
    }

    private suspend fun forwardInformation(result: Result<*>) {
        // Only Success reaches informationState. Any other result is just logged, so subscribers
        // get no failure signal.
        when (result) {
            is Success -> {
                informationEvents?.emit(result.data)
            }

            else -> {
                logger.e(TAG, "data information request is wrong")
            }
        }
    }

    companion object {
        /**
         * getCanonicalName returns null for local or anonymous classes, in which case the literal
         * is used.
         */
        private val TAG: String = ChallengeViewModel::class.java.getCanonicalName() ?: "coM7"

        sealed class DimmingState {
            data object Light : DimmingState()
            data object Blackout : DimmingState()
            data object ChallengeDimming : DimmingState()
            data object ChallengeNonDimming : DimmingState()
        }
    }
}
