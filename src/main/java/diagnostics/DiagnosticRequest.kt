package diagnostics

import kotlinx.serialization.Serializable

/**
 * Body of the diagnostics call, mapped from a DiagnosticRequestModel.
 */
@Serializable
data class DiagnosticRequest(
    val code: String,
    val stackTrace: String,
    val severity: DiagnosticLevel,
    val additionalInformation: Map<String, String>,
)
