/*
 * Base class for activities that consume challenge responses. On creation it blocks back
 * navigation and marks the window secure. On start it launches one collector that forwards
 * ActionEvents from a shared flow to the subclass's handleAction. Subclasses push events with
 * triggerAction and read stored challenge data and the UI mode through the injected data store
 * manager. The store is cleared and the flow dropped when the activity is destroyed.
 */
package com.garsatia.feature.presentation.baseui

import android.content.ContentValues.TAG
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.annotation.Keep
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.garsatia.core.transaction.challenge.ChallengeParameters
import com.garsatia.core.utils.storage.DataStoreManagerContract
import com.garsatia.feature.compose.ViewModelActivity
import com.garsatia.feature.presentation.ActionEvents
import com.garsatia.feature.presentation.customization.LayoutCustomization
import com.garsatia.threeDS2.main.common.model.AppUiMode
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.utils.Extensions.throttleFirst
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class BaseActivity : ViewModelActivity() {

    @Keep
    companion object {
        enum class Directions {
            TOP,
            LEFT,
            RIGHT,
            BOTTOM,
        }
    }

    @Inject
    lateinit var logger: LogWrapperContract

    @Inject
    lateinit var coroutineContext: BaseCoroutineContext

    @Inject
    internal lateinit var dataStoreManager: DataStoreManagerContract

    @Inject
    internal lateinit var customizationManager: LayoutCustomization

    /**
     * Has no replay or buffer, so emit only reaches collectors already subscribed; an action
     * triggered before onStart starts the collector is dropped.
     */
    private var actionFlow: MutableSharedFlow<ActionEvents>? = MutableSharedFlow()

    /**
     * Survives onStop and onStart because lifecycleScope cancels only on destroy, so the check in
     * onStart leaves at most one collector running.
     */
    private var actionJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackPressCallback()
        setSecureFlag()
    }

    override fun onDestroy() {
        // Launched before super.onDestroy; NonCancellable lets the clear finish after
        // lifecycleScope is cancelled at DESTROYED.
        clearDataStore()
        actionFlow = null
        super.onDestroy()
    }

    internal fun initActionBar(toolBar: Toolbar): ActionBar? {
        setSupportActionBar(toolBar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
        }
        return supportActionBar
    }

    override fun onStart() {
        super.onStart()
        // The != true test also covers the first start, when actionJob is still null.
        if (actionJob?.isActive != true) actionJob = observeActionEvents()
    }

    fun isBackStackEmpty(): Boolean {
        // Counts fragments currently added to supportFragmentManager, not back stack entries.
        return supportFragmentManager.fragments.size == 0
    }

    fun enableEdgeToEdge() {
        // Content then draws under the system bars, so views must pad themselves, for example with
        // InsetsPaddingApplier.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    fun setSecureFlag() {
        // FLAG_SECURE blocks screenshots and keeps the window off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun clearDataStore() = lifecycleScope.launch(coroutineContext.getDefault() + NonCancellable) {
        dataStoreManager.clearDataStore(this@BaseActivity)
    }

    internal fun triggerAction(action: ActionEvents) =
        lifecycleScope.launch(coroutineContext.getMain()) {
            logger.d(TAG, "Action triggered: $action")
            // After onDestroy the flow is null and the action is discarded; otherwise emit
            // suspends until the subscribed collector takes it.
            actionFlow?.emit(action)
        }

    /**
     * The collector in observeActionEvents ignores the return value.
     */
    abstract fun handleAction(it: ActionEvents): Any?

    abstract suspend fun consumeChallengeResponse(
        challengeResponse: ChallengeResponseMessage?,
        challengeParams: ChallengeParameters? = null,
    )

    suspend fun loadChallengeParameters(): ChallengeParameters? {
        return dataStoreManager.readChallengeParametersFromStore(this)
    }

    suspend fun loadChallengeResponse(): ChallengeResponseMessage? {
        return dataStoreManager.readChallengeResponseFromStore(this)
    }

    private suspend fun loadAppUiMode(): AppUiMode? {
        return dataStoreManager.readAppUiModeFromStore(this)
    }

    fun applyUiMode() = lifecycleScope.launch(coroutineContext.getMain()) {

        val currentMode = AppCompatDelegate.getDefaultNightMode()

        try {
            // A null mode changes nothing. A stored "light" only switches MODE_NIGHT_YES to
            // MODE_NIGHT_NO, so FOLLOW_SYSTEM stays. Any other value, such as "dark" while the
            // mode is FOLLOW_SYSTEM, sets MODE_NIGHT_YES.
            loadAppUiMode()?.let { appUiMode ->

                if (appUiMode.uiMode == "light") {
                    if (currentMode == AppCompatDelegate.MODE_NIGHT_YES) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }
                } else {
                    if (currentMode != AppCompatDelegate.MODE_NIGHT_YES) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    }
                }
            }
        } catch (exception: Exception) {
            // Cancels this launched coroutine's own scope
            coroutineContext.cancel()
        }
    }

    /**
     * Captures the flow once, so nulling actionFlow later does not stop this collection. Each
     * action is logged a second time here before throttleFirst(1000L), and only what that operator
     * passes on reaches handleAction. If the operator chain yields null, nothing is collected.
     */
    private fun observeActionEvents() = lifecycleScope.launch(coroutineContext.getDefault()) {
        actionFlow?.let { flow ->
            flow.asSharedFlow()
                .onEach { action ->
                    logger.d(TAG, "Action triggered: $action")
                }
                .throttleFirst(1000L)
                ?.flowOn(this@BaseActivity.coroutineContext.getDefault())
                ?.collect {
                    handleAction(it)
                }
        }
    }

    private fun registerBackPressCallback(): OnBackPressedCallback {
        // The callback is enabled and tied to this lifecycle, so while the activity is started
        // each back press is consumed here with only a log line and never finishes the activity.
        return onBackPressedDispatcher.addCallback(this) {
            logger.d(TAG, "Back pressed intercepted blocked")
        }
    }
}
