/*
 * Keeps a server-fetched set of app config options in the shared preferences of AppDependencies
 * and reads them back with built-in defaults. loadConfigs runs one network fetch at a time, walks
 * the returned options and writes each recognised one under its own preference key; refresh wraps
 * it and publishes the result to a LiveData. The getters read preferences on every call, so they
 * see the latest stored value, and they fall back to a default until a value is stored or after
 * clearConfigs removes it. The loading flag, the job and the last result are in-memory state
 * shared by startLoading, loadConfigs and clearConfigs.
 */
package com.drabevia.android.taximagic.repository

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.logic.RideTipsStore
import com.drabevia.android.taximagic.data.model.network.ConfigOption
import com.drabevia.android.taximagic.network.RequestManager
import com.drabevia.android.taximagic.network.RequestResult
import app.api.request.ConfigOptionsFetch
import com.drabevia.android.taximagic.common.util.CommonUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger2
import app.prefs.BooleanPreference
import app.prefs.StringPreference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * State is split between memory (the job, the loading flag, the last result, the chosen
 * background) and preferences; only the preference part outlives the process.
 */
class ConfigRepository {

    companion object {
        private const val TAG = "ConfigRepository"

        /**
         * loadConfigs writes under these keys and the getters read the same ones, so renaming a
         * key leaves values already stored on a device unread.
         */
        private const val advbAlertMinutesKey = "advanced_booking_alert_minutes"
        private const val advbVisibilityMinutesKey = "advanced_booking_visibility_minutes"
        private const val advbStartBookMinutesKey = "advanced_booking_start_book_minutes"

        private const val nycPairAndPayEnabledKey = "nyc_streethail_enabled"
        private const val nycAsapEnabledKey = "nyc_asap_enabled"
        private const val nycAdvbEnabledKey = "nyc_advanced_booking_enabled"
        private const val nycPairAndPayMessageKey = "nyc_streethail_message"
        private const val nycAsapMessageKey = "nyc_asap_message"
        private const val nycAdvbMessageKey = "nyc_advanced_booking_message"
        /**
         * Holds the background numbers not yet shown in the current rotation, as strings because
         * preferences store string sets and not int sets.
         */
        private const val homeBgKey = "home_bg_keys_list"

        private const val keyPaypalEnabled = "paypal_enabled"
        private const val keyShareReferralCode = "share_referral_code"

        private const val keyTotalFareTitle = "total_fare_title"
        private const val keyTotalFareDescription = "total_fare_description"

        private const val keyMeteredFareTitle = "metered_fare_title"
        private const val keyMeteredFareDescription = "metered_fare_description"

        private const val keyAssignedProtips = "assigned_protips"

        private const val termsUrlKey = "terms_of_service_url"
        private const val privacyUrlKey = "privacy_policy_url"

        private const val positionPollingEnabledKey = "position_polling_enabled"

        private const val serviceTypesEstimatesRetryLimitKey = "service_types_estimates_retry_limit"
        private const val estimatesTimeoutKey = "estimates_timeout"

        private const val phoneVerificationKey = "phone_verification_enabled"

        private const val homeScreenQrCodeEnabled = "home_screen_qr_code_enabled"

        private const val startExpCheck = "start_exp_check"
        private const val attemptToRefreshJwtTimeKey = "attempt_to_refresh_jwt_time_in_sec"
    }

    /**
     * The fetch coroutine of the current or last load; callers that arrive during a load join it,
     * and clearConfigs cancels it.
     */
    private var loadingJob: Job? = null
    /**
     * Written on a Default dispatcher thread by the fetch and read by other callers, hence
     * volatile; it is set to true only through startLoading, so two fetches can't both start.
     */
    @Volatile
    private var isLoading: Boolean = false

    /**
     * Check-and-set under the instance lock: only the first caller since the flag was last cleared
     * gets true and runs the fetch. Example: two callers arrive together, one gets true and
     * fetches, the other gets false and waits on loadingJob.
     */
    @Synchronized
    private fun startLoading(): Boolean {
        if (isLoading) return false
        isLoading = true
        return true
    }
    /**
     * Result of the last fetch that reached the network, success or failure; null before any fetch
     * and after clearConfigs.
     */
    private var configResult: RequestResult<List<ConfigOption>>? = null

    /**
     * 10 until the config stores a value.
     */
    val advbStartBookMinutes
        get() = AppDependencies.prefs.getInt(advbStartBookMinutesKey, 10)

