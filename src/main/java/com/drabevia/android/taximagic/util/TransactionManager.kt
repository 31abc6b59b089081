/*
 * Manages a 3DS SDK: it initializes ThreeDS2Service with app-styled challenge screens, then
 * creates, reuses and closes one Transaction at a time and builds authentication request
 * parameters from it. createTransaction2 only works after initialize reaches Success; before that,
 * SDKNotInitializedException is logged and counted. initializationState is shared by the
 * synchronized initialize, its background coroutine, the error handler's delayed retries and the
 * connectivity callback. processing3DSLiveData and the progress helpers report 3DS work to the UI.
 */
package com.drabevia.android.taximagic.util

import android.app.Activity
import androidx.lifecycle.LiveData
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.livedata.StateLiveData
import com.garsatia.core.customization.ButtonCustomization
import com.garsatia.core.customization.LabelCustomization
import com.garsatia.core.customization.ToolbarCustomization
import com.garsatia.core.customization.UiCustomization
import com.ul.emvco3ds.sdk.spec.AuthenticationRequestParameters
import com.ul.emvco3ds.sdk.spec.SDKNotInitializedException
import com.ul.emvco3ds.sdk.spec.ThreeDS2Service
import com.ul.emvco3ds.sdk.spec.Transaction
import com.ul.emvco3ds.sdk.spec.UiCustomization.ButtonType
import com.ul.emvco3ds.sdk.spec.UiCustomization.UiCustomizationType
import connectivity.NetworkListener
import connectivity.NetworkUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2

class TransactionManager : NetworkListener{
    companion object {
        private const val TAG = "GarsatiaWrapper"

        /**
         * Colors are #AARRGGBB strings, and the leading 00 makes COLOR_TRANSPARENT fully
         * see-through.
         */
        private const val COLOR_BRAND_PURPLE = "#ff6E74BE"
        private const val COLOR_WHITE = "#ffffffff"
        private const val COLOR_TRANSPARENT = "#00000000"
        private const val COLOR_BLACK = "#ff000000"

        private const val BORDER_WIDTH = 5
        private const val CORNER_RADIUS = 36
        private const val TEXT_FONT_SIZE = 16
        private const val TEXT_FONT_SIZE_MEDIUM = 15
        private const val TEXT_FONT_SIZE_SMALL = 14
        private const val HEADING_TEXT_FONT_SIZE = 22

        const val CHALLENGE_TIMEOUT_MIN = 5
    }

    /**
     * NotStarted and Failed let initialize proceed, while InProgress and Success make it return
     * without work.
     */
    enum class InitializationState {
        NotStarted, InProgress, Success, Failed
    }

    /**
     * Runs only for exceptions that escape the initialization coroutine. Failures caught by
     * runCatching in initialize set Failed without passing here, so they wait for a connectivity
     * change rather than a timed retry.
     */
    private inner class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            initializationState = InitializationState.Failed

            // Reports null on the first failure and afterwards the number of retries already made:
            // failures at retriesLeft 3, 2, 1 and 0 report null, 1, 2 and 3.
            AppDependencies.metricsRecorder.onThreeDsInitFailed(
                retriesLeft.takeIf { it != retriesMax }?.let { retriesMax - it },
                exception.message
            )
            Logger2.error(TAG, "coroutine terminated with an error: ${exception.message}", exception)

