/*
 * Runs an HTML challenge screen from a challenge response message (CRes) to each follow-up
 * challenge request (CREQ). After the view is created, a background coroutine reads the cached
 * CRes, falling back to loadSettings. It then wires the htmlChallenge view's callbacks, starts
 * watching the view model's dimmingState, and renders the CRes's Base64 acsHTML. Data entry,
 * cancel, bad HTML and OOB app failures all go through generateChallengeRequest, which sends
 * pendingResult with each CREQ. For HTML_OOB pages, oobState is armed with the message version; a
 * stop followed by a start confirms it. binding is only usable between onCreateView and
 * onDestroyView.
 */
package com.garsatia.feature.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import app.feature.BaseFragment

import com.garsatia.feature.presentation.ChallengeViewModel.Companion.DimmingEvent
import com.garsatia.feature.utils.states.OOBStates
import com.garsatia.feature.utils.states.OobState
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage

import app.challenge.binding.HtmlFragmentBinding

import ls.ErrorInfo

import events.ChallengeEvents

import extensions.ensureActive

import kotlin.properties.Delegates

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.challenge2.CompletionType
import protocol.MessageType
import app.challenge2.OobAppUrlResult
import app.challenge2.ProtocolVersion
import app.challenge2.TransactionFailureReason
import app.challenge2.UiType
import app.challenge2.WindowSize

import app.support.ChallengeProgress
import app.support.Failure
import app.support.Success

import userprefs.UserPreferenceStore

import validation.DataValidator

open class ChallengeFragment : BaseFragment() {

    /**
     * Records whether onStop ran since the last onStart, so onStart can tell a return from the
     * background apart from a first start.
     */
    private var fragmentState: OobState = OobState.Idle
    /**
     * Sent as the result argument of every CREQ. It is true for V_220, a CompletionType code for
     * V_231, and stays null until a CRes or an OOB event sets it.
     */
    private var pendingResult: Any? = null

    /**
     * Reacts only to Confirmed. For V_231 it switches pendingResult to AutomaticComplete and
     * submits a CREQ with no data entry and no cancel reason. V_220 and any other version do
     * nothing.
     */
    var oobState: OOBStates by Delegates.observable(OOBStates.Empty()) { _, oldValue, newValue ->
        logger.e(TAG, "Oob states: old = $oldValue, new = $newValue")
        when (newValue) {
            is OOBStates.Confirmed -> {
                UserPreferenceStore.run {
                    when (newValue.version) {
                        ProtocolVersion.V_220.code -> Unit
                        ProtocolVersion.V_231.code -> {
                            pendingResult = CompletionType.AutomaticComplete.code
                            generateChallengeRequest(null, null, null)
                        }

                        else -> Unit
                    }
                }
            }

            else -> Unit
        }
    }
        private set

    private var _binding: HtmlFragmentBinding? = null

    /**
     * Throws NullPointerException before onCreateView or after onDestroyView, because _binding is
     * null then.
     */
    val binding: HtmlFragmentBinding
        get() = _binding!!

    /**
     * Acts as the cancel action. While progress is visible a request is already in flight, so
     * nothing is sent; otherwise a CREQ with reason CANCEL is submitted.
     */
    override fun createContent(): Any {
        with(binding) {
            if (progress.isVisible) {
                logger.e(
                    TAG,
                    "Progress bar is visible therefore cancel button is disabled"
                )
            } else {
                generateChallengeRequest(null, TransactionFailureReason.CANCEL)
            }
        }
        return Unit
    }

    override fun handleAction(action: FragmentAction): Any = true