    /** Minutes before an advance booking's pickup that the rider is alerted; 60 until the config stores a value. */
    val advancedBookingAlertMinutes
        get() = AppDependencies.prefs.getInt(advbAlertMinutesKey, 60)

    var routablePointsEnabled: Boolean = false
        private set

    /** Seconds before the JWT's expiry at which a silent token refresh is attempted; 600 until the config stores a value. */
    val attemptToRefreshJwtTimeInSec: Long
        get() = AppDependencies.prefs.getLong(attemptToRefreshJwtTimeKey, 600L)

    /** Minutes before pickup that an advance booking becomes visible; 0 until the config stores a value. */
    val advbVisibilityMinutes
        get() = AppDependencies.prefs.getInt(advbVisibilityMinutesKey, 0)

    /** False until a config response turns PayPal on. */
    val paypalEnabled: Boolean
        get() = AppDependencies.prefs.getBoolean(keyPaypalEnabled, false)

    /** Retry limit for service-type estimates; 0 until the config stores a value. */
    val estimatesLoadingRetryLimit: Int
        get() = AppDependencies.prefs.getInt(serviceTypesEstimatesRetryLimitKey, 0)

    /** Estimates timeout in seconds; 0 until the config stores a value. */
    val estimatesTimeout: Int
        get() = AppDependencies.prefs.getInt(estimatesTimeoutKey, 0)

    /**
     * The NYC advanced booking flag and its message are written in one edit, and the message is
     * stored only while the flag is true, so the message is null whenever the flag is false.
     */
    fun isNycAdvancedBookingEnabled(): Boolean = AppDependencies.prefs.getBoolean(nycAdvbEnabledKey, false)

    fun getNycAdvancedBookingMessage(): String? = AppDependencies.prefs.getString(nycAdvbMessageKey, null)

    /**
     * These fare texts are null until the config stores them; a non-string option value is written
     * as null, which removes the key.
     */
    fun getTotalFareDescription(): String? = AppDependencies.prefs.getString(keyTotalFareDescription, null)

    fun getTotalFareTitle(): String? = AppDependencies.prefs.getString(keyTotalFareTitle, null)

    fun getMeteredFareTitle(): String? = AppDependencies.prefs.getString(keyMeteredFareTitle, null)

    fun getMeteredFareDescription(): String? = AppDependencies.prefs.getString(keyMeteredFareDescription, null)

    /**
     * Keys are the background numbers kept in the rotation set; they define the full rotation, so
     * a new entry joins the next refill.
     */
    private val allBgResMap = mutableMapOf(
        1 to R.drawable.home_bg_1,
        2 to R.drawable.home_bg_2,
        3 to R.drawable.home_bg_3,
        4 to R.drawable.home_bg_4,
        5 to R.drawable.home_bg_5,
        6 to R.drawable.home_bg_6,
        7 to R.drawable.home_bg_7,
    )

    /**
     * The background chosen by the last pickRandomHomeBackground call, held only in memory; the
     * first background until a pick is made.
     */
    var homeBackgroundDrawableResId = R.drawable.home_bg_1
        private set

    /**
     * Cancels a running fetch, forgets the last result, clears pro tips and removes the stored
     * option values so every getter backed by a removed key returns its default. The home
     * background rotation set is left in place. isLoading is cleared here directly, which is why
     * the completion handler in loadConfigs leaves it alone on cancellation.
     */
    fun clearConfigs() {
        Logger2.d(TAG, "clear")
        loadingJob?.cancel()

        configResult = null
        isLoading = false

        RideTipsStore.clearProTips()

        AppDependencies.prefs.edit {
            remove(termsUrlKey)
            remove(privacyUrlKey)
            remove(phoneVerificationKey)
            remove(advbAlertMinutesKey)
            remove(advbVisibilityMinutesKey)
            remove(advbStartBookMinutesKey)
            remove(positionPollingEnabledKey)
            remove(nycPairAndPayEnabledKey)
            remove(nycAsapEnabledKey)
            remove(nycAdvbEnabledKey)
            remove(nycPairAndPayMessageKey)
            remove(nycAsapMessageKey)
            remove(nycAdvbMessageKey)
            remove(keyPaypalEnabled)
            remove(keyShareReferralCode)
            remove(keyTotalFareTitle)
            remove(keyTotalFareDescription)
            remove(keyMeteredFareTitle)
            remove(keyMeteredFareDescription)
            remove(keyAssignedProtips)
            remove(serviceTypesEstimatesRetryLimitKey)
            remove(estimatesTimeoutKey)
            remove(homeScreenQrCodeEnabled)
            remove(startExpCheck)
        }
    }

