package diagnostics

import kotlinx.serialization.Serializable

/**
 * Body of a diagnostics post: the wire form of DiagnosticRequestModel, with the additional
 * information as text.
 */
@Serializable
data class DiagnosticRequest(
    val code: String,
    val stackTrace: String,
    val severity: DiagnosticLevel,
    val additionalInformation: Map<String, String> = emptyMap(),
)
