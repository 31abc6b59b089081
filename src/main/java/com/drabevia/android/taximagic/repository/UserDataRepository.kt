/*
 * Keeps the signed-in rider's session: a JWT and referral and QR values in plain preferences,
 * passwords in encrypted preferences, and the rider profile in Realm with an in-memory copy. The
 * token flow runs through refreshTokenIfNeeded, which reads the expiry from the token payload and
 * asks the network for a new token only near or past expiry. loginWithSavedPassword and
 * silentLogin turn a stored password into a token. loadProfile and loadQrCode fill the preference
 * caches from the network. clearSession undoes all of this, and each piece of session state is
 * reset there.
 */
package com.drabevia.android.taximagic.repository

import android.content.SharedPreferences
import android.icu.util.Calendar
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.User
import com.drabevia.android.taximagic.data.model.UserProfile
import com.drabevia.android.taximagic.data.model.network.ReferralQrCodeResponse
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.network.TaxiApiService
import com.drabevia.android.taximagic.rc.EncryptedPrefs
import com.drabevia.android.taximagic.usecase.impl.UserProfileLoader
import com.drabevia.android.taximagic.util.LoadState
import com.drabevia.android.taximagic.util.RealmHelper
import org.json.JSONObject
import logging.Logger2
import app.taxi.TaxiMagicCallbacks
import nn.RiderProfile

class UserDataRepository {
    val prefs: SharedPreferences by lazy { AppDependencies.prefs }
    private val networkApi: TaxiApiService by lazy { AppDependencies.networkApi }
    val encryptedPrefs: EncryptedPrefs by lazy { AppDependencies.encryptedPrefs }
    private val configRepository: ConfigRepository by lazy { AppDependencies.configRepository }
    private val metricsRecorder: TaxiMagicCallbacks by lazy { AppDependencies.metricsRecorder }
    private val defaultToken: String by lazy { DefaultCurbTokenProvider()() as String }

    /**
     * Set from the loaded profile and reset to false by clearSession.
     */
    var needToAcceptTos = false

    /**
     * Signals screens that the session ended on its own; clearSession sets it back to false.
     */
    val autoLogoutEventLiveData = SingleEventLiveData(false)

    var appDataLoadingFinished = false
    private var profileLoadingState: LoadState = LoadState.IDLE

    /**
     * Cached rider, read lazily from Realm on first access and kept until clearSession or a save
     * replaces it.
     */
    var currentUser: User? = null
        get() {
            // A null cache triggers a Realm read on every access, so a rider saved later is still
            // picked up.
            if (field == null) {
                field = try {
                    val realm = RealmHelper.realm
                    try {
                        // Only the first stored RiderProfile is used; if there is none, the cache
                        // stays null.
                        realm.where<RiderProfile>(RiderProfile::class.java)
                            .findFirst()
                            ?.let {
                                User(
                                    it.id,
                                    it.firstName,
                                    it.lastName,
                                    it.email,
                                    it.phoneNumber,
                                    it.readOnly!!,
                                    it.countryId
                                )
                            }
                    } finally {
                        // Closed in finally so a failed query or a null readOnly does not leave
                        // the Realm instance open.
                        realm.close()
                    }
                } catch (e: Exception) {
                    Logger2.error("RealmHelper", "loadUserError: ", e)
                    null
                }
            }
            return field
        }
        private set

    /**
     * These accessors turn a missing rider into an empty string, except id, which stays null.
     */
    val email: String
        get() = currentUser?.email ?: ""
    val id: String?
        get() = currentUser?.id
    val firstName: String
        get() = currentUser?.firstName ?: ""
    val lastName: String
        get() = currentUser?.lastName ?: ""
    val phoneNumber: String
        get() = currentUser?.phoneNumber ?: ""

    fun triggerAutoLogout() {
        // a refused request calls this from its worker thread; the sign-out sets the screens' live data on the main one
        Handler(Looper.getMainLooper()).post {
            TaxiMagicApplication.application.logout()
            autoLogoutEventLiveData.value = true
        }
    }

    /**
     * Creates a blank User when neither the cache nor Realm has one, then merges the profile and
     * persists the result.
     */
    fun updateUserProfile(profile: UserProfile) {
        if (currentUser == null) {
            currentUser = User()
        }
        currentUser!!.setUserAttributes(profile.userAttributes)
        currentUser!!.company = profile.company
        currentUser!!.defaultServiceType = profile.defaultServiceType
        RealmHelper.saveUser(currentUser!!)
    }

