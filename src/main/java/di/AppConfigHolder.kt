package di

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.ads.AdController
import com.drabevia.android.taximagic.data.model.User
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.repository.BusinessProfileRepository
import com.drabevia.android.taximagic.repository.ConfigRepository
import com.drabevia.android.taximagic.repository.UserDataRepository
import com.drabevia.android.taximagic.repository.UserSubsidyRepository
import com.drabevia.android.taximagic.view.activity.WelcomeActivity

/**
 * The screens' access to the shared objects of [AppDependencies], by function.
 */
object AppConfigHolder {

    fun configRepository(): ConfigRepository = AppDependencies.configRepository

    /** The app's default preferences (permission flags and other launch state). */
    fun preferences(): SharedPreferences = AppDependencies.prefs

    fun userDataRepository(): UserDataRepository = AppDependencies.userDataRepository

    fun businessProfileRepository(): BusinessProfileRepository =
        AppDependencies.businessProfileRepository

    fun userSubsidyRepository(): UserSubsidyRepository = AppDependencies.userSubsidyRepository

    fun adController(): AdController = AppDependencies.adController

    fun authRepository(): AuthState = AuthState

    fun sessionManager(): SessionManager = SessionManager

    /** Whether a user is signed in, read from the stored JWT. */
    object AuthState {
        fun isLoggedIn(): Boolean = AppDependencies.userDataRepository.hasJwtToken()
    }

    /**
     * Session events of the signed-in user: an auto logout (a token the server no longer
     * accepts) ends the session, and the screen that sees it goes back to the welcome screen.
     */
    object SessionManager {
        fun sessionEvents(): SingleEventLiveData<Boolean> =
            AppDependencies.userDataRepository.autoLogoutEventLiveData

        /**
         * Called with the user the screen shows. Only an auto-logout event (value true) acts:
         * local data is cleared and the task restarts at the welcome screen.
         */
        fun handleSession(activity: Activity, user: User) {
            if (sessionEvents().value != true) {
                return
            }
            TaxiMagicApplication.instance.logout()
            activity.startActivity(
                Intent(activity, WelcomeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            activity.finish()
        }
    }
}
