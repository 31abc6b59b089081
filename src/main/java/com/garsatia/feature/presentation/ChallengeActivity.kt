/*
 * Runs a challenge screen. onCreate inflates the layout, wires window-inset handling for four
 * views, starts the view model's flows and launches three collectors for dimming events, UI
 * customization results and UI events. Each collector bumps a shared counter under a mutex before
 * reading its flow. When the counter reaches 3, the property observer starts result handling,
 * which fetches the challenge response and adds a native or HTML fragment to the container.
 * Failures in the dimming collector and in result handling are reported to the view model as error
 * 204 or 205 unless the coroutine was cancelled.
 */
package com.garsatia.feature.presentation

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.fragment.app.add
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import base.AbstractChallengeActivity
import base.AbstractChallengeActivity.InsetSpec
import challenge2.InsetsPaddingListener
import com.garsatia.core.transaction.challenge.ChallengeParameters
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeds2service.R
import com.ul.emvco3ds.sdk.spec.UiCustomization
import com.garsatia.feature.presentation.baseui.BaseFragment
import app.challenge.binding.ChallengeActivityBinding
import com.garsatia.core.utils.states.UiEvents
import java.util.LinkedHashMap
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.ensureActive
import com.garsatia.threeDS2.main.common.utils.idlingresources.EspressoIdlingResource
import app.challenge2.UiType
import app.support.fadeOut
import app.support.isEInkDevice
import com.garsatia.threeDS2.main.common.utils.Result
import com.garsatia.threeDS2.main.common.utils.Success

/**
 * Open hooks such as showChallengeView, buildConstraintMap, initialiseActivity,
 * startResultHandling, dispatchAction and injectDependencies let a subclass change single steps of
 * the start-up sequence.
 */
open class ChallengeActivity : AbstractChallengeActivity() {

    /**
     * Created lazily on first access and scoped to this activity, so it outlives configuration
     * changes; onCreate first touches it through startFlows.
     */
    internal val viewModel: ChallengeViewModel by viewModels()

    /**
     * Assigned in onCreate after super.onCreate; the collectors, onResume and the customization
     * and dimming handlers all read it, so none of them may run before inflation.
     */
    lateinit var binding: ChallengeActivityBinding

    /**
     * Serializes the read-modify-write on consumePreparationDone, because the three collectors
     * call consumePreparation from main and io dispatchers at the same time.
     */
    private var mutex: Mutex? = Mutex()

    // Result handling starts once the three collectors have registered
    var consumePreparationDone: Int by PreparationDoneObserver(0, this)

    /**
     * Returns the count before this call's increment: apply on an Int yields the value it read,
     * while the ++ inside writes back to the property. The first call returns 0 and stores 1; the
     * third stores 3, which makes PreparationDoneObserver launch startResultHandling while the
     * lock is still held.
     */
    suspend fun consumePreparation(): Int {
        (mutex as Mutex).withLock {
            val _readAndIncrement =
                consumePreparationDone.apply {
                    logger.e(TAG, "update consumePreparationDone")
                    consumePreparationDone++
                }
            return _readAndIncrement
        }
    }

    /**
     * Called on the main dispatcher from handleChallengeResponse before any fragment is added, so
     * overrides may touch views directly.
     */
    open suspend fun showChallengeView() {
        binding.topbar.visibility = View.VISIBLE
    }

