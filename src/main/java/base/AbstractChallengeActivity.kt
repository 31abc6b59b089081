package base

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import challenge.ChallengeSession
import app.timer.CoroutineContextProvider
import challenge2.ActionLogger
import challenge2.ModelCollector
import com.garsatia.core.domain.ChallengeMessagesComparisonUseCase
import com.garsatia.core.domain.InformationUseCase
import com.garsatia.core.transaction.challenge.ChallengeParameters
import com.garsatia.core.transaction.model.repositories.ChallengeRepositoryContract
import com.garsatia.feature.presentation.ChallengeViewModel
import com.garsatia.feature.presentation.NativeUIFragment
import com.garsatia.feature.presentation.ScreenAction
import com.garsatia.feature.presentation.baseui.BaseFragment
import com.garsatia.feature.presentation.customization.CustomizationManager
import com.garsatia.feature.presentation.customization.LayoutCustomization
import com.garsatia.threeDS2.main.common.di.modules.CommonModule
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.utils.mutablesharedstate.StateStorage
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger2
import sdk.datastore.ChallengeDataRepository

/**
 * The challenge screens' base activity (ChallengeActivity's): a secure, edge-to-edge window whose views take the system
 * insets as listed per view (InsetSpec, applied by challenge2's InsetsPaddingListener); the user's actions go, logged, to
 * handleAction one at a time; the CRes the transactions manager stored for the hop to this screen is read back from the
 * challenge data store. Its parts are the ones the SDK handed on (see the companion); its fragments get theirs from it as
 * their injector, and its view models come from its default factory.
 */
abstract class AbstractChallengeActivity : AppCompatActivity(), HasAndroidInjector {

    val logger = Logger2

    val dispatcherProvider = CoroutineContextProvider()

    /** The store the transactions manager saved the CRes to before starting this screen. */
    lateinit var challengeDataStore: ChallengeDataRepository

    /** The customizer that styles the toolbar and its cancel button with the app's customisation. */
    lateinit var customizationManager: LayoutCustomization

    private val actions = MutableSharedFlow<ScreenAction>(extraBufferCapacity = 1)

    /** The screen's log wrapper and dispatchers, shared by its view model's use cases and its fragments. */
    private val logWrapper = CommonModule().provideLogWrapper()

    private val fragmentDispatchers = CommonModule().providesContextCoroutineProvider()

    /** Sets the screen's parts from what the SDK handed on. */
    fun inject() {
        challengeDataStore = checkNotNull(store) { "no challenge was started" }
        customizationManager = CustomizationManager()
    }

    /** The challenge view model, on the session that started this screen and the SDK's challenge repository. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            initializer {
                val repository = checkNotNull(challenges)
                ChallengeViewModel(checkNotNull(session), InformationUseCase(logWrapper, repository),
                    ChallengeMessagesComparisonUseCase(logWrapper, repository), StateStorage()).apply {
                    logger = this@AbstractChallengeActivity.logger
                    coroutineContext = dispatcherProvider
                }
            }
        }

    /** Gives the challenge fragments the screen's log wrapper, dispatchers, data store, view model factory and customizer. */
    override fun androidInjector() = AndroidInjector<Any> { fragment ->
        (fragment as? BaseFragment)?.let {
            it.logger = logWrapper
            it.coroutineContextProvider = fragmentDispatchers
            it.dataStoreManager = challengeDataStore
            it.viewModelFactory = defaultViewModelProviderFactory
        }
        (fragment as? NativeUIFragment)?.customizationManager = customizationManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch(dispatcherProvider.main()) {
            actions.onEach(ActionLogger(this@AbstractChallengeActivity)).collect(ModelCollector(this@AbstractChallengeActivity))
        }
    }

    /** The challenge is kept off screenshots and non-secure displays. */
    fun setupWindow() {
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    /** The layout is drawn behind the system bars; the views listed in InsetSpec pairs take the insets. */
    fun setupLayout() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
        }
    }

    fun performAction(action: ScreenAction) = lifecycleScope.launch(dispatcherProvider.main()) {
        actions.emit(action)
    }

    abstract fun handleAction(action: ScreenAction?): Any?

    /** The CRes stored for this screen; a read that fails throws to the caller. */
    suspend fun receiveChallengeResponse(): ChallengeResponseMessage? = challengeDataStore.readCresMessage(this)

    /** The screen's result handling has the stored CRes alone; the parameters stay with the transaction (an empty set here). */
    abstract suspend fun handleChallengeResponse(cres: ChallengeResponseMessage, challengeParameters: ChallengeParameters = ChallengeParameters())

    /** A screen already closing renders no challenge. */
    open fun shouldRenderChallenge(): Boolean = !isFinishing

    companion object {
        /** The session and data store of the transactions manager that starts the screen, handed on as it starts it. */
        @Volatile
        internal var session: ChallengeSession? = null

        @Volatile
        var store: ChallengeDataRepository? = null

        /** The SDK's challenge repository, handed on by its component (utils.LoggerModule). */
        @Volatile
        var challenges: ChallengeRepositoryContract? = null
    }

    /** Which system insets a view takes: on which edge, as padding or as margin. */
    class InsetSpec {
        enum class Edge { START, TOP, END, BOTTOM }
        enum class Spacing { PADDING, MARGIN }
    }
}
