package base

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import app.timer.CoroutineContextProvider
import challenge2.ActionLogger
import challenge2.ModelCollector
import com.garsatia.core.transaction.challenge.ChallengeParameters
import com.garsatia.feature.presentation.ScreenAction
import com.garsatia.feature.presentation.customization.LayoutCustomization
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger2
import sdk.datastore.ChallengeDataRepository

/**
 * The challenge screens' base activity (ChallengeActivity's): a secure, edge-to-edge window whose views take the system
 * insets as listed per view (InsetSpec, applied by challenge2's InsetsPaddingListener); the user's actions go, logged, to
 * handleAction one at a time; the CRes the transactions manager stored for the hop to this screen is read back from the
 * challenge data store.
 */
abstract class AbstractChallengeActivity : AppCompatActivity() {

    val logger = Logger2

    val dispatcherProvider = CoroutineContextProvider()

    /** The store the transactions manager saved the CRes to before starting this screen. */
    lateinit var challengeDataStore: ChallengeDataRepository

    /** The customizer that styles the toolbar and its cancel button with the app's customisation. */
    lateinit var customizationManager: LayoutCustomization

    private val actions = MutableSharedFlow<ScreenAction>(extraBufferCapacity = 1)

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

    abstract suspend fun handleChallengeResponse(cres: ChallengeResponseMessage, challengeParameters: ChallengeParameters)

    /** A screen already closing renders no challenge. */
    open fun shouldRenderChallenge(): Boolean = !isFinishing

    /** Which system insets a view takes: on which edge, as padding or as margin. */
    class InsetSpec {
        enum class Edge { START, TOP, END, BOTTOM }
        enum class Spacing { PADDING, MARGIN }
    }
}
