package app.creative

/**
 * Where a link opens: in the SDK's own browser or in another app.
 */
enum class UrlOpenMode {
    Internally,
    Externally,
}