    /**
     * The return@launch after dimming skips the error below, so RuntimeErrorResult "100" is raised
     * only when cres or its acsHTML is null.
     */
    private fun launchCresCollection(cres: ChallengeResponseMessage?) =
        lifecycleScope.launch {
            cres?.acsHTML?.let {
                // A missing messageVersion defaults to V_220, and a confirmed V_220 state never
                // auto-completes.
                if (cres.acsUiType == UiType.HTML_OOB.code)
                    oobState = OOBStates.WithVersion(
                        cres.messageVersion ?: ProtocolVersion.V_220.code
                    )
                // pendingResult and the OOB URL are set before the HTML loads, so any callback
                // fired by the new page already sees this message's values.
                updatePendingResult(cres)
                updateOobAppUrl(cres)
                loadAcsHtml(it)
                // Waits 500 ms after the load call before lightening the dimming.
                delay(500)
                dispatchDimming(DimmingEvent.Light).let {
                    return@launch
                }
            }
            onChallengeEvent(
                ChallengeEvents.Event.RuntimeErrorResult(
                    ErrorInfo(
                        "100", "Wrong Request"
                    )
                )
            )
        }

    /**
     * V_220 gives true and V_231 gives CardHolderClicksButton. A null or other version leaves the
     * previous value in place.
     */
    private fun updatePendingResult(challengeResponse: ChallengeResponseMessage?) {
        UserPreferenceStore.run {
            when (challengeResponse?.messageVersion) {
                ProtocolVersion.V_220.code -> {
                    pendingResult = true
                }

                ProtocolVersion.V_231.code -> {
                    pendingResult = CompletionType.CardHolderClicksButton.code
                }

                else -> Unit
            }
        }
    }

    // Only protocol version 2.3.1 carries an OOB app URL.
    private fun updateOobAppUrl(challengeResponse: ChallengeResponseMessage?) {
        UserPreferenceStore.run {
            when (challengeResponse?.messageVersion) {
                ProtocolVersion.V_220.code -> Unit
                ProtocolVersion.V_231.code -> {
                    // A missing oobAppURL becomes an empty string.
                    binding.htmlChallenge.oobAppUrl = challengeResponse?.oobAppURL ?: ""
                }

                else -> Unit
            }
        }
    }

