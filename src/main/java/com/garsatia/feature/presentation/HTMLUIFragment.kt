/*
 * Shows an HTML challenge page taken from a challenge response message and sends the user's form
 * data back as a CREQ through challengeViewModel. When the view is created, a coroutine sets up
 * the HTML view and picks the response from view-model state or the stored copy. It then starts a
 * collector on challengeViewModel.dimmingState and loads the page. Each collected response that
 * differs from the one kept under the key (TAG, container tag, "CRes") blacks out the screen,
 * reloads the page, clears storage and is saved as the new state. onStop and onStart together mark
 * a return from the background during an out-of-band challenge, and for message version V_210 that
 * return reloads the refresh HTML.
 */
package com.garsatia.feature.presentation

import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import challenge.ChallengeSession.ChallengeResult as ChallengeFlowEvent
import com.garsatia.core.transaction.errors.ErrorsToRequestor
import com.garsatia.core.transaction.errors.RuntimeErrorEventImpl
import app.challenge2.TransactionFailureReason
import com.garsatia.core.transaction.model.repositories.MessageType
import com.garsatia.core.transaction.model.repositories.MessageVersions
import app.challenge2.ConfirmationStatus
import app.challenge2.WindowSize
import com.garsatia.feature.databinding.GarsatiaLayoutFragmentHtmlBinding
import com.garsatia.feature.presentation.ChallengeViewModel.Companion.DimmingState as Dimmer
import com.garsatia.feature.presentation.baseui.BaseFragment
import com.garsatia.feature.utils.states.BackgroundStates
import com.garsatia.feature.utils.states.OOBStates
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.utils.Failure
import com.garsatia.threeDS2.main.common.utils.Progress
import com.garsatia.threeDS2.main.common.utils.Success
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import kotlin.properties.Delegates

/**
 * Open, so subclasses can override launchRenderJob, showProgress and emitChallengeEvent. Here
 * handleAction returns true for any action and errorVisibility does nothing.
 */
internal open class HTMLUIFragment : BaseFragment() {
    private var _binding: GarsatiaLayoutFragmentHtmlBinding? = null
    /**
     * Throws a NullPointerException when read before onCreateView or after onDestroyView, so code
     * that may outlive the view reads _binding instead.
     */
    protected val binding get() = _binding!!

    /**
     * The observer runs on every assignment, even when the new value equals the old one, so
     * onStart reassigning an unchanged state only logs.
     */
    private var oobState: OOBStates by Delegates.observable(OOBStates.NotOob()) { _, oldState, newState ->
        logger.d(TAG, "Oob states: old = $oldState, new = $newState")
        // Only a return from the background during an out-of-band challenge with message version
        // V_210 refreshes the page; all other states and versions just log.
        if (newState is OOBStates.OobBackFromBackground && newState.messageVersion == MessageVersions.V_210.value) {
            val challengeResponse =
                challengeViewModel.getStateOfKey(
                    TAG, binding.container.tag.toString(), "CRes"
                ) as? ChallengeResponseMessage
            logger.d(TAG, "CRes state = $challengeResponse, acsHTMLRefresh = ${challengeResponse?.acsHTMLRefresh}")
            // A stored response with no acsHTMLRefresh leaves the current page unchanged.
            // Otherwise the refresh HTML is decoded off the main thread, and loadHtmlChallenge
            // switches to main only to load it.
            challengeResponse?.acsHTMLRefresh?.let { acsHtmlRefresh ->
                lifecycleScope.launch(coroutineContextProvider.default) {
                    loadHtmlChallenge(acsHtmlRefresh)
                }
            }
        }
    }

    /**
     * Set by onStop and read once by the next onStart, which then resets it; onDestroyView also
     * resets it so the value does not carry into a new view.
     */
    var backgroundState: BackgroundStates = BackgroundStates.BackgroundStateRuledOut

