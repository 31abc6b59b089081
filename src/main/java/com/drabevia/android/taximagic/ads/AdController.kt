package com.drabevia.android.taximagic.ads

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.location.UserLocationManager
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.UserDataRepository
import app.taxi.TaxiMagicCallbacks

/**
 * Holds lazily resolved AppContainer dependencies for the ad classes. None is looked up until its
 * first use.
 */
class AdController {
    companion object {
        private const val TAG = "AdController"
    }

    /** Source of truth for user email and name. */
    val userDataRepository: UserDataRepository by lazy { AppDependencies.userDataRepository }

    /** Retrieved and sent as part of the device config. */
    internal val bookingRepository: BookingRepository by lazy { AppDependencies.bookingRepository }

    /** Retrieved and sent as part of the device config. */
    internal val locationManager: UserLocationManager by lazy { AppDependencies.locationManager }

    /** Records ad-action event metrics. */
    internal val metricsRecorder: TaxiMagicCallbacks by lazy { AppDependencies.metricsRecorder }

    /**
     * The session id is the ride id. Email and names are read from userDataRepository on each
     * call. The result is exposed as a read-only Map even though it is built mutable.
     */
    fun buildSessionParams(rideId: String): Map<String, String> =
        mutableMapOf(
            "sessionId" to rideId,
            "email" to userDataRepository.email,
            "firstName" to userDataRepository.firstName,
            "lastName" to userDataRepository.lastName,
        )
}
