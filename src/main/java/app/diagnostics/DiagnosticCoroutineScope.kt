/*
 * Provides a coroutine scope on the main dispatcher whose uncaught coroutine failures are reported
 * as ERROR diagnostics through a second, injected scope. When the lifecycle registry destroys its
 * registered disposable, both scopes are cancelled. After that the handler stops logging, because
 * the diagnostic scope is no longer active.
 */
package app.diagnostics

import data.api.RequestSender
import diagnostics.DiagnosticEventType
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import lifecycle.Disposable
import lifecycle.LifecycleRegistry

internal class DiagnosticCoroutineScope @Inject constructor(
    private val mainDispatcher: CoroutineDispatcher,
    private val diagnosticRepository: RequestSender,
    private val diagnosticScope: CoroutineScope,
    lifeCycleObserver: LifecycleRegistry
) : CoroutineScope {

    init {
        // Cancelling this scope's context cancels the shared supervisor job and its children. The
        // diagnostic scope is cancelled too, so no further error reports are launched.
        lifeCycleObserver.addDisposable(object : Disposable {
            override fun destroy() {
                this@DiagnosticCoroutineScope.coroutineContext.cancel()
                diagnosticScope.coroutineContext.cancel()
            }
        })
    }

    private val supervisorJob = SupervisorJob()

    /**
     * A single SupervisorJob is shared by all accesses, so a failing child does not cancel its
     * siblings.
     */
    override val coroutineContext: CoroutineContext
        get() = supervisorJob + mainDispatcher + exceptionHandler

    private val exceptionHandler: DiagnosticExceptionHandler = DiagnosticExceptionHandler()

    private inner class DiagnosticExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // The activity check skips reporting once the diagnostic scope has been cancelled,
            // such as after destroy.
            if (diagnosticScope.isActive) {
                diagnosticScope.launch {
                    diagnosticRepository.log(
                        DiagnosticEventType.ERROR,
                        exception.stackTraceToString()
                    )
                }
            }
        }
    }
}
