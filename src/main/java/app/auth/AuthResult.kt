/*
 * Models how an auth flow ends: dismissed, canceled, or redirected with a return URL and the
 * original request's parameters.
 */
package app.auth

import android.net.Uri
import json.JsonReader2

sealed class AuthResult {
    object Dismissed : AuthResult()

    class Canceled : AuthResult()

    class Redirect(val returnUrl: Uri, originalRequest: MatchHolder) :
        AuthResult() {
        val requestParams: JsonReader2

        init {
            // Fails when the original request carries no URL.
            val requestUrl: Uri = originalRequest.url
            requestParams = originalRequest.requestParams
        }
    }
}
