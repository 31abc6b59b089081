/*
 * Fixes the error model to AuthErrors and passes its errors value straight to setErrorMessage, or
 * null when nothing was decoded.
 */
package network.worker

import com.drabevia.android.taximagic.data.model.network.error.AuthErrors
import com.squareup.moshi.JsonAdapter

abstract class AuthErrorRequestWorker<T> : BaseRequestWorker<T, AuthErrors>() {
    final override fun errorAdapter(): JsonAdapter<AuthErrors> = moshi.adapter(AuthErrors::class.java)

    final override fun onErrorParsed(errors: AuthErrors?) {
        setErrorMessage(errors?.errors)
    }
}
