/*
 * Base for injected fragments that pass screen actions through a shared flow, with shared helpers
 * for the keyboard, input types and constraints. dispatchAction emits into actionFlow on the
 * dispatch context, and observeSettings, started from onStart, collects that flow on the collect
 * context and hands each action to the subclass's handleAction. The injected logger,
 * coroutineContextProvider and dataStoreManager must be set before onStart or any dispatch, and
 * onDestroy drops actionFlow so later calls do nothing.
 */
package app.feature

import android.content.Context
import android.content.res.Configuration
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.injection.FragmentCreationExtrasProvider
import app.injection.FragmentViewModelFactoryProvider
import app.injection.FragmentViewModelStoreProvider
import app.injection.InjectableFragment
import app.logging.Logger2
import app.support.MiscUtils
import app.sync.Mutex
import app.timer.CoroutineContextProvider
import com.google.android.material.textfield.TextInputEditText
import com.garsatia.feature.presentation.FeatureViewModel
import com.garsatia.feature.presentation.ScreenAction
import com.garsatia.threeDS2.main.common.model.ChallengeEntryBox
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import sdk.datastore.ChallengeDataRepository

abstract class BaseFragment : InjectableFragment() {

    /**
     * Created on first access through the fragment-based store, factory and creation-extras
     * providers, then cached by the lazy delegate.
     */
    val viewModel: FeatureViewModel by ViewModelLazy(
        FeatureViewModel::class,
        FragmentViewModelStoreProvider(this),
        FragmentViewModelFactoryProvider(this),
        FragmentCreationExtrasProvider(this)
    )

    /**
     * Nullable so onDestroy can detach it. Built with no replay and no buffer, so an emit with no
     * collector returns at once and no one receives the action; with a collector, emit suspends
     * until the collector takes it.
     */
    private var actionFlow: MutableSharedFlow<ScreenAction>? = MutableSharedFlow<ScreenAction>()
    var eventChannel = Mutex()

    lateinit var logger: Logger2

    lateinit var coroutineContextProvider: CoroutineContextProvider

    lateinit var dataStoreManager: ChallengeDataRepository

    abstract fun createContent(): Any

    abstract fun handleAction(action: ScreenAction): Any

    /**
     * Launches in lifecycleScope, so a pending emit is cancelled when the lifecycle is destroyed;
     * the returned Job lets callers wait on or cancel the emission.
     */
    fun dispatchAction(action: ScreenAction): Job = lifecycleScope.launch(
        coroutineContextProvider.dispatchContext()
    ) {
        logger.debug(TAG, "Action triggered: $action")
        actionFlow?.emit(action)
    }

    override fun onDestroy() {
        actionFlow = null
        super.onDestroy()
    }

    fun showKeyboard(context: Context, view: View): Boolean {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return inputMethodManager.showSoftInput(view, 0)
    }

    fun hideKeyboard(context: Context, view: View): Boolean {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Returns the Boolean from hideSoftInputFromWindow, or Unit after logging if clearing focus or
     * the lookup throws.
     */
    fun clearFocusAndHideKeyboard(editText: TextInputEditText): Any {
        return try {
            editText.clearFocus()
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        } catch (e: Exception) {
            logger.error(TAG, "Error hiding keyboard: ${e.message}", e)
            Unit
        }
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached.
     */
    suspend fun loadSettings(): Any? {
        return dataStoreManager.load(requireContext())
    }

    /**
     * A null entry box gives plain text, and both checks are exact string matches. Example:
     * masking "Y" with keyboard type "01" gives TYPE_CLASS_NUMBER or
     * TYPE_NUMBER_VARIATION_PASSWORD, while masking "Y" with any other type gives a text password
     * field.
     */
    fun applyInputType(editText: TextInputEditText, entryBox: ChallengeEntryBox?) {
        val isMasked = entryBox?.challengeDataEntryMasking == "Y"
        val isKeyboardNumeric = entryBox?.challengeDataEntryKeyboardType == "01"

        val inputType = if (isKeyboardNumeric) {
            if (isMasked) {
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            } else {
                InputType.TYPE_CLASS_NUMBER
            }
        } else if (isMasked) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else {
            InputType.TYPE_CLASS_TEXT
        }
        editText.inputType = inputType
    }

    /**
     * onStart calls this on every start, and a collector from an earlier start keeps the
     * subscription count above zero, so no second collector is added. Each action is cast back to
     * ScreenAction and passed to handleAction.
     */
    fun observeSettings(): Job = lifecycleScope.launch(
        coroutineContextProvider.collectContext()
    ) {
        actionFlow?.let { flow ->
            // Only start collecting while nothing else is subscribed to the action flow.
            if (flow.subscriptionCount.value == 0) {
                MiscUtils.adaptFlow(
                        flow.asSharedFlow().onEach { action ->
                            logger.debug(TAG, "Action triggered: $action")
                        }
                    ).flowOn(
                    coroutineContextProvider.collectContext()
                )?.collect { action ->
                    handleAction(action as ScreenAction)
                }
            }
        }
    }

    fun bindFocusListener(view: View, context: Context) {
        view.setOnFocusChangeListener { focusedView, hasFocus ->
            toggleKeyboardOnFocus(context, focusedView, hasFocus)
        }
    }

    private fun toggleKeyboardOnFocus(context: Context, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            logger.debug(TAG, "show keyboard")
            showKeyboard(context, view)
        } else {
            logger.debug(TAG, "hide keyboard")
            hideKeyboard(context, view)
        }
    }

    override fun onStart() {
        super.onStart()
        observeSettings()
    }

    /**
     * Despite its name it only clears the given side's constraints on startViewId and connects
     * nothing.
     */
    fun connectStartSide(
        set: ConstraintSet,
        startViewId: Int,
        startSide: Int
    ) {
        set.clear(startViewId, startSide)
    }

    fun connectSides(
        set: ConstraintSet,
        startViewId: Int,
        startSide: Int,
        endViewId: Int,
        endSide: Int,
        margin: Int
    ) {
        set.connect(startViewId, startSide, endViewId, endSide, margin)
    }

    /**
     * Outside portrait, it clears START and END on the start guideline itself, then ties the
     * view's start to guidelineStartId's startSide and its end to guidelineEndId's endSide with
     * the given margins; requireActivity throws if the fragment is detached.
     */
    fun applyHorizontalConstraints(
        set: ConstraintSet,
        viewId: Int,
        guidelineStartId: Int,
        startSide: Int,
        guidelineEndId: Int,
        endSide: Int,
        startMargin: Int,
        endMargin: Int
    ) {
        // Portrait layouts keep their original constraints.
        if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) return
        connectStartSide(set, guidelineStartId, ConstraintSet.START)
        connectStartSide(set, guidelineStartId, ConstraintSet.END)
        set.connect(viewId, ConstraintSet.START, guidelineStartId, startSide, startMargin)
        set.connect(viewId, ConstraintSet.END, guidelineEndId, endSide, endMargin)
    }

    companion object {
        private val TAG = BaseFragment::class.java.canonicalName ?: BaseFragment::class.java.simpleName
    }
}
