/*
 * Holds the context of a 3DS session (transaction ids, ACS data, app and library versions, app id,
 * access token and environment key) and sends mobile events in the background with it. init() must
 * run before sendMobileEvent, because it creates the coroutine scope; before init or after
 * cleanup() the scope is null and sends do nothing. Each send builds a MobileEventRequest from
 * this manager and the event, passes it to the events holder and runs the callback for what the
 * returned flow emits. A shared mutex makes sends run one after another.
 */
package app.events

import app.keys.CertificateRepository.Environment
import app.root.RootCheckerNative
import app.timer.CoroutineContextProvider
import com.garsatia.threeDS2.main.common.utils.reports.MobileEvent
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger2
import sdk.request.ThreeDsEventsHolder

class MobileEventsManager(
    private val logger: Logger2,
    private val threeDsSdkEventUseCase: ThreeDsEventsHolder,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val rootCheckerNative: RootCheckerNative
) : MobileEventsManager2 {

    // Created in init(), torn down in cleanup()
    private var scope: CoroutineScope? = null
    /**
     * The same SupervisorJob that backs the scope, so one failing send does not cancel the other
     * sends.
     */
    private var job: CompletableJob? = null

    private val mutex = Mutex()

    internal var threeDsServerTransactionId = ""
    internal var acsReferenceNumber = ""
    internal var acsUrl = ""
    internal var sdkTransactionId = ""

    internal var appVersion = ""

    internal var libVersion = ""

    // Set in init()
    internal var sdkEnvironmentKey: String? = null

    // Set in init()
    internal var accessToken: String? = null

    internal var sdkAppId = ""

    override fun setThreeDsServerTransactionId(threeDsServerTransactionId: String) {
        this.threeDsServerTransactionId = threeDsServerTransactionId
    }

    override fun setSdkTransactionId(sdkTransactionId: String) {
        this.sdkTransactionId = sdkTransactionId
    }

    override fun setAcsReferenceNumber(acsRefNumber: String) {
        acsReferenceNumber = acsRefNumber
    }

    override fun setAcsUrl(acsUrl: String) {
        this.acsUrl = acsUrl
    }

    /**
     * Resets only the four challenge fields to empty strings; versions, app id, token and
     * environment key are kept.
     */
    override fun cleanChallengeData() {
        setThreeDsServerTransactionId("")
        setAcsReferenceNumber("")
        setAcsUrl("")
        setSdkTransactionId("")
    }

    override fun setAppVersion(appVersion: String) {
        this.appVersion = appVersion
    }

    override fun setLibVersion(libVersion: String) {
        this.libVersion = libVersion
    }

    override fun setSdkAppId(sdkAppId: String) {
        this.sdkAppId = sdkAppId
    }

    override fun cleanup() {
        if (job?.isActive == true) {
            job?.cancel()
        }
        // Cancelling the scope also cancels sends in flight, and nulling it makes later sends do
        // nothing until init runs again.
        scope?.cancel()
        scope = null
        logger.e(tag = TAG, message = "MobileEventsManager cleanup ended")
    }

    override fun init(sdkEnvironment: Environment) {
        val supervisorJob = SupervisorJob()
        job = supervisorJob
        scope = CoroutineScope(coroutineContextProvider.provide() + supervisorJob)
        // Strips one leading "Bearer " prefix, so "Bearer abc" becomes "abc"; a token without the
        // prefix is stored unchanged.
        this.accessToken = sdkEnvironment.token.removePrefix("Bearer ")
        this.sdkEnvironmentKey = rootCheckerNative.decryptValue(sdkEnvironment.mobileEventsUrl)
    }

    override fun sendMobileEvent(mobileEvent: MobileEvent?, mobileEventsCallback: (suspend () -> Unit)?) {
        scope?.launch {
            try {
                // The lock is held until the flow completes, so the next event waits for this
                // whole collection.
                mutex.withLock {
                    // A null event ends the coroutine without calling the callback.
                    mobileEvent?.let { mobileEvt ->
                        val request = MobileEventRequest(this@MobileEventsManager, mobileEvt)

                        val flow = threeDsSdkEventUseCase(request)

                        // With collectLatest, a new emission cancels a callback still running for
                        // the previous one.
                        flow.collectLatest {
                            mobileEventsCallback?.invoke()
                        }
                    }
                }
            } catch (ex: Exception) {
                // Rethrows if the scope was cancelled, for example by cleanup(), so a cancellation
                // is neither logged nor followed by the callback.
                coroutineContext.ensureActive()
                logger.d(TAG, "An exception occurred while sending a mobile event: ${ex.message}")
                // The callback also runs on failure, so the caller carries on whether or not the
                // event was sent.
                mobileEventsCallback?.invoke()
            }
        }
    }

    companion object {
        private val TAG: String =
            MobileEventsManager::class.java.canonicalName ?: MobileEventsManager::class.java.simpleName
    }
}