    /**
     * Returns null when no network call was made, either because the token is still fresh or
     * because there is no token; otherwise it returns the update result.
     */
    suspend fun refreshTokenIfNeeded(force: Boolean): RequestResult<*>? {
        jwtToken?.takeIf { it.isNotEmpty() }?.let { jwtToken ->
            try {
                // The middle segment of a JWT is the base64url payload; fewer than two parts is
                // treated as unreadable.
                val parts = jwtToken.split(".")
                if (parts.size < 2) {
                    throw IllegalArgumentException("Invalid JWT token")
                }
                val tokenPayload = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP))

                val jobreader = JSONObject(tokenPayload)
                // A missing exp reads as 0, which gives a negative totalSec and so forces a
                // refresh.
                val exp = jobreader.optLong("exp", 0L)
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = exp * 1000000
                // Seconds left before the refresh window opens: with exp 10000, a window of 300
                // and a current time of 9000, totalSec is 700 and no refresh happens; at a current
                // time of 9800 it is -100 and the token is refreshed.
                val totalSec = exp - configRepository.attemptToRefreshJwtTimeInSec - System.currentTimeMillis() / 1000

                // Integer division, so 700 seconds logs as 11 minutes.
                Logger2.debug(TAG, "Jwt token will expire in " + totalSec / 60 + " minutes")

                if (totalSec > 0) {
                    return null
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "Failed to parse JWT token", e)
            }
        }

        if (hasJwtToken()) {
            Logger2.info(TAG, "Attempt to silently update token")
            val result = networkApi.updateToken(force)
            val tokenUpdateResponse = result.data
            if (tokenUpdateResponse != null) {
                Logger2.info(TAG, "Silent token update successful")
                // The old token is overwritten only on success; a failed update keeps it.
                saveJwtToken(tokenUpdateResponse.token)
            } else {
                Logger2.info(TAG, "Silent token update failed: " + result.message)
            }
            return result
        }
        return null
    }

    /**
     * Acts only when a pre-OTP password is stored and the token is missing or equal to the default
     * token, and reports the silent-login outcome to metrics as success or not.
     */
    suspend fun loginWithSavedPassword() {
        var password: String? = encryptedPrefs.getString(userPreOtpPasswordKey, null)
        if (password.isNullOrEmpty()) {
            return
        }
        val tok = jwtToken
        if (tok.isNullOrEmpty() || tok == defaultToken) {
            val result = silentLogin(password)
            metricsRecorder.onSilentLoginUpgrade(result is RequestResult.Success)
            return
        }
    }

    /**
     * Clears the token, the stored profile, the cached rider, the cached referral and QR values
     * and both passwords, so the currentUser getter then finds nothing in Realm.
     */
    fun clearSession() {
        saveJwtToken(null)
        val realm = RealmHelper.realm
        realm.beginTransaction()
        realm.delete(RiderProfile::class.java)
        realm.commitTransaction()
        realm.close()

        autoLogoutEventLiveData.value = false

        appDataLoadingFinished = true
        currentUser = null
        needToAcceptTos = false
        profileLoadingState = LoadState.IDLE
        // Only these four preference keys are removed; the token key was already removed by
        // saveJwtToken(null).
        val editor = prefs.edit()
        editor.remove(QR_CODE_STRING)
        editor.remove(IS_QR_CODE_EXPANDED)
        editor.remove(REWARD_VALUE)
        editor.remove(REFERRAL_VALUE)
        editor.apply()
        clearStoredPasswords()
    }

    fun clearStoredPasswords() {
        val editor = encryptedPrefs.EncryptedEditor()
        editor.removeKey(userPreOtpPasswordKey)
        editor.removeKey(userOTPPasswordKey)
        editor.apply()
    }

    /**
     * Read from preferences on each access, so it always reflects the last saveJwtToken call.
     */
    val jwtToken: String?
        get() = prefs.getString(KEY_TOKEN, null)

    fun hasJwtToken(): Boolean {
        return !jwtToken.isNullOrEmpty()
    }

    /**
     * Sets profileLoadingState to IN_PROGRESS and then to FINISHED or FAILED; preferences and
     * needToAcceptTos change only on success.
     */
    suspend fun loadProfile(): RequestResult<UserProfile> {
        Logger2.info(TAG, "Start loading profile")
        profileLoadingState = LoadState.IN_PROGRESS
        val profileLoader = UserProfileLoader()
        val result = profileLoader.loadUserProfile()
        if (result is RequestResult.Success) {
            val referralEditor = prefs.edit()
            // Missing referral or reward values are stored as 0.
            referralEditor.putLong(REFERRAL_VALUE, result.data?.referralValue?.toLong() ?: 0L)
            referralEditor.apply()
            val rewardEditor = prefs.edit()
            rewardEditor.putLong(REWARD_VALUE, result.data?.rewardValue?.toLong() ?: 0L)
            rewardEditor.apply()
            needToAcceptTos = result.data?.isNeedToAcceptTos ?: false
            profileLoadingState = LoadState.FINISHED
            Logger2.info(TAG, "Profile loaded")
        } else {
            LogUtils.logError(
                "load profile error ",
                result.message,
                TAG
            )
            profileLoadingState = LoadState.FAILED
        }
        return result
    }

    /**
     * Fetches only when no QR code is cached; storing a null response removes the key, so the next
     * call tries again.
     */
    suspend fun loadQrCode() {
        val qrCode = prefs.getString(QR_CODE_STRING, null)
        if (qrCode.isNullOrEmpty()) {
            Logger2.debug(TAG, "Start loading QrCode")
            val result: ReferralQrCodeResponse? = AppDependencies.networkApi.fetchReferralQrCode().data
            val editor = prefs.edit()
            editor.putString(QR_CODE_STRING, result?.qrCode)
            editor.apply()
            Logger2.debug(TAG, "qr code loaded")
        }
    }

    /**
     * Leaves the password only under the OTP key, removing the pre-OTP entry first.
     */
    fun storeOtpPassword(password: String) {
        val preOtpEditor = encryptedPrefs.EncryptedEditor()
        preOtpEditor.removeKey(userPreOtpPasswordKey)
        preOtpEditor.apply()

        val otpEditor = encryptedPrefs.EncryptedEditor()
        otpEditor.putEncrypted(userOTPPasswordKey, password)
        otpEditor.apply()
    }

    fun saveJwtToken(token: String?) {
        prefs.edit().putString(KEY_TOKEN, token).apply()
    }

    /**
     * Updates the token, the cache and Realm, unlike updateCurrentUser, which changes only the
     * cache.
     */
    fun saveUserAndToken(user: User, jwtToken: String?) {
        saveJwtToken(jwtToken)
        currentUser = user
        RealmHelper.saveUser(user)
    }

    fun updateCurrentUser(value: User) {
        currentUser = value
    }

    /**
     * On failure it stores the default token, so a later loginWithSavedPassword sees that token
     * and tries again.
     */
    suspend fun silentLogin(password: String): RequestResult<*> {
        Logger2.info(TAG, "Silent login attempt")
        val result = networkApi.silentLogin(password)
        val loginResponse = result.data
        if (loginResponse != null) {
            Logger2.info(TAG, "Silent login successful")
            saveJwtToken(loginResponse.token)
            clearStoredPasswords()
        } else {
            Logger2.info(TAG, "Silent login failed: " + result.message)
            saveJwtToken(defaultToken)
        }

        // A non-empty password ends up stored under the OTP key in both outcomes; an empty one is
        // not stored.
        if (password.isEmpty()) {
            return result
        }
        storeOtpPassword(password)

        return result
    }

    companion object {
        private val TAG: String = "UserDataRepository"
        private val KEY_TOKEN = "user_jwt_token"

        private val QR_CODE_STRING = "qr_code_string"
        private val IS_QR_CODE_EXPANDED = "is_qr_code_expanded"
        private val REWARD_VALUE = "reward_value"
        private val REFERRAL_VALUE = "referral_value"

        /**
         * Both password keys are used only with encryptedPrefs, while the other keys live in plain
         * prefs.
         */
        private val userPreOtpPasswordKey = "userPasswordKey"

        private val userOTPPasswordKey = "userOTPPasswordKey"
    }
}