    /**
     * Reads an option value as a flag by its runtime type: a Boolean as is, a Double that
     * CommonUtils.isEqual finds equal to 1.0, an Int equal to 1; a String, null or any other type
     * gives false. Example: 1.0 gives true, 0 gives false, "1" gives false.
     */
    fun isOptionEnabled(config: ConfigOption): Boolean =
        when (config.value) {
            is Boolean -> config.value as Boolean
            is Double -> CommonUtils.isEqual(config.value as Double, 1.0)
            is Int -> config.value == 1
            else -> false
        }

    /**
     * False until a config response turns referral sharing on.
     */
    fun isShareReferralEnabled(): Boolean =
        BooleanPreference(AppDependencies.prefs, keyShareReferralCode, false).value

    /**
     * False until a config response turns phone verification on.
     */
    fun isPhoneVerificationEnabled(): Boolean =
        BooleanPreference(AppDependencies.prefs, phoneVerificationKey, false).value

    /**
     * Falls back to the bundled default terms URL string when the config has stored none.
     */
    fun getTermsUrl(context: Context): String =
        StringPreference(
            AppDependencies.prefs,
            termsUrlKey,
            context.getString(R.string.default_terms_url),
        ).value!!

    /**
     * Empty until the config stores a privacy policy URL; the app bundles no default for it.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getPrivacyPolicyUrl(context: Context): String =
        StringPreference(AppDependencies.prefs, privacyUrlKey, "").value!!

    /**
     * Shows backgrounds without repeats until each has been shown once, then starts over. Example:
     * stored set {"2","5"}, "5" is picked and {"2"} stored; the next call picks "2" and stores an
     * empty set; the call after that finds it empty and refills all seven.
     */
    fun pickRandomHomeBackground() {
        // Copied into a new set because the set returned by getStringSet must not be modified in
        // place.
        var pickedKeys = AppDependencies.prefs.getStringSet(homeBgKey, null)?.toMutableSet()
        if (pickedKeys.isNullOrEmpty()) {
            pickedKeys = allBgResMap.keys.map { it.toString() }.toMutableSet()
        }
        val randomKey = pickedKeys.random()
        pickedKeys.remove(randomKey)
        AppDependencies.prefs.edit { putStringSet(homeBgKey, pickedKeys) }

        // A stored key with no map entry falls back to the first background.
        homeBackgroundDrawableResId = allBgResMap[randomKey.toInt()] ?: R.drawable.home_bg_1
    }


    /**
     * Set with postValue because refresh runs loadConfigs on a background thread.
     */
    private val configData = MutableLiveData<RequestResult<List<ConfigOption>>?>()

    /**
     * The result of the latest finished [refresh]; null until one has finished. A failed load
     * counts too, since the stored options then keep their earlier values.
     */
    fun configLiveData(): LiveData<RequestResult<List<ConfigOption>>?> = configData

    /** Loads the config options again and publishes the result to [configLiveData]. */
    fun refresh() {
        // Each call launches in a new scope not tied to any lifecycle; calls that overlap share
        // one fetch through loadConfigs and each posts the result it gets back.
        CoroutineScope(Dispatchers.Default).launch {
            configData.postValue(loadConfigs())
        }
    }

