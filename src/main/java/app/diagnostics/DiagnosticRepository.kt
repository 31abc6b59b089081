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
        kind: DiagnosticEventType,
        message: String,
        level: DiagnosticLevel,
        sessionId: String?,
        params: Map<String, String>?
    ): Unit = withContext(ioDispatcher) {
        // Exceptions from mapping or posting are swallowed, so send does not throw them to its
        // caller.
        try {
            // For example, a kind of ERROR produces the code "[ERROR]".
            val code = "[${kind.name}]"
            val sessionMetadata = mutableMapOf<String, String>().apply {
                sessionId?.let { put("sessionId", sessionId) }
                // Params are added after sessionId, so a "sessionId" key in params replaces the
                // argument's value.
                params?.also { paramValues ->
                    putAll(paramValues)
                }
            }

            val diagnosticEvent = domainMapper.map(
                DiagnosticRequestModel(
                    code = code,
                    stackTrace = message,
                    severity = level,
                    additionalInformation = LinkedHashMap<Any, Any>(sessionMetadata)
                )
            )

            // Expiry is only extended while the session is still valid, so an expired or never-set
            // session stays expired.
            if (sessionStore.timeProvider.currentTimeMillis() < sessionStore.expiresAt) {
                sessionStore.refreshExpiry()
            }

            networkDataSource.postDiagnostics(
                diagnosticEvent,
                sessionStore.token.orEmpty()
            )
        } catch (_: Exception) {
            // no-op
        }
    }
}