            // Each retry waits one second longer than the last. retriesLeft 3 becomes 2 with a
            // 1000 ms wait, then come 2000 ms and 3000 ms, and at 0 no further retry is scheduled.
            if (retriesLeft > 0) {
                retriesLeft--
                CoroutineScope(Dispatchers.Default).launch {
                    val timeout =
                        (retriesMax - retriesLeft) * 1000L // should be 1, 2 sec... in millisec
                    delay(timeout)
                    Logger2.info(TAG, "retry sdk initialized, retry attempts left: $retriesLeft")
                    // State is already Failed here, so initialize passes its guard and starts a
                    // fresh attempt if the device is online.
                    initialize(TaxiMagicApplication.application)
                }
            }
        }
    }

    private val retriesMax: Int = 3
    /**
     * Lowered by the error handler before each timed retry.
     */
    var retriesLeft: Int = retriesMax

    /**
     * Volatile because background coroutines write it while other threads read it in initialize
     * and onConnectionChanged.
     */
    @Volatile
    private var initializationState: InitializationState = InitializationState.NotStarted
    private val coroutineExceptionHandler: CoroutineExceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler)

    private val metricsRecorder by lazy {
        AppDependencies.metricsRecorder
    }

    init {
        // Registers for connectivity changes so that a failed initialization can restart when the
        // network returns.
        AppDependencies.connectivityWatcher.addListener(this)
    }

    /**
     * Only a Failed state triggers a new attempt; NotStarted waits for an explicit initialize
     * call.
     */
    override fun onConnectionChanged(isConnected: Boolean) {
        if (isConnected && initializationState == InitializationState.Failed) {
            initialize(TaxiMagicApplication.application)
        }
    }

    /**
     * Created on first use, which is either inside the initialization coroutine or in
     * createTransaction2. The cast throws if the provider returns another type.
     */
    val threeDS2Service: ThreeDS2Service by lazy {
        ThreeDSServiceProvider().invoke() as ThreeDS2Service
    }

    val processing3DSLiveData = StateLiveData(false)
    var transaction: Transaction? = null
        private set

    /**
     * Closes and clears the transaction only while it is still open, so an already closed one
     * stays referenced. An exception from close() is logged and swallowed, and the field is left
     * unchanged.
     */
    fun closeTransaction() {
        try {
            transaction?.transactionClosed?.takeIf { !it }?.run {
                transaction?.close()
                transaction = null
            }
        } catch (ex: Exception) {
            Logger2.error(TAG, "A failure occured while trying to close a transaction - ", ex)
        }
    }

    /**
     * Synchronized so the state check and the switch to InProgress happen together. The SDK work
     * runs in a coroutine after the lock is released, so the call returns at once.
     */
    @Synchronized
    fun initialize(application: TaxiMagicApplication) {

        if (initializationState != InitializationState.InProgress
            && initializationState != InitializationState.Success
        ) {

            // Without a network the attempt is marked Failed at once, which lets
            // onConnectionChanged start it when connectivity returns.
            if (NetworkUtils.isConnected(application)) {
                initializationState = InitializationState.InProgress

                CoroutineScope(Dispatchers.Default).launch(
                    coroutineExceptionHandler
                ) {

                    Logger2.debug(TAG, "start 3ds initializing")


                    // Styles the challenge screens with a purple toolbar and white text, purple
                    // labels, filled purple RESEND and NEXT buttons, and a transparent CANCEL
                    // button with purple text.
                    val uiCustomizationAndroid = UiCustomization().apply {
                        setToolbarCustomization(ToolbarCustomization().apply {
                            setHeaderText(application.getString(R.string.app_name))
                            setBackgroundColor(COLOR_BRAND_PURPLE)
                            setTextColor(COLOR_WHITE)
                            setButtonText("cancel")
                            setTextColor(COLOR_WHITE)
                            setTextFontSize(HEADING_TEXT_FONT_SIZE)
                        })

                        setLabelCustomization(LabelCustomization().apply {
                            setHeadingTextColor(COLOR_BRAND_PURPLE)
                            setHeadingTextFontSize(HEADING_TEXT_FONT_SIZE)
                            setTextColor(COLOR_BRAND_PURPLE)
                            setTextFontSize(TEXT_FONT_SIZE)
                        })


                        setButtonCustomization(
                            ButtonCustomization(
                                backgroundColor = COLOR_BRAND_PURPLE,
                                cornerRadius = CORNER_RADIUS
                            ).apply { setTextFontSize(TEXT_FONT_SIZE_MEDIUM); setTextColor(COLOR_WHITE) },
                            ButtonType.RESEND
                        )


                        setButtonCustomization(
                            ButtonCustomization(
                                backgroundColor = COLOR_BRAND_PURPLE,
                                cornerRadius = CORNER_RADIUS
                            ).apply { setTextFontSize(TEXT_FONT_SIZE_SMALL); setTextColor(COLOR_WHITE) },
                            ButtonType.NEXT
                        )


                        setButtonCustomization(
                            ButtonCustomization(
                                backgroundColor = COLOR_TRANSPARENT,
                                cornerRadius = 36
                            ).apply { setTextFontSize(TEXT_FONT_SIZE_MEDIUM); setTextColor(COLOR_BRAND_PURPLE) },
                            ButtonType.CANCEL
                        )


                    }

                    Logger2.info(TAG, "3ds bench measuring sync init started")
                    // runCatching keeps SDK initialization errors away from the coroutine
                    // exception handler; the branch below handles them instead.
                    val result: Result<Unit> = runCatching {
                        threeDS2Service.initialize(
                            application,
                            EmvCoConfigProvider().getInstance().getConfig(),
                            null,
                            hashMapOf(UiCustomizationType.DEFAULT to uiCustomizationAndroid),
                            this
                        )
                    }
                    if (result.isSuccess) {
                        metricsRecorder.trackThreeDsInitSuccess()

                        Logger2.debug(TAG, "3ds have been initialized")
                        initializationState = InitializationState.Success
                    } else {

                        Logger2.error(TAG, "3ds have been initialized with an error", result.exceptionOrNull())
                        initializationState = InitializationState.Failed

                        metricsRecorder.onThreeDsInitFailed(null, result.exceptionOrNull()?.message)
                    }
                    Logger2.info(TAG, "3ds bench measuring sync init ended")
                }
            } else {
                initializationState = InitializationState.Failed
                Logger2.info(TAG, "Postpone sdk initialization, no internet connection")
            }
        }
    }

    /**
     * Replaces any current transaction with a new one. If creation throws, the error is logged and
     * transaction keeps its value after the close step, which is null when an open transaction was
     * closed.
     */
    fun createTransaction2(
        threeDsServerTransactionId: String,
        directoryServerId: String,
        messageVersion: String
    ) {
        metricsRecorder.onThreeDsTransactionCreated(threeDsServerTransactionId, directoryServerId, messageVersion)
        Logger2.debug(
            TAG,
            "createTransaction directoryServerId: $directoryServerId, messageVersion: $messageVersion, transaction: $transaction"
        )
        try {
            if (transaction != null) {
                closeTransaction()
            }


            transaction =
                threeDS2Service.createTransaction(directoryServerId, messageVersion)
            Logger2.debug(TAG, "3ds transaction is created")
            processing3DSLiveData.value = true
        } catch (notInitializedException: SDKNotInitializedException) {
            Logger2.warn(TAG, "Cannot create transaction, sdk is not initialized")

            AppDependencies.metricsRecorder.trackThreeDsSdkNotInitialized()
        } catch (ex: Exception) {
            Logger2.error(TAG, "Cannot create transaction", ex)
        }
    }

    /**
     * Reuses the current transaction while it is open, and otherwise creates one. Returns null
     * when no transaction exists afterwards or when generating the parameters throws.
     */
    fun createAuthenticationRequest(
        threeDsServerTransactionId: String,
        directoryServerId: String,
        messageVersion: String
    ): AuthenticationRequestParameters? {

        transaction?.takeIf { !it.transactionClosed }
            ?: createTransaction2(
                threeDsServerTransactionId,
                directoryServerId,
                messageVersion
            )
        return try {
            transaction?.getAuthenticationRequestParameters()
        } catch (ex: Exception) {
            Logger2.error(TAG, "Failed to generate AuthenticationRequest", ex)
            null
        }
    }

    /**
     * Clears the processing flag, then hides the progress view on the main thread. The transaction
     * is read again inside the coroutine, so one cleared in the meantime is skipped.
     */
    fun hideProgress(activity: Activity) {
        processing3DSLiveData.setCurrentValue(false)
        transaction?.takeIf { !it.transactionClosed }?.run {
            CoroutineScope(Dispatchers.Main).launch(
                block = {
                    transaction?.getProgressView(activity)?.hide()
                }
            )
        }
    }

    /**
     * Shows the progress view on the main thread when an open transaction exists, and leaves
     * processing3DSLiveData unchanged.
     */
    fun showProgress(activity: Activity) {
        transaction?.takeIf { !it.transactionClosed }?.run {
            CoroutineScope(Dispatchers.Main).launch(
                block = {
                    transaction?.getProgressView(activity)?.show()
                }
            )
        }
    }

    /**
     * True once the user is back on the requestor app URL after an out-of-band challenge; the card
     * screen then finishes as added.
     */
    private val landingPageLiveData = StateLiveData(false)

    /**
     * Returns the flag typed as plain LiveData, so callers observe it through that read-only type.
     */
    fun getLandingPageState(): LiveData<Boolean> = landingPageLiveData
}