    /**
     * The first caller starts the fetch and is resumed by it directly with its result; a caller
     * arriving while a fetch runs skips the block, waits for loadingJob and returns configResult.
     * The result can be null when nothing has been fetched since start or since clearConfigs.
     */
    suspend fun loadConfigs(): RequestResult<List<ConfigOption>>? {
        Logger2.log(
            TAG,
            "start loadConfigs, " +
                "last configResult: $configResult, " +
                "isLoading = $isLoading",
        )

        if (startLoading()) {
            // suspendCoroutine hands the separately launched job's result back to this caller; the
            // continuation must be resumed exactly once, either at the end of the job or by the
            // completion handler.
            return suspendCoroutine { continuation ->
                var finished = false
                // Launched in its own scope, so cancelling the caller's coroutine does not stop
                // the fetch; clearConfigs stops it through loadingJob.
                loadingJob =
                    CoroutineScope(Dispatchers.Default).launch {
                        val params =
                            HashMap<String, Any?>(5).apply {
                                this["source"] = "mobile"
                                this["strategy"] = ""

                                this["position_polling_enabled"] = ""
                                this["paypal"] = false

                                this["start_exp_check"] = true

                                if (ServiceTypesRepository.shouldUseServiceTypesEndpoint) {
                                    this["service_types"] = true
                                }
                            }
                        val currentConfigResult = (AppDependencies.networkApi as RequestManager).executeRequest(ConfigOptionsFetch())
                        // Cleared as soon as the response arrives, before the options are written
                        // to preferences.
                        isLoading = false
                        // Stored even for a failed request, so joining callers see the failure
                        // while preferences keep their earlier values.
                        configResult = currentConfigResult

                        if (currentConfigResult is RequestResult.Success<List<ConfigOption>>) {
                            // Null data is read as an empty list; options matching no branch below
                            // are only logged.
                            for (config in currentConfigResult.data.orEmpty()) {
                                // Computed once per option for the flag branches; the numeric
                                // branches read the raw value through CommonUtils.getIntAttr
                                // instead.
                                val isTrue = isOptionEnabled(config)
                                when (config.configOption) {
                                    Railgun.PASSENGER_APP_ADVANCE_BOOKING_ALERT_TIME -> {
                                        // Each branch runs its own preferences edit, so options
                                        // are written one by one and not as one batch.
                                        AppDependencies.prefs.edit {
                                            putInt(advbAlertMinutesKey, CommonUtils.getIntAttr(config.value))
                                        }
                                    }

                                    Railgun.PASSENGER_APP_ADVANCE_VISIBILITY_TIME -> {
                                        AppDependencies.prefs.edit {
                                            putInt(
                                                advbVisibilityMinutesKey,
                                                CommonUtils.getIntAttr(config.value),
                                            )
                                        }
                                    }

                                    Railgun.PASSENGER_APP_ADVANCE_START_BOOK -> {
                                        AppDependencies.prefs.edit {
                                            putInt(
                                                advbStartBookMinutesKey,
                                                CommonUtils.getIntAttr(config.value),
                                            )
                                        }
                                    }

                                    Railgun.PAYPAL -> {
                                        AppDependencies.prefs.edit { putBoolean(keyPaypalEnabled, isTrue) }
                                    }

                                    Railgun.ENABLE_SHARE_REFERRAL -> {
                                        AppDependencies.prefs.edit { putBoolean(keyShareReferralCode, isTrue) }
                                    }

                                    Railgun.NYC_TERMS_URL -> {
                                        // A non-string value writes null, which removes the key,
                                        // so getTermsUrl returns its default again.
                                        AppDependencies.prefs.edit { putString(termsUrlKey, config.value as? String) }
                                    }

                                    Railgun.PASSENGER_APP_TOTAL_FARE_TITLE -> {
                                        AppDependencies.prefs.edit {
                                            putString(keyTotalFareTitle, config.value as? String)
                                        }
                                    }

                                    Railgun.PASSENGER_APP_TOTAL_FARE_DESCRIPTION -> {
                                        AppDependencies.prefs.edit {
                                            putString(keyTotalFareDescription, config.value as? String)
                                        }
                                    }

                                    Railgun.PASSENGER_APP_METERED_FARE_TITLE -> {
                                        AppDependencies.prefs.edit {
                                            putString(keyMeteredFareTitle, config.value as? String)
                                        }
                                    }

                                    Railgun.PASSENGER_APP_METERED_FARE_DESCRIPTION -> {
                                        AppDependencies.prefs.edit {
                                            putString(keyMeteredFareDescription, config.value as? String)
                                        }
                                    }

                                    Railgun.ASSIGNED_PROTIPS -> {
                                        // The value is split on semicolons and entries for which
                                        // ProTip.fromTitleApiKey returns null are dropped; a
                                        // non-string value gives an empty list. Example: three
                                        // entries of which one is unrecognised give a list of two.
                                        val list =
                                            (config.value as? String)
                                                ?.split(";")
                                                ?.mapNotNull { value ->
                                                    ProTip.fromTitleApiKey(value)
                                                } ?: emptyList()

                                        // The in-memory store is updated first, then the raw
                                        // string is kept in preferences.
                                        RideTipsStore.setProTips(list)

                                        AppDependencies.prefs.edit {
                                            putString(keyAssignedProtips, config.value as? String)
                                        }
                                    }

                                    // This option is stored under the privacy policy key that
                                    // getPrivacyPolicyUrl reads.
                                    Railgun.NYC_TOS_URL -> {
                                        AppDependencies.prefs.edit {
                                            putString(privacyUrlKey, config.value as? String)
                                        }
                                    }

                                    // The message comes from config.message rather than
                                    // config.value, and it is removed when the flag is false, so
                                    // no message is ever stored next to a disabled flag.
                                    Railgun.NYC_PAIR_AND_PAY -> {
                                        AppDependencies.prefs.edit {
                                            putBoolean(nycPairAndPayEnabledKey, isTrue)
                                            if (!isTrue) {
                                                remove(nycPairAndPayMessageKey)
                                            } else {
                                                putString(
                                                    nycPairAndPayMessageKey,
                                                    config.message,
                                                )
                                            }
                                        }
                                    }

                                    Railgun.NYC_ASAP -> {
                                        AppDependencies.prefs.edit {
                                            putBoolean(nycAsapEnabledKey, isTrue)

                                            if (!isTrue) {
                                                remove(nycAsapMessageKey)
                                            } else {
                                                putString(nycAsapMessageKey, config.message)
                                            }
                                        }
                                    }

                                    Railgun.NYC_ADVANCED_BOOKING -> {
                                        AppDependencies.prefs.edit {
                                            putBoolean(nycAdvbEnabledKey, isTrue)

                                            if (!isTrue) {
                                                remove(nycAdvbMessageKey)
                                            } else {
                                                putString(nycAdvbMessageKey, config.message)
                                            }
                                        }
                                    }

                                    Railgun.SERVICE_TYPE_ESTIMATES_RETRY_LIMIT -> {
                                        AppDependencies.prefs.edit {
                                            putInt(
                                                serviceTypesEstimatesRetryLimitKey,
                                                CommonUtils.getIntAttr(config.value),
                                            )
                                        }
                                    }

                                    Railgun.ESTIMATES_TIMEOUT -> {
                                        AppDependencies.prefs.edit {
                                            putInt(estimatesTimeoutKey, CommonUtils.getIntAttr(config.value))
                                        }
                                    }

                                    Railgun.PHONE_VERIFICATION -> {
                                        AppDependencies.prefs.edit {
                                            putBoolean(phoneVerificationKey, isTrue)
                                        }
                                    }

                                    // Stored as an Int via getIntAttr, not as a Boolean, so any
                                    // reader of this key has to use getInt.
                                    Railgun.ENABLE_POSITION_POLLING -> {
                                        AppDependencies.prefs.edit {
                                            putInt(
                                                positionPollingEnabledKey,
                                                CommonUtils.getIntAttr(config.value),
                                            )
                                        }
                                    }

                                    Railgun.ENABLE_HOME_QR_CODE -> {
                                        AppDependencies.prefs.edit {
                                            putBoolean(
                                                homeScreenQrCodeEnabled,
                                                isTrue,
                                            )
                                        }
                                    }

                                    else -> {}
                                }

                                Logger2.log(
                                    TAG,
                                    "config option: $config",
                                )
                            }
                        }

                        // Written after every fetch that returned a result, whether it succeeded
                        // or failed; a cancelled or thrown fetch never reaches this line.
                        AppDependencies.prefs.edit {
                            putBoolean(
                                startExpCheck,
                                true,
                            )
                        }

                        Logger2.log(
                            TAG,
                            "loading finished, result: $currentConfigResult, " +
                                "thread name: ${Thread.currentThread().name}",
                        )

                        // Resumes the suspended first caller of loadConfigs with this fetch's
                        // result.
                        continuation.resume(currentConfigResult)
                        finished = true
                    }
                loadingJob?.invokeOnCompletion { cause ->
                    // A job cancelled after it resumed the caller must not resume it again.
                    if (cause != null && !finished) {
                        // A failure other than cancellation clears the flag so a later call can
                        // fetch again; a cancellation through clearConfigs has already cleared it
                        // there.
                        if (cause !is CancellationException) isLoading = false
                        // The caller gets the previous result, which is null after clearConfigs.
                        continuation.resume(configResult)
                    }
                }
            }
        }

        // Reached only when startLoading returned false; waits for the running fetch and returns
        // what it stored.
        loadingJob?.join()
        Logger2.log(TAG, "joined job finished, return configResult: $configResult")
        return configResult
    }
}
