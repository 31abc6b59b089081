/*
 * Provides the shared base for challenge screens. Events go through a single shared action flow:
 * triggerAction emits each one from a coroutine on the main context, and observeActions, started
 * from onStart, logs and throttles each event and then passes it to handleAction. Subclasses
 * supply handleAction, cancelChallenge and errorVisibility, and may override the empty challenge
 * lifecycle hooks. onDestroy clears the flow and cancels the emit job, so actions triggered
 * afterwards are dropped. The keyboard helpers and the stored-response read use injected services
 * and the fragment's Context.
 */
package com.garsatia.feature.presentation.baseui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope

import com.garsatia.core.transaction.challenge.ChallengeParameters
import com.garsatia.feature.compose.ViewModelFragment
import com.garsatia.feature.presentation.ActionEvents
import com.garsatia.feature.presentation.ChallengeViewModel
import com.garsatia.threeDS2.main.common.utils.Extensions.throttleFirst
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.garsatia.threeDS2.main.common.utils.mutablesharedstate.Atomic

import kotlinx.coroutines.SupervisorJob

import sdk.datastore.ChallengeDataRepository

import javax.inject.Inject

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class BaseFragment : ViewModelFragment() {
    /**
     * Created with default settings, so it has no replay or buffer. An emit made while no
     * collector is active, for example before onStart, is lost rather than queued.
     */
    private var actionFlow: MutableSharedFlow<ActionEvents>? = MutableSharedFlow()

    /**
     * Lazily provides the ChallengeViewModel scoped to the host activity.
     */
    private val challengeViewModelLazy: Lazy<ChallengeViewModel> =
        injectViewModels()

    @Inject
    internal lateinit var dataStoreManager: ChallengeDataRepository

    @Inject
    lateinit var logger: LogWrapperContract

    @Inject
    lateinit var coroutineContextProvider: BaseCoroutineContext

    /**
     * Job added to the context of emitted actions.
     * It is cancelled in [onDestroy].
     */
    private val job: CompletableJob = SupervisorJob()

    val stateHolder = Atomic<Any?>(null)

    @Keep
    companion object {
        // Falls back to the literal name when canonicalName returns null.
        internal val TAG: String = BaseFragment::class.java.canonicalName ?: "BaseFragment"
    }

    /**
     * The flow is cleared before the job is cancelled. After this, any triggerAction that still
     * runs emits nothing, and every pending emit started with job is cancelled.
     */
    override fun onDestroy() {
        actionFlow = null
        job.cancel()
        job.complete()
        super.onDestroy()
    }

    /**
     * onStart can run several times over the lifecycle, so observeActions may be called again
     * while an earlier collector is still live in lifecycleScope.
     */
    override fun onStart() {
        super.onStart()
        observeActions()
    }

    abstract fun handleAction(action: ActionEvents): Any
    internal abstract fun cancelChallenge(): Any
    abstract fun errorVisibility(context: Context, errorCode: String = "01")

    open fun onChallengeCompleted(context: Context, parameters: ChallengeParameters?) {}
    open fun onChallengeStarted(context: Context, parameters: ChallengeParameters?) {}
    open fun onChallengeUpdated(context: Context, parameters: ChallengeParameters?) {}
    open fun onChallengeResumed(context: Context, parameters: ChallengeParameters?) {}
    open fun configureUiType(
            uiTYpe: String,
            parameters: ChallengeParameters?,
            uiTypeAdjustments: (context: Context, parameters: ChallengeParameters?) -> Unit
    ) {}

    /**
     * Gives access to the activity-scoped ChallengeViewModel.
     */
    internal val challengeViewModel by challengeViewModelLazy

    /**
     * Collects actions emitted through [triggerAction] and dispatches each one to [handleAction].
     */
    fun observeActions() =
        lifecycleScope.launch(coroutineContextProvider.default) {
            // Skips collecting when the action flow already has a subscriber.
            actionFlow?.let { resultFlow ->
                resultFlow.takeIf {
                    // If a collector from an earlier onStart is still active, the count is 1 or
                    // more, takeIf yields null and this launch ends. This keeps a single
                    // handleAction per emitted action.
                    it.subscriptionCount.value == 0
                }
                    ?.asSharedFlow()
                    ?.onEach {
                        logger.d(TAG, "Action triggered: $it")
                    }
                    ?.throttleFirst(1000L)
                    ?.flowOn(coroutineContextProvider.default)
                    ?.collect {
                        // Runs on the default context. Implementations that touch views must
                        // switch threads themselves.
                        handleAction(it)
                    }
            }
        }

    /**
     * Shows the soft keyboard when the receiver view gains focus and hides it when the view loses
     * focus.
     */
    fun View.setKeyboardFocusListener(context: Context) {
        setOnFocusChangeListener { focusView, hasFocus ->
            if (!hasFocus) {
                logger.d(TAG, "hide keyboard")
                hideKeyboard(context, focusView)
            } else {
                logger.d(TAG, "show keyboard")
                showKeyboard(context, focusView)
            }
        }
    }

    fun showKeyboard(context: Context, view: View): Boolean {
        val imm = context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // Uses flags 0 and returns the InputMethodManager result, which is false when the request
        // was not applied.
        return imm.showSoftInput(view, 0)
    }

    fun hideKeyboard(context: Context, view: View): Boolean {
        val imm = context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // Uses the view's window token. A view that is not attached has no token to pass.
        return imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * requireContext throws IllegalStateException if the fragment is not attached, so call this
     * only while the fragment is attached.
     */
    suspend fun readStoredChallengeResponse() =
        dataStoreManager.readCresMessage(requireContext())

    /**
     * Emits [action] to the action flow collected by [observeActions].
     */
    internal fun triggerAction(action: ActionEvents) =
        lifecycleScope.launch(coroutineContextProvider.main + job) {
            action.run {
                // actionFlow is cleared once the fragment is destroyed.
                logger.d(TAG, "Action triggered: ${this@run}")
                // With no buffer, emit suspends until the active collector takes the value. If the
                // flow is null after onDestroy, the action is silently discarded.
                actionFlow?.emit(this@run)
            }
        }
}
