package com.drabevia.android.taximagic.view.viewmodel

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.taxi.TaxiMagicCallbacks
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.logic.AppDataLoader
import com.drabevia.android.taximagic.data.logic.FeatureLogic
import com.drabevia.android.taximagic.data.model.User
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.repository.RideSummaryRepository
import com.drabevia.android.taximagic.repository.UserDataRepository
import com.drabevia.android.taximagic.util.NewRelicRecorder
import com.drabevia.android.taximagic.view.activity.AuthorizeActivity
import com.drabevia.android.taximagic.view.state.LaunchViewState
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Decides the first screen for [com.drabevia.android.taximagic.view.activity.LauncherActivity].
 * Routing waits for two things: the signed-in user's data ([initApp]) and the end of the
 * permission requests ([startApp]). It then goes, in this order, to the screen of a deep link, to
 * the active ride, to the terms of service when they must be accepted, or home.
 */
class LaunchViewModel : ViewModel() {

    companion object {
        private const val TAG = "LaunchViewModel"
    }

    private val userDataRepository: UserDataRepository by lazy { AppDependencies.userDataRepository }
    private val rideSummaryRepository: RideSummaryRepository by lazy {
        AppDependencies.rideSummaryRepository
    }
    private val metricsRecorder: TaxiMagicCallbacks by lazy { AppDependencies.metricsRecorder }
    private val dataLoader = AppDataLoader()

    private val viewState = MutableLiveData<LaunchViewState>()
    val viewStateLiveData: LiveData<LaunchViewState> = viewState

    val analyticsHelper = AnalyticsHelper()
    val permissionState = PermissionState()

    /** The deep link the app was opened with; used once, by the first routing. */
    private var launchUri: Uri? = null

    private var loadingStarted = false
    private var dataLoaded = false
    private var permissionsDone = false
    private var awaitingAddPayment = false
    private var routed = false

    override fun onCleared() {
        dataLoader.cancelLoading()
        super.onCleared()
    }

    fun getCurrentUser(): User? = userDataRepository.currentUser

    /**
     * Loads what a signed-in user needs before any screen: a fresh token, the profile (which says
     * whether the terms must be accepted), the PubNub keys and service types, and the active and upcoming rides.
     */
    fun initApp() {
        if (loadingStarted) {
            return
        }
        loadingStarted = true
        viewModelScope.launch {
            Logger2.d(TAG, "initApp")
            userDataRepository.appDataLoadingFinished = false
            val tokenResult = userDataRepository.refreshTokenIfNeeded(false)
            if (tokenResult is RequestResult.FieldError) {
                // The session cannot be renewed here (phone re-verification or an international
                // account), so the user signs in again.
                Logger2.d(TAG, "Token renew failed, sign in again")
                loadingStarted = false
                TaxiMagicApplication.instance.logout()
                viewState.postValue(LaunchViewState.ShowWelcomeScreen())
                return@launch
            }
            val profileResult = userDataRepository.loadProfile()
            if (profileResult !is RequestResult.Success) {
                loadingStarted = false
                viewState.postValue(
                    LaunchViewState.LoadingFailed(profileResult.title, profileResult.message)
                )
                return@launch
            }
            dataLoader.startDataLoading()
            rideSummaryRepository.loadActiveRideSummary()
            rideSummaryRepository.loadUpcomingRideSummary()
            // whether the account has subsidised rides (as the logged-in data load does)
            FeatureLogic.loadSubsidyFeature()
            userDataRepository.appDataLoadingFinished = true
            dataLoaded = true
            proceedIfReady()
        }
    }

    /** Called when the permission requests are over, whatever the answers were. */
    fun startApp() {
        Logger2.d(TAG, "startApp")
        awaitingAddPayment = false
        permissionsDone = true
        proceedIfReady()
    }

    fun onWelcomeResult(resultCode: Int) {
        Logger2.d(TAG, "onWelcomeResult $resultCode")
        if (!userDataRepository.hasJwtToken()) {
            viewState.postValue(LaunchViewState.ShowWelcomeScreen())
            return
        }
        if (resultCode == AuthorizeActivity.RESULT_CODE_REGISTERED) {
            // A new account adds a payment method first; routing waits until that screen ends.
            awaitingAddPayment = true
            viewState.postValue(LaunchViewState.ShowAddPayment())
        }
        initApp()
    }

    /**
     * The welcome screen opened for a missing user, or a deep-link screen, has closed.
     */
    fun onAppLinkActivityResult(resultCode: Int) {
        Logger2.d(TAG, "onAppLinkActivityResult $resultCode")
        when {
            !userDataRepository.hasJwtToken() ->
                viewState.postValue(LaunchViewState.ShowWelcomeScreen())
            // the welcome screen opened for a missing user ends with the sign-in screen's result code
            resultCode == AuthorizeActivity.RESULT_CODE_REGISTERED -> onWelcomeResult(resultCode)
            routed -> viewState.postValue(LaunchViewState.ShowHomeScreen())
            else -> initApp()
        }
    }

