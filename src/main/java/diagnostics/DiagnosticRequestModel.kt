/*
 * Carries a diagnostic's code, stack trace, severity and ordered extra details.
 */
package diagnostics

data class DiagnosticRequestModel(
    val code: String,
    val stackTrace: String,
    val severity: DiagnosticLevel,
    val additionalInformation: LinkedHashMap<Any, Any>
)