    /**
     * The LinkedHashMap keeps the views in insertion order. The toolbar pads against top and start
     * insets, the dimming cover takes a top margin, and the container and progress view pad
     * against bottom and start.
     */
    open fun buildConstraintMap(): LinkedHashMap<View, List<Pair<InsetSpec.Edge, InsetSpec.Spacing>>> {
        return binding.run {
            linkedMapOf(
                customToolbar.toolbar to listOf(
                    InsetSpec.Edge.TOP to InsetSpec.Spacing.PADDING,
                    InsetSpec.Edge.START to InsetSpec.Spacing.PADDING
                ),
                challengeDimmingCover to listOf(InsetSpec.Edge.TOP to InsetSpec.Spacing.MARGIN),
                container to listOf(
                    InsetSpec.Edge.BOTTOM to InsetSpec.Spacing.PADDING,
                    InsetSpec.Edge.START to InsetSpec.Spacing.PADDING
                ),
                progress to listOf(
                    InsetSpec.Edge.BOTTOM to InsetSpec.Spacing.PADDING,
                    InsetSpec.Edge.START to InsetSpec.Spacing.PADDING
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that injected members are in place before the base class's
        // onCreate runs.
        injectDependencies()
        super.onCreate(savedInstanceState)
        setupWindow()
        setupLayout()
        binding = ChallengeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Every listed view gets its own listener, but each listener receives the whole map rather
        // than only that view's entry.
        val constraintMap = buildConstraintMap()
        for (view in constraintMap.keys) {
            ViewCompat.setOnApplyWindowInsetsListener(view, InsetsPaddingListener(constraintMap))
        }
        // The flows are started before initialiseActivity launches the collectors that read
        // eventsState, challengeFlow and uiState.
        viewModel.startFlows()
        setupToolbar(binding.customToolbar.toolbar)
        initialiseActivity()
    }

    override fun onDestroy() {
        logger.e(TAG, "onDestroy() called")
        super.onDestroy()
    }

    override fun onResume() {
        logger.e(TAG, "onResume() called")
        super.onResume()
        // The listener is set again on every resume and replaces the previous one; a tap sends a
        // CancelAction through performAction.
        binding.customToolbar.cancelButton.setOnClickListener {
            performAction(ScreenAction.CancelAction)
        }
    }

    /**
     * Each of the three launches switches to its own dispatcher, so the collectors run
     * concurrently and register with consumePreparation in whatever order they are scheduled.
     */
    open fun initialiseActivity(): Job {
        return lifecycleScope.launch(Dispatchers.Default) {
            try {
                logger.e(TAG, "initialiseActivity called")
                startDimmingEventsCollection()
                launchResultFlowCollection()
                launchUiEventCollection()
            } catch (e: Exception) {
                // If the job was cancelled, ensureActive throws CancellationException again so
                // cancellation propagates; any other exception is swallowed here.
                coroutineContext.ensureActive()
            }
        }
    }

    fun startDimmingEventsCollection(): Job {
        return lifecycleScope.launch(dispatcherProvider.main()) {
            try {
                logger.e(TAG, "consumeDimmingEvents() called")
                // Counted before the flow is read, so a null eventsState still counts toward the 3
                // that start result handling.
                consumePreparation()
                val flow = viewModel.eventsState ?: return@launch
                // collectLatest cancels the handling of an older event when a newer one arrives,
                // so only the latest dimming state finishes applying.
                flow.collectLatest(DimmerEventHandler(this@ChallengeActivity)::invoke)
            } catch (e: Exception) {
                coroutineContext.ensureActive()
                // Reached only for failures while the coroutine is still active, since
                // cancellation was rethrown by the line above.
                viewModel.reportError("204", "Processing error. Ending challenge process.", null, "204", "Processing error. Ending challenge process.")
            }
        }
    }

    fun launchResultFlowCollection(): Job {
        return lifecycleScope.launch(dispatcherProvider.main()) {
            try {
                consumePreparation()
                // A null challengeFlow ends this collector without applying customizations, but
                // its count has already been taken.
                val flow = viewModel.challengeFlow ?: return@launch
                flow.collectLatest(ApplyUiCustomization(this@ChallengeActivity)::invoke)
            } catch (e: Exception) {
                coroutineContext.ensureActive()
            }
        }
    }

    fun launchUiEventCollection(): Job {
        return lifecycleScope.launch(dispatcherProvider.io()) {
            try {
                consumePreparation()
                val flow = viewModel.uiState ?: return@launch
                // Every event is logged first, then UiEventFlowFilter narrows the stream to
                // Terminate events, which the handler turns into finish().
                flow
                    .onEach(UiEventLogger(this@ChallengeActivity)::invoke)
                    .let(::UiEventFlowFilter)
                    .collectLatest(UiEventConsumedHandler(this@ChallengeActivity)::invoke)
            } catch (e: Exception) {
                coroutineContext.ensureActive()
            }
        }
    }

    /**
     * Launched by PreparationDoneObserver once the counter reaches 3. A null response and a thrown
     * exception both report error 205, but cancellation is rethrown first.
     */
    open fun startResultHandling(): Job {
        return lifecycleScope.launch(dispatcherProvider.io()) {
            try {
                // apply returns the non-null response itself, so the run branch runs only when
                // receiveChallengeResponse returns null, not when handling yields nothing.
                receiveChallengeResponse()?.apply {
                    handleChallengeResponse(this)
                } ?: run {
                    logger.e(TAG, "No cres received, need to terminate challenge")
                    viewModel.reportError("205", "Processing error. Ending challenge process.", null, "205", "Processing error. Ending challenge process.")
                }
            } catch (e: Exception) {
                coroutineContext.ensureActive()
                viewModel.reportError("205", "Processing error. Ending challenge process.", null, "205", "Processing error. Ending challenge process.")
            }
        }
    }

    override suspend fun handleChallengeResponse(
        cres: ChallengeResponseMessage,
        challengeParameters: ChallengeParameters
    ) {
        // Switches to main because showChallengeView and the fragment transactions change views
        // and the fragment manager.
        withContext(dispatcherProvider.main()) {
            showChallengeView()
            // When shouldRenderChallenge is false, only the top bar is shown and no fragment is
            // added.
            if (shouldRenderChallenge()) {
                // Native UI types get a NativeChallengeFragment tagged "01", HTML types get an
                // HtmlChallengeFragment tagged "05", and null or any other code gets error 204.
                when (cres.acsUiType) {
                    UiType.TEXT.code, UiType.SINGLE_SELECT.code, UiType.MULTI_SELECT.code,
                    UiType.OOB.code, UiType.INFORMATION.code -> {
                        // Goes through the overridable dispatchAction with no arguments, so a
                        // subclass can change how the native fragment is added.
                        dispatchAction("01", null)
                    }

                    UiType.HTML.code, UiType.HTML_OOB.code -> {
                        // commit schedules the transaction rather than running it at once;
                        // reordering is allowed so the fragment manager can optimize it.
                        supportFragmentManager.commit {
                            setReorderingAllowed(true)
                            add<HTMLUIFragment>(R.id.fragment_container_view, tag = "05")
                        }
                    }

                    else -> {
                        viewModel.reportError("204", "AcsUiType is unrecognised by this version 3D-Secure. Ending challenge process.", null, "204", "AcsUiType is unrecognised by this version 3D-Secure. Ending challenge process.")
                    }
                }
            }
        }
    }

    override fun handleAction(action: ScreenAction?): Any? {
        return when (action) {
            is ScreenAction -> {
                // Yields null when the current fragment is missing or is not a BaseFragment.
                // A null action yields Unit.
                with(supportFragmentManager.findFragmentById(R.id.fragment_container_view) as? BaseFragment) {
                    // Calls cancelChallenge only on the fragment now in fragment_container_view,
                    // and its return value becomes the result of handleAction.
                    this?.cancelChallenge()
                }
            }
            else -> Unit
        }
    }

    /**
     * Whatever tag is passed, the fragment added is always NativeUIFragment; args may be null.
     */
    open fun dispatchAction(tag: String, args: Bundle?) {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            add<NativeUIFragment>(R.id.fragment_container_view, tag = tag, args = args)
        }
    }

    /**
     * Called before super.onCreate; an override replaces the call to inject.
     */
    open fun injectDependencies() {
        inject()
    }

    private class PreparationDoneObserver(
        initialValue: Int,
        private val activity: ChallengeActivity
    ) : ObservableProperty<Int>(
        initialValue
    ) {
        /**
         * Runs after every assignment. It fires only when the new value is exactly 3, so the
         * fourth increment (3 to 4) does not start result handling again, but any assignment that
         * sets 3 would.
         */
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            if (newValue == 3) {
                activity.logger.e(TAG, "Finished registering consumers")
                activity.startResultHandling()
            }
        }
    }

    private class UiEventLogger(private val activity: ChallengeActivity) {
        /**
         * The event itself is ignored; onEach passes each event here only to log a fixed message.
         */
        suspend operator fun invoke(event: UiEvents) {
            activity.logger.e(TAG, "uiEvent")
        }
    }

    /**
     * Passes on only Terminate events. All other events are dropped after UiEventLogger has seen
     * them.
     */
    private class UiEventFlowFilter(private val delegate: Flow<UiEvents>) : Flow<UiEvents.Terminate> {

        override suspend fun collect(collector: FlowCollector<UiEvents.Terminate>) {
            delegate.collect { value ->
                if (value is UiEvents.Terminate) {
                    // Emitting the smart-cast value keeps the downstream typed as
                    // UiEvents.Terminate.
                    collector.emit(value)
                }
            }
        }
    }

    private class UiEventConsumedHandler(private val activity: ChallengeActivity) {
        /**
         * The first Terminate that gets through closes the activity.
         */
        suspend operator fun invoke(event: UiEvents.Terminate) {
            activity.logger.e(TAG, "UiEvent consumed")
            activity.finish()
        }
    }

    private class ApplyUiCustomization(private val activity: ChallengeActivity) {

        /**
         * A null result, or any result that is not Success, keeps the current styling and leaves
         * the idling resource untouched.
         */
        suspend operator fun invoke(result: Result<*>?) {
            activity.logger.e(TAG, "UiCustomization consumed.")
            when (result) {
                is Success<*> -> {
                    // Picks one of three map entries: e-ink devices use the monochrome entry;
                    // otherwise night mode selects dark and anything else, including an undefined
                    // mode, selects light. For example, uiMode 0x21 masks to UI_MODE_NIGHT_YES
                    // (0x20) and picks dark. A missing key gives null.
                    val customization =
                        if (activity.isEInkDevice()) {
                            (result.data as LinkedHashMap<String, UiCustomization?>)["monochrome ui customisation"]
                        } else {
                            when (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                                Configuration.UI_MODE_NIGHT_YES -> (result.data as LinkedHashMap<String, UiCustomization?>)["dark ui customisation"]
                                else -> (result.data as LinkedHashMap<String, UiCustomization?>)["light ui customisation"]
                            }
                        }

                    // With a null customization both styling steps are skipped, but the idling
                    // resource is still decremented below.
                    customization?.run {
                        getToolbarCustomization()?.let {
                            activity.logger.e(TAG, "UiCustomization toolbarCustomization.")
                            with(activity.binding.customToolbar.toolbar) {
                                activity.customizationManager.setToolbarCustomization(
                                    activity,
                                    this,
                                    it
                                )
                            }
                        }
                        getButtonCustomization(UiCustomization.ButtonType.CANCEL)?.let {
                            // The log parses the colour as hex after stripping '#', so "#FF0000"
                            // logs 16711680. A value that is missing or not hex logs null.
                            activity.logger.e(
                                TAG,
                                "bg color: ${it.getBackgroundColor()?.trim('#')?.toLongOrNull(16)}"
                            )
                            // Only the CANCEL button customization is applied, and only to the
                            // toolbar's cancel button.
                            activity.customizationManager.setButtonCustomization(
                                activity,
                                activity.binding.customToolbar.cancelButton,
                                it,
                                UiCustomization.ButtonType.CANCEL
                            )
                        }
                    }
                    // The fragment counter is only read for the log; the activity counter is
                    // decremented once for each Success result.
                    val fragmentIdlingResource =
                        EspressoIdlingResource.getCounter("customizationIdlingResourceFragment")
                    activity.logger.e(TAG, "idling resource counter = $fragmentIdlingResource")
                    EspressoIdlingResource.decrement("customizationIdlingResourceActivity")
                }

                else -> activity.logger.e(
                    TAG,
                    "There might be an error deriving a new UiCustomization object. Keeping the current configuration."
                )
            }
        }
    }

    private class DimmerEventHandler(private val activity: ChallengeActivity) {
        suspend operator fun invoke(dimmerEvent: ChallengeViewModel.Companion.DimmingState) {
            activity.logger.e(TAG, "Collect a dimmer event: $dimmerEvent")
            with(activity.binding) {
                when (dimmerEvent) {
                    is ChallengeViewModel.Companion.DimmingState.ChallengeDimming -> {
                        // The dimming cover reaches alpha 0.6 over 1 ms, so the change looks
                        // instant; setListener(null) removes any listener left on this view's
                        // animator so it does not fire when this animation ends.
                        challengeDimmingCover
                            .apply {
                                visibility = View.VISIBLE
                            }
                            .animate().alpha(0.6f).setDuration(1).setListener(null)
                    }
                    is ChallengeViewModel.Companion.DimmingState.ChallengeNonDimming -> {
                        challengeDimmingCover.fadeOut()
                    }
                    is ChallengeViewModel.Companion.DimmingState.Blackout -> {
                        // Blackout uses the separate cover view at full opacity and leaves
                        // challengeDimmingCover as it is.
                        cover
                            .apply {
                                visibility = View.VISIBLE
                            }
                            .animate().alpha(1f).setDuration(1).setListener(null)
                    }
                    else -> {
                        // Any state other than the three above fades out the blackout cover.
                        cover.fadeOut()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * canonicalName is null for local or anonymous classes, so the literal name is the
         * fallback.
         */
        private val TAG: String = ChallengeActivity::class.java.canonicalName ?: "ChallengeActivity"
    }
}