    override fun errorVisibility(context: Context, errorCode: String) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logger.d(TAG, "onCreateView")
        _binding = GarsatiaLayoutFragmentHtmlBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launch(coroutineContextProvider.default) {
            // configureWebView runs before loadAcsHtml because the page can only be loaded into
            // the configured HTML view.
            super.onViewCreated(view, savedInstanceState)

            configureWebView()
            val challengeResponse = resolveChallengeResponse()

            launchRenderJob()
            loadAcsHtml(challengeResponse)
        }
    }

    override fun onDestroyView() {
        logger.d(TAG, "onDestroyView() called")
        backgroundState = BackgroundStates.BackgroundStateRuledOut
        // From here on binding throws, and only _binding-based code, such as the finally block in
        // showProgress, keeps working.
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        logger.d(TAG, "onDestroy() called")
        super.onDestroy()
    }

    override fun onStart() {
        logger.d(TAG, "onStart()")
        super.onStart()
        logger.d(TAG, "OobState = $oobState")
        // Example: onStop sets PossiblyGoingToBackground while OobChallenge(V_210) is shown, and
        // the next onStart turns it into OobBackFromBackground(V_210), which makes the observer
        // reload acsHTMLRefresh. In every other combination the same state is reassigned.
        oobState =
            when (backgroundState) {
                is BackgroundStates.PossiblyGoingToBackground ->
                    when (oobState) {
                        is OOBStates.OobChallenge -> {
                            OOBStates.OobBackFromBackground(oobState.messageVersion)
                        }
                        else -> oobState
                    }
                else -> oobState
            }
        backgroundState = BackgroundStates.BackgroundStateRuledOut
    }

    override fun onStop() {
        logger.d(TAG, "onStop() called")
        // It cannot be reliably understood whether a call to OnStop() is due to navigating between screens,
        // or a call to launch OOB app. To process this, a background state variable is introduced.
        backgroundState = BackgroundStates.PossiblyGoingToBackground
        super.onStop()
    }

    /**
     * Every action is reported as handled by returning true, and none changes this fragment.
     */
    override fun handleAction(action: ActionEvents): Any = true

    /**
     * Returns Unit in both branches. While the progress bar is visible the cancel is ignored;
     * otherwise a CREQ is sent with no HTML and reason CANCEL.
     */
    override fun cancelChallenge(): Any =
        if (binding.progress.visibility == View.VISIBLE) {
            logger.d(TAG, "Progress bar is visible therefore cancel button is disabled")
        } else {
            sendChallengeRequest(null, TransactionFailureReason.CANCEL)
        }

    /**
     * Builds a full-screen CREQ with ConfirmationStatus.NOT_CONFIRMED. html carries the page's
     * form data, challengeVersioning carries the failure reason, and every other argument is null.
     */
    protected fun sendChallengeRequest(
        html: String?,
        challengeVersioning: TransactionFailureReason?
    ) {
        logger.d(TAG, "challengeHTMLDataEntry = $html")
        challengeViewModel.submitChallengeResponse(
            challengeVersioning,
            null,
            null,
            html,
            null,
            WindowSize.FULL_SCREEN,
            null,
            MessageType.CREQ,
            null,
            null,
            null,
            ConfirmationStatus.NOT_CONFIRMED,
            null,
            null,
            null
        )
    }

    /**
     * Launches its own coroutine on lifecycleScope and returns the Job at once, so callers do not
     * wait for the page to load.
     */
    private fun loadAcsHtml(challengeResponse: ChallengeResponseMessage?): Any =
        lifecycleScope.launch {
            val acsHtml = challengeResponse?.acsHTML
            if (challengeResponse != null && acsHtml != null) {
                // A response without messageVersion is treated as V_220, which never triggers the
                // V_210 refresh in the oobState observer.
                oobState = OOBStates.OobChallenge(challengeResponse.messageVersion ?: MessageVersions.V_220.value)
                loadHtmlChallenge(acsHtml)
                // After 500 ms the dimming is lifted; if postDimming returns null, a
                // WrongRequestError runtime event is emitted instead.
                delay(500)
                emitDimmerEvent(Dimmer.Light) ?: emitChallengeEvent(
                    ChallengeFlowEvent.RuntimeError(
                        RuntimeErrorEventImpl(
                            ErrorsToRequestor.WrongRequestError.errorCode,
                            ErrorsToRequestor.WrongRequestError.errorMessage
                        )
                    )
                )
            } else {
                // A missing response, or one without acsHTML, is reported as WrongRequestError and
                // nothing is loaded.
                emitChallengeEvent(
                    ChallengeFlowEvent.RuntimeError(
                        RuntimeErrorEventImpl(
                            ErrorsToRequestor.WrongRequestError.errorCode,
                            ErrorsToRequestor.WrongRequestError.errorMessage
                        )
                    )
                )
            }
        }

    /**
     * Shows the progress bar for one second on the main thread, and cancelChallenge is ignored
     * during that time. The finally block hides the bar even if the coroutine is cancelled, and
     * uses _binding so a destroyed view does not throw.
     */
    open suspend fun showProgress() {
        withContext(coroutineContextProvider.main) {
            binding.progress.visibility = View.VISIBLE
            try {
                delay(1 * 1000)
            } finally {
                _binding?.progress?.visibility = View.GONE
            }
        }
    }

    @Keep
    companion object {
        /**
         * Used as the log tag and as the first part of the state key; the literal is used when
         * canonicalName is null.
         */
        val TAG: String = HTMLUIFragment::class.java.canonicalName ?: "HTMLUIFragment"
    }

    /**
     * Routes the HTML view's logging to this fragment's logger, and turns any data entry the view
     * hands to the last lambda into a CREQ. The two empty lambdas do nothing.
     */
    private suspend fun configureWebView() = withContext(coroutineContextProvider.main) {
        binding.apply {
            htmlChallenge.configure(object : Logger {
                override fun e(tag: String, message: String) = logger.e(tag, message)
                override fun log(tag: String, message: String) = logger.d(tag, message)
            }, {}, {}) { htmlDataEntry -> sendChallengeRequest(htmlDataEntry, null) }
            htmlChallenge.setupWebViewClient()
        }
    }

    // We need to observe a ChallengeManager SharedFlow in order to process transaction events
    open fun launchRenderJob() = viewLifecycleOwner.lifecycleScope.launch(coroutineContextProvider.default) {
        try {
            // Collection starts each time the view reaches RESUMED and is cancelled when it drops
            // below that state, so values emitted while paused are not handled here.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest cancels the handling of an older value when a newer one arrives,
                // which cuts short the delays in storeChallengeResponse or showProgress. If
                // dimmingState is null, nothing is collected.
                challengeViewModel.dimmingState?.collectLatest {
                    logger.d(TAG, "collecting CRes object")
                    when (it) {
                        is Success<*> -> {
                            logger.d(TAG, "Successful collection of challenge response data $it")
                            // Unchecked cast: data of any other type throws here and is reported
                            // by the catch block below as a RuntimeFailure event.
                            val challengeResponse = it.data as ChallengeResponseMessage
                            // A response equal to the stored one is ignored, so a re-emitted value
                            // does not reload the page.
                            val x = matchesStoredResponse(challengeResponse)
                            when (x) {
                                true -> {}
                                false -> storeChallengeResponse(challengeResponse)
                            }
                        }
                        is Failure -> {
                            logger.d(TAG, "Error occored during a challenge flow")
                        }
                        is Progress -> {
                            logger.d(TAG, "Changing Progress State")
                            when (it.isLoading) {
                                true -> showProgress()
                                else -> {}
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Rethrows if this coroutine was cancelled, so lifecycle cancellation is not reported
            // as a runtime failure.
            coroutineContext.ensureActive()
            logger.e(TAG, "Error occurred while rendering a CRes message", ex)
            emitChallengeEvent(
                ChallengeFlowEvent.RuntimeError(
                    RuntimeErrorEventImpl(
                        ErrorsToRequestor.RuntimeFailure.errorCode,
                        ErrorsToRequestor.RuntimeFailure.errorMessage
                    )
                )
            )
        }
    }

    /**
     * The in-memory state under the key takes precedence over the stored copy. The chosen value is
     * saved back under the same key, where matchesStoredResponse and the oobState observer read it
     * later.
     */
    private suspend fun resolveChallengeResponse(): ChallengeResponseMessage? {
        val fromMemory =
            challengeViewModel.getStateOfKey(
                TAG,
                binding.container.tag.toString(),
                "CRes"
            ) as? ChallengeResponseMessage

        val fromStore = readStoredChallengeResponse()

        val result = fromMemory ?: fromStore

        challengeViewModel.saveState(
            TAG,
            binding.container.tag.toString(),
            "CRes",
            result
        )
        return result
    }

    // The HTML arrives URL-safe Base64 encoded; line breaks and the indentation after them are stripped
    private suspend fun loadHtmlChallenge(value: String) = binding.apply {
        // Decoding, whitespace stripping and loading are guarded; a failure is logged and the
        // page stays unchanged.
        try {
            Base64.decode(value, Base64.URL_SAFE or Base64.NO_WRAP).toString(Charsets.UTF_8).let {
                // Example: "<p>\n    x</p>" becomes "<p>x</p>". A newline without following
                // whitespace is removed too, while spaces that do not follow a newline stay.
                val html = it.replace("(\\n)(\\s)*".toRegex(), "")
                withContext(coroutineContextProvider.main) {
                    htmlChallenge.loadHtml(html)
                }
            }
        } catch (ex: Exception) {
            logger.d(TAG, "exception = $ex")
        }
    }

    /**
     * Open so subclasses can redirect challenge events; every error this fragment reports passes
     * through here.
     */
    open fun emitChallengeEvent(challengeEvent: ChallengeFlowEvent) {
        challengeViewModel.onChallengeEvent(challengeEvent)
    }

    private fun emitDimmerEvent(dimmer: Dimmer) = challengeViewModel.postDimming(dimmer)

    /**
     * Compares with == against the response saved under the key. A missing or differently typed
     * stored value counts as null, so any non-null response is then treated as new.
     */
    private fun matchesStoredResponse(challengeResponse: ChallengeResponseMessage?) =
        challengeResponse ==
            challengeViewModel.getStateOfKey(
                TAG,
                binding.container.tag.toString(),
                "CRes"
            ) as? ChallengeResponseMessage

    /**
     * Steps run in order: the screen is blacked out for 200 ms, loadAcsHtml starts a new load on
     * main without waiting for it, then storage is cleared. Last, the response is saved, making it
     * the value the next matchesStoredResponse check compares against.
     */
    private suspend fun storeChallengeResponse(challengeResponse: ChallengeResponseMessage) {
        emitDimmerEvent(Dimmer.Blackout).also {
            delay(200)
        }

        // anytime we store a user data inside a storage, we launch a new rendering job.
        withContext(coroutineContextProvider.main) {
            loadAcsHtml(challengeResponse)
        }
        challengeViewModel.clearStorage()

        challengeViewModel.saveState(
            TAG,
            binding.container.tag.toString(),
            "CRes",
            challengeResponse
        )
    }
}
