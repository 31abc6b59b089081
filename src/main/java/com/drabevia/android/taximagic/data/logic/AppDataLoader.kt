/*
 * Runs the app's startup data load so that only one load runs at a time. A single background job
 * fetches the Firebase push token and reports it to the server, and fetches publishable keys and
 * PubNub authorization, all three in parallel. It connects PubNub once all three finish, then
 * requests service types for a location. startDataLoading suspends its caller until that job ends,
 * and a call made while the job is active waits on the same job. loadingScope, loadingJob and
 * loadingInProgress are shared state that cancelLoading clears, so the next start builds a fresh
 * scope and job.
 */
package com.drabevia.android.taximagic.data.logic

import android.content.SharedPreferences
import com.google.firebase.messaging.FirebaseMessaging
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.network.TaxiApiService
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.ConfigRepository
import com.drabevia.android.taximagic.repository.RideSummaryRepository
import com.drabevia.android.taximagic.repository.ServiceTypesRepository
import com.drabevia.android.taximagic.repository.UserDataRepository
import com.drabevia.android.taximagic.util.PubnubUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.Logger2

class AppDataLoader {

    /**
     * Each dependency is taken from AppDependencies on first access rather than when the loader is
     * constructed.
     */
    private val userDataRepository: UserDataRepository by lazy { AppDependencies.userDataRepository }

    private val networkApi: TaxiApiService by lazy { AppDependencies.networkApi }

    private val configRepository: ConfigRepository by lazy { AppDependencies.configRepository }

    private val rideSummaryRepository: RideSummaryRepository by lazy { AppDependencies.rideSummaryRepository }

    private val ehailRideRepository by lazy { AppDependencies.ehailRideRepository }

    private val bookingRepository: BookingRepository by lazy { AppDependencies.bookingRepository }

    private val pubnubUtils: PubnubUtils by lazy { AppDependencies.pubnubUtils }

    /**
        вспомогательная SharedPreferences для хранения каких-то разных данных
     */
    private val prefs: SharedPreferences by lazy { AppDependencies.prefs }

    private val serviceTypesRepository: ServiceTypesRepository by lazy { AppDependencies.serviceTypesRepository }

    private val locationManager by lazy { AppDependencies.locationManager }

    /**
     * The scope and job are replaced together when a load starts and both are set to null by
     * cancelLoading.
     */
    private var loadingJob: Job? = null
    private var loadingScope: CoroutineScope? = null

    /**
     * Set to true when a job is launched. It goes back to false only when the job body runs to its
     * end or cancelLoading is called.
     */
    private var loadingInProgress: Boolean = false

    /**
        В loadServiceTypes передаем параметры локации: точку посадки,
        а если она не выбрана - текущее местоположение пользователя.
     */
    private fun loadServiceTypes() {
        var location = bookingRepository.pickupLocation
        // If there is neither a pickup point nor a known position, location stays null and null is
        // what goes to the repository.
        if (location == null) {
            val latLng = locationManager.getLatLng()
            if (latLng != null) {
                location = CurbLocation().apply {
                    latitude = latLng.latitude
                    longitude = latLng.longitude
                }
            }
        }
        serviceTypesRepository.loadServiceTypes(location)
    }

    /**
        в данном случае проста отменяем все запросы и необходимые корутины
     */
    fun cancelLoading() {
        Logger2.debug(TAG, "cancelLoading")
        // Cancelling the scope cancels the loading job; callers waiting on it are then resumed.
        loadingScope?.cancel()
        // Clearing all three fields makes the next startDataLoading create a new scope and job
        // instead of waiting on the cancelled one.
        loadingJob = null
        loadingScope = null
        loadingInProgress = false
    }