    fun onTermsOfServiceResult(resultCode: Int) {
        Logger2.d(TAG, "onTermsOfServiceResult $resultCode")
        if (resultCode == Activity.RESULT_OK) {
            userDataRepository.needToAcceptTos = false
            routed = false
            proceedIfReady()
        } else {
            // Declined terms end the session.
            metricsRecorder.onDeclinedToS()
            loadingStarted = false
            dataLoaded = false
            routed = false
            TaxiMagicApplication.instance.logout()
            viewState.postValue(LaunchViewState.ShowWelcomeScreen())
        }
    }

    /** The launcher was brought back with a new intent while signed in: route again. */
    fun onNewAppIntent() {
        routed = false
        proceedIfReady()
    }

    private fun proceedIfReady() {
        Logger2.d(
            TAG,
            "proceedIfReady dataLoaded: $dataLoaded, permissionsDone: $permissionsDone, " +
                "awaitingAddPayment: $awaitingAddPayment, routed: $routed"
        )
        if (!dataLoaded || !permissionsDone || awaitingAddPayment || routed) {
            return
        }
        routed = true
        route()
    }

    private fun route() {
        val activeRide = rideSummaryRepository.activeRideSummary
            ?.takeIf { rideSummaryRepository.isActiveRideUnfinished() }
        val link = launchUri
        launchUri = null
        if (link != null && handleAppLink(link, activeRide?.rideId, activeRide?.isStreethail == true)) {
            return
        }
        val state = when {
            activeRide != null -> LaunchViewState.ShowActiveRide(activeRide.isStreethail, activeRide.rideId)
            userDataRepository.needToAcceptTos -> LaunchViewState.ShowTOS()
            else -> LaunchViewState.ShowHomeScreen()
        }
        Logger2.d(TAG, "route ${state::class.java.simpleName}")
        viewState.postValue(state)
    }

    /**
     * The deep-link paths the launcher serves, matched by prefix as in MainViewModel. Returns
     * false for a path it does not serve, and for "/chat" without an active ride or "/coam",
     * "/book" and "/home" with one.
     */
    private fun handleAppLink(uri: Uri, activeRideId: Int?, isStreethail: Boolean): Boolean {
        // The path may come in the "_dl" query parameter of a tracking link instead.
        val path = uri.getQueryParameter("_dl")?.let { "/$it" } ?: uri.path ?: return false
        Logger2.d(TAG, "handleAppLink path: $path")
        val state = when {
            path.startsWith("/chat") && activeRideId != null ->
                LaunchViewState.ShowActiveRide(isStreethail, activeRideId, launchChat = true)
            path.startsWith("/freeRides") || path.startsWith("/refer") -> LaunchViewState.ShowRefferal()
            path.startsWith("/payments") -> LaunchViewState.ShowPayments()
            path.startsWith("/profile") -> LaunchViewState.ShowProfile()
            (path.startsWith("/coam") || path.startsWith("/book")) && activeRideId == null ->
                LaunchViewState.ShowCoamScreen()
            path.startsWith("/rides") -> LaunchViewState.ShowRideHistoryScreen()
            path.startsWith("/legal") -> LaunchViewState.ShowLegalScreen()
            path.startsWith("/support") -> LaunchViewState.ShowSupportScreen()
            path.startsWith("/promos") -> LaunchViewState.ShowPromos()
            path.startsWith("/home") && activeRideId == null -> LaunchViewState.ShowHomeScreen()
            else -> return false
        }
        viewState.postValue(state)
        return true
    }

    /** Launch analytics of the launcher screen. */
    inner class AnalyticsHelper {
        /**
         * Starts the monitoring session (which counts the launch) and keeps the deep link for
         * routing; a launch from a link is counted as in AnalyticsEventBridge.onAppLaunched.
         */
        fun trackAppOpen(activity: Activity, deepLink: Uri?) {
            launchUri = deepLink
            NewRelicRecorder.initSdk(activity)
            if (deepLink != null) {
                NewRelicRecorder.recordFloatMetric("lifecycle", "urlSchemeLaunchFrom", 1f)
            }
        }

        fun trackBluetoothDisabled() {
            NewRelicRecorder.recordFloatMetric("lifecycle", "bluetoothDisabled", 1f)
        }

        /** Ends the analytics session the launcher screen opened. */
        fun release() {
            metricsRecorder.onDestroy()
        }
    }

    /** Location/phone permission answers of this launch. */
    inner class PermissionState {
        var permissionsGranted = false
            private set

        /**
         * The first grant is stored ("permission_asked", so later starts skip the questions) and
         * starts the card-check SDK, as MainViewModel.onPermissionsGranted does.
         */
        fun setPermissionsGranted(granted: Boolean) {
            if (!granted || permissionsGranted) {
                return
            }
            permissionsGranted = true
            AppDependencies.prefs.edit().putBoolean("permission_asked", true).apply()
            AppDependencies.garsatiaWrapper.initialize(TaxiMagicApplication.instance)
        }
    }
}
