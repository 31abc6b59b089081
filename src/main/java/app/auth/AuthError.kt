package app.auth

/**
 * A failed deep-link check, with the message the user is shown.
 */
class AuthError(message: String) : Exception(message)
