package diagnostics

/**
 * Severity of a diagnostic.
 */
enum class DiagnosticLevel {
    INFO,
    WARNING,
    ERROR,
}
