package diagnostics

/**
 * What a diagnostic is about; its name, in brackets, is the diagnostic's code (for example
 * "[ERROR]").
 */
enum class DiagnosticEventType {
    INIT,
    FONT,
    EXECUTE,
    NOT_INITIALIZED,
    CACHE_HIT,
    EVENT,
    VIEW,
    ERROR,
}