    /**
        Начало процесса загрузки данных с ожиданием результата двумя способами:
        запуском новой загрузки или ожиданием уже идущей
     */
    suspend fun startDataLoading() {
        // The continuation is resumed from a job completion handler or from a waiting coroutine,
        // never inside this block, so the caller stays suspended until the load job finishes.
        suspendCoroutine<Unit> { continuation ->

            val loadingScope = loadingScope
            // A cancelled scope is no longer active, so it is replaced; an active scope is reused.
            if (loadingScope == null || !loadingScope.isActive) {
                this.loadingScope = CoroutineScope(Dispatchers.Default)
            }

            Logger2.log(TAG, "startDataLoading loadingInProgress: $loadingInProgress")

            // A new job starts when no load is flagged, or when the flagged job is missing or
            // already finished. The second case covers a job that threw before clearing the flag.
            if (!loadingInProgress || loadingJob == null || !loadingJob!!.isActive) {
                loadingInProgress = true

                loadingJob = this.loadingScope?.launch {

                    // регистрируем FCM-токен и загружаем ключи PubNub, после чего подключаемся к PubNub
                    coroutineScope {
                        // The three async blocks run at the same time inside coroutineScope, which
                        // returns only after all of them finish; a failure in one cancels the
                        // others and propagates.
                        val registerFCMTokenLoadingJob = async {
                            // If the Firebase task fails, or does not complete within 20000 ms,
                            // the token is null and no push state is sent.
                            val fcmToken = withTimeoutOrNull(20000L) {
                                suspendCoroutine<String?> { tokenContinuation ->
                                    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                                        tokenContinuation.resume(if (task.isSuccessful) task.result else null)
                                    }
                                }
                            }

                            // The isActive check skips reporting when the job was cancelled while
                            // the token was being fetched.
                            if (isActive && fcmToken != null) {
                                fcmToken.also {
                                    AppDependencies.cleverTapHelper.setPushToken(it)
                                    // The server receives the current ride-notification setting
                                    // together with the token.
                                    val pushOn = CommonUtils.areRideNotificationsEnabled()
                                    networkApi.updatePushState(pushOn, it)
                                }
                            }
                        }

                        val vehicleLoadingJob = async {
                            networkApi.fetchPublishableKeys().also { result ->
                                if (isActive) {
                                    Logger2.log(TAG, "PublishableKeys loaded, is success: ${result is RequestResult.Success}")
                                    // The keys are stored only when the response has data with a
                                    // pubnub section; otherwise the stored values are left as they
                                    // were.
                                    result.data?.let { data ->
                                        data.pubnub?.let {
                                            pubnubUtils.updateValues(
                                                prefs,
                                                it.subscribeKey,
                                                it.publishKey
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        val pubnubConfigLoadingJob = async {
                            Logger2.log(TAG, "Start loading PubnubAuthorization")
                            // Unlike the keys block, this one logs the result before checking
                            // whether the job is still active.
                            networkApi.fetchPubnubAuthorization().also { result ->
                                Logger2.log(TAG, "PubnubAuthorization loaded, is success: ${result is RequestResult.Success}")
                                if (isActive) {
                                    // The auth token and channels are passed on only when the
                                    // response has data and the job is still active.
                                    result.data?.let { data ->
                                        pubnubUtils.updateValues(prefs, data.authToken, data.pubnub?.channels)
                                    }
                                }
                            }
                        }

                        // The await order does not change timing, since all three blocks already
                        // run; connect waits until every value has been written.
                        registerFCMTokenLoadingJob.await()
                        vehicleLoadingJob.await()
                        pubnubConfigLoadingJob.await()

                        Logger2.log(TAG, "pubnubUtils.connect()")
                        pubnubUtils.connect()
                    }

                    // Service types load only after PubNub has connected, reusing the
                    // pickup-or-current location.
                    loadServiceTypes()

                    // Skipped if the job ends by cancellation or an exception.
                    loadingInProgress = false
                }
                // The caller resumes once the job completes, whether normally or by cancellation.
                loadingJob?.invokeOnCompletion { continuation.resume(Unit) }

            } else {
                // A second caller joins the running job from a separate scope. join also returns
                // when the job is cancelled, so this caller resumes either way.
                CoroutineScope(Dispatchers.Default).launch {
                    Logger2.log(TAG, "Start waiting for finished previous requests")
                    loadingJob?.join()
                    Logger2.log(TAG, "Continue after waiting data loading")
                    continuation.resume(Unit)
                }
            }
        }
    }

    companion object {
        /**
         * Tag used for every Logger2 message from this loader.
         */
        private const val TAG = "AppDataLoader"
    }
}
