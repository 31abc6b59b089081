package model

/**
 * Outcome of a conditional (ETag) download: Success brought a new body, NotModified means the
 * cached copy is still current.
 */
enum class ResponseStatus {
    Success,
    NotModified,
}
