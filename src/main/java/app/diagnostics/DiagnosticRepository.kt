/*
 * Sends one diagnostic event to the network on the IO dispatcher. It builds a bracketed code from
 * the event name, merges the session id and attributes into extra information, maps the request
 * through the domain mapper and posts it with the stored token. Any exception along the way is
 * caught and dropped, so logging never passes failures to callers.
 */
package app.diagnostics

import com.raltetia.network.RoktNetworkDataSource
import data.api.DomainMapper
import data.api.RequestSender
import javax.inject.Inject
import diagnostics.DiagnosticEventType
import diagnostics.DiagnosticLevel
import diagnostics.DiagnosticRequestModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Repository implementation for sending diagnostic messages
 */
internal class DiagnosticRepository @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val networkDataSource: RoktNetworkDataSource,
    private val domainMapper: DomainMapper,
    private val sessionStore: SessionStore
) : RequestSender {

    override suspend fun log(
        event: DiagnosticEventType,
        message: String,
        severity: DiagnosticLevel,
        sessionId: String?,
        attributes: Map<String, String>?
    ): Unit = withContext(ioDispatcher) {
        try {
            // For example, an event of ERROR produces the code "[ERROR]".
            val code = "[${event.name}]"
            val sessionMetadata = mutableMapOf<String, String>().apply {
                sessionId?.let { put("sessionId", sessionId) }
                // Attributes are added after sessionId, so a "sessionId" key in attributes replaces the
                // argument's value.
                attributes?.also { paramValues ->
                    putAll(paramValues)
                }
            }

            val diagnosticEvent = domainMapper.map(
                DiagnosticRequestModel(
                    code = code,
                    stackTrace = message,
                    severity = severity,
                    additionalInformation = LinkedHashMap<Any, Any>(sessionMetadata)
                )
            )

            // The expiry is extended only while the stored session has not yet expired. With the
            // initial expiresAt of Long.MIN_VALUE the check is false and nothing is refreshed.
            if (sessionStore.timeProvider.currentTimeMillis() < sessionStore.expiresAt) {
                sessionStore.refreshExpiry()
            }

            // A null token is sent as an empty string.
            networkDataSource.postDiagnostics(
                diagnosticEvent,
                sessionStore.token.orEmpty()
            )
        } catch (_: Exception) {
            // no-op
        }
    }
}
