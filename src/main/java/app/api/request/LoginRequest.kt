/*
 * Logs a user in through the auth service, sending the login body along with the password and
 * device details. It also adjusts error handling after a failed response.
 */
package app.api.request

import android.os.Build
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.network.LoginBody
import com.drabevia.android.taximagic.data.model.network.LoginResponse
import logging.Logger2
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response
import java.util.Locale

class LoginRequest(private val body: LoginBody,
                   private val password: String) : NoRetryClientServiceWorker<LoginResponse>() {

    override fun performRequest(): Response<LoginResponse>? {
        // The device name is the manufacturer and model joined by a space, such as "Google Pixel
        // 7", and the country is the default locale's country code.
        return AppDependencies.getAuthService()?.loginUser(
                TaxiMagicApplication.application.getString(R.string.booking_channel),
                Locale.getDefault().country,
                Build.MANUFACTURER + " " + Build.MODEL,
                password, Build.VERSION.RELEASE, body)?.execute()
    }

    /**
     * The status code and csError are logged only after the base parsing has run. When there is no
     * csError, the error title and message are cleared to null.
     */
    override fun parseErrorResponse(response: Response<LoginResponse>?) {
        super.parseErrorResponse(response)
        Logger2.debug(TAG, "parseError: status code = $statusCode, csError = $csError")
        if (csError == null) {
            setErrorTitle(null)
            setErrorMessage(null)
        }
    }

    companion object {
        private const val TAG = "LoginRequest"
    }
}
