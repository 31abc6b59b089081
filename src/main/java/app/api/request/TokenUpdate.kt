/*
 * Refreshes the user's token through the auth service, sending the stored JWT as a bearer string
 * together with the booking channel, the country and device details. Whether an expired token
 * leads to logout is decided by the constructor flag, which shouldAutoLogout returns.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.network.TokenUpdateResponse
import com.drabevia.android.taximagic.repository.UserDataRepository
import network.worker.AuthErrorRequestWorker
import android.os.Build
import retrofit2.Response
import java.util.Locale

class TokenUpdate(private val logoutIfExpired: Boolean) : AuthErrorRequestWorker<TokenUpdateResponse>() {

    companion object {
        const val DEFAULT_VALUE: Int = 0

    }

    /**
     * This is a new UserDataRepository instance built lazily on first use, not the one held on
     * AppDependencies.
     */
    private val userDataRepository by lazy {
        UserDataRepository()
    }
    override fun shouldAutoLogout(): Boolean =
        logoutIfExpired

    override fun performRequest(): Response<TokenUpdateResponse>? {
        // For example, manufacturer X and model Y give the device string "X Y", and the country
        // comes from the default Locale, such as "US".
        return AppDependencies.getAuthService()?.silentTokenUpdate(
            "Bearer %s".format(userDataRepository.jwtToken),
            TaxiMagicApplication.application.getString(R.string.booking_channel),
            Locale.getDefault().country,
            "${Build.MANUFACTURER} ${Build.MODEL}",
            Build.VERSION.RELEASE
        )
            ?.execute()
    }

}
