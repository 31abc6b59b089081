/*
 * A request is either pending with a string or failed with an AuthError.
 */
package app.auth

sealed class AuthStatus {
    class Pending(val pendingRequest: String) :
        AuthStatus()

    class Failure(val error: AuthError) : AuthStatus()
}