    /**
     * Decodes with URL_SAFE and NO_WRAP and builds the String with the platform default charset.
     * Any exception, such as invalid Base64, is only logged, so no error event is raised and the
     * caller still lightens the dimming.
     */
    private suspend fun loadAcsHtml(acsHtml: String) = binding.apply {
        try {
            val decodedHtml = String(
                Base64.decode(acsHtml, Base64.URL_SAFE or Base64.NO_WRAP)
            )
            // Drops each newline together with the whitespace after it; for example "<p>\n
            // hi</p>" becomes "<p>hi</p>".
            val trimmedHtml = decodedHtml.replace("(\\n)(\\s)*".toRegex(), "")
            withContext(coroutineContextProvider.main()) {
                htmlChallenge.loadHtml(trimmedHtml)
            }
        } catch (e: Exception) {
            logger.e(TAG, "exception = $e")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logger.e(TAG, "onCreateView")
        _binding = HtmlFragmentBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onDestroy() {
        logger.e(TAG, "onDestroy() called")
        super.onDestroy()
    }

    override fun onDestroyView() {
        logger.e(TAG, "onDestroyView() called")
        // A stop recorded against the old view must not confirm OOB for a view created later.
        fragmentState = OobState.Idle
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        logger.e(TAG, "onStart()")
        super.onStart()
        logger.e(TAG, "OobState = $oobState")
        // A pending OOB version is confirmed once the fragment comes back after being stopped.
        oobState.run {
            // Example: WithVersion(V_231) is armed, the user switches to the OOB app, and onStop
            // sets Stopped. On return this line sets Confirmed, and the observer submits an
            // automatic-complete CREQ. Empty or already Confirmed states are left alone.
            if (fragmentState is OobState.Stopped) {
                when (this) {
                    is OOBStates.WithVersion -> oobState = OOBStates.Confirmed(this.version)
                    else -> Unit
                }
            }
        }
        // Reset so that a later start without a preceding stop confirms nothing.
        fragmentState = OobState.Idle
    }

    override fun onStop() {
        logger.e(TAG, "onStop() called")
        fragmentState = OobState.Stopped
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters: the view must be configured with its callbacks before
        // launchCresCollection loads HTML into it.
        lifecycleScope.launch(coroutineContextProvider.background()) {
            super.onViewCreated(view, savedInstanceState)
            try {
                val cres = fetchCres()
                processChallenge(cres?.messageVersion)
                observeAuxFlow()
                launchCresCollection(cres)
            } catch (exceptions: Exception) {
                // Rethrows if the coroutine was cancelled, so a cancellation is not reported as
                // error 209.
                coroutineContext.ensureActive()
                viewModel.onChallengeEvent(
                    ChallengeEvents.Event.RuntimeErrorResult(
                        ErrorInfo(
                            code = "209",
                            text = "Processing error. Ending challenge process."
                        )
                    )
                )
            }
        }
    }

    /**
     * Runs on the main context because it touches views. The version is captured here, so bad-HTML
     * handling follows the first CRes's version.
     */
    private suspend fun processChallenge(
        version: String?
    ): HtmlFragmentBinding {
        return withContext(coroutineContextProvider.main()) {
            binding.apply {
                htmlChallenge.configure(
                    logger = logger,
                    oobCallback = { openOobAppUrl(oobAppUrl = it) },
                    onBadHtml = {
                        UserPreferenceStore.run {
                            when (version) {
                                ProtocolVersion.V_220.code -> {
                                    // Under V_220, bad HTML is answered with a CREQ carrying an
                                    // empty data entry rather than an error report.
                                    generateChallengeRequest("", null)
                                }

                                ProtocolVersion.V_231.code -> {
                                    val errorDescription =
                                        requireContext().getString(
                                            com.garsatia.threeds2service.R.string.garsatia_string_challenge_bad_html
                                        )
                                    // Under V_231, bad HTML is reported as validation error 203
                                    // with the localized description.
                                    reportValidationError(
                                        DataValidator.ValidationError(
                                            "203",
                                            "Data element not in the required format or value is invalid as defined in Table A.1, or Message Version Number does not match the value set by the 3DS Server in the AReq message, or Data element is present in a message where the conditional inclusion does not apply.",
                                            "Name of invalid element(s); if more than one invalid data element is detected, this is a comma delimited list",
                                            errorDescription,
                                        )
                                    )
                                }

                                else -> Unit
                            }
                        }
                    },
                    challengeDataEntryCallback = {
                        generateChallengeRequest(it, null)
                    }
                )
                htmlChallenge.setupWebViewClient()
            }
        }
    }

    private fun dispatchDimming(dimmingEvent: DimmingEvent): Job =
        viewModel.postDimming(dimmingEvent)

    /**
     * Clears dimming and the progress bar, blacks out, and waits 200 ms. It then renders the new
     * CRes and clears the pending challenge. Finally it forwards the CRes under the same tag and
     * "CRes" keys that isCresCurrent reads.
     */
    private suspend fun completeChallenge(cres: ChallengeResponseMessage?) = dispatchDimming(
        DimmingEvent.ChallengeNonDimming
    ).let {
        withContext(coroutineContextProvider.main()) {
            binding.progress.isGone = true
        }
        dispatchDimming(DimmingEvent.Blackout)
        delay(200)
        withContext(coroutineContextProvider.main()) {
            launchCresCollection(cres)
        }
        viewModel.clearPendingChallenge()
        viewModel.forwardRequest(TAG, binding.container.tag.toString(), "CRes", cres)
    }

    /**
     * If starting the activity throws, for example because no app handles the URL, the challenge
     * falls back to an automatic-complete CREQ flagged OpenOobAppUrlFailed.
     */
    private fun openOobAppUrl(oobAppUrl: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(oobAppUrl)))
        } catch (e: Exception) {
            pendingResult = CompletionType.AutomaticComplete.code
            generateChallengeRequest(null, null, OobAppUrlResult.OpenOobAppUrlFailed)
        }
    }

    open fun reportValidationError(errorMessage: DataValidator.ValidationError) {
        // Passes the fields in the order code, description, invalidElement, the fixed "204", then
        // message.
        viewModel.reportError(
            errorMessage.code,
            errorMessage.description,
            errorMessage.invalidElement,
            "204",
            errorMessage.message
        )
    }

    open fun onChallengeEvent(challengeEvent: ChallengeEvents.Event) {
        viewModel.onChallengeEvent(challengeEvent)
    }

    /**
     * pendingResult is read at call time, so callers that need a specific completion type set it
     * first.
     */
    fun generateChallengeRequest(
        challengeHTMLDataEntry: String?,
        challengeCancel: TransactionFailureReason?,
        oobAppStatus: OobAppUrlResult? = null,
    ) {
        logger.e(TAG, "challengeHTMLDataEntry = $challengeHTMLDataEntry")
        viewModel.submitChallengeResponse(
            challengeCancel,
            null,
            null,
            challengeHTMLDataEntry,
            null,
            WindowSize.FULL_SCREEN,
            null,
            MessageType.CREQ,
            pendingResult,
            null,
            null,
            null,
            null,
            null,
            oobAppStatus,
        )
    }

    /**
     * Compares with == against the cached CRes. A null receiver counts as current when nothing, or
     * a non-CRes value, is cached.
     */
    private fun ChallengeResponseMessage?.isCresCurrent() = this == (viewModel.getCachedMessage(
        TAG,
        binding.container.tag.toString(),
        "CRes"
    ) as? ChallengeResponseMessage)

    /**
     * loadSettings runs even when the cache hit. Its result is used only when the cached value is
     * missing or not a ChallengeResponseMessage.
     */
    private suspend fun fetchCres() = viewModel.getCachedMessage(
        TAG,
        binding.container.tag.toString(),
        "CRes"
    ).let {
        it as? ChallengeResponseMessage
    }.let { cres ->
        loadSettings().let {
            return@let cres ?: it
        }
    }.also {
        // The chosen message, possibly null, is forwarded under the same keys it was looked up
        // with.
        viewModel.forwardRequest(
            TAG, binding.container.tag.toString(),
            "CRes", it
        )
    }

    /**
     * Bound to the view lifecycle, and collection restarts on each resume. If dimmingState is null
     * nothing is collected. collectLatest cancels a running completeChallenge when a newer value
     * arrives.
     */
    open fun observeAuxFlow(): Job =
        viewLifecycleOwner.lifecycleScope.launch(coroutineContextProvider.background()) {
            try {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                    viewModel.dimmingState?.run {
                        collectLatest {
                            logger.e(
                                TAG,
                                "collecting CRes object"
                            )
                            when (it) {
                                is Success -> {
                                    logger.e(
                                        TAG,
                                        "Successful collection of challenge response data $it"
                                    )
                                    (it.value as ChallengeResponseMessage?).run {
                                        // A CRes equal to the cached one is not rendered again.
                                        if (!isCresCurrent()) {
                                            completeChallenge(this)
                                        }
                                    }
                                }

                                is Failure -> {
                                    logger.e(
                                        TAG,
                                        "Error occurred during a challenge flow"
                                    )
                                }

                                is ChallengeProgress -> {
                                    logger.e(TAG, "Changing Progress State")
                                    // Only shows progress; completeChallenge is what hides it.
                                    if (it.inProgress) {
                                        showProgress()
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown rather than turned into error 206.
                coroutineContext.ensureActive()
                logger.error(
                    TAG,
                    "Error occurred while rendering a CRes message", e
                )
                onChallengeEvent(
                    ChallengeEvents.Event.RuntimeErrorResult(
                        ErrorInfo(
                            code = "206",
                            text = "Processing error. Ending challenge process."
                        )
                    )
                )
            }
        }

    open suspend fun showProgress() {
        withContext(coroutineContextProvider.main()) {
            binding.progress.isVisible = true
            dispatchDimming(DimmingEvent.ChallengeDimming)
        }
    }

    companion object {
        /**
         * Falls back to "cOM1" when the class has no canonical name.
         */
        private val TAG = ChallengeFragment::class.java.canonicalName ?: "cOM1"
    }
}
