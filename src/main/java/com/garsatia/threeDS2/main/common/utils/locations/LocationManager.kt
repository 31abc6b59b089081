/*
 * Turns a one-shot fused-location lookup into a suspend call that yields the device's last known
 * location, or null when the lookup is cancelled, fails or cannot be started. The callback-based
 * task is bridged through a cancellable continuation, and each outcome resumes it with either the
 * location or null.
 */
package com.garsatia.threeDS2.main.common.utils.locations

import android.annotation.SuppressLint
import android.location.Location
import androidx.annotation.Keep
import com.google.android.gms.location.LocationServices
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class LocationManager @Inject constructor(
    private val appProvider: ApplicationProvider,
    private val logger: LogWrapperContract

): LocationsContract {
    /**
     * Permission is not checked here; any exception from the lookup ends in a null result.
     */
    @SuppressLint("MissingPermission")
    override suspend fun getLastLocation(): Location? =
        suspendCancellableCoroutine { continuation ->

            fun deliverLocation(location: Location?) {
                logger.d(TAG, "Location")
                continuation.resume(location)
            }

            // Only start the lookup while the caller is still waiting for it
            if (continuation.isActive) {
                try {

                    // Throws when Play Services location isn't available
                    Class.forName("com.google.android.gms.location.LocationServices", false, LocationManager::class.java.classLoader)

                    val client = LocationServices.getFusedLocationProviderClient(appProvider.applicationContext)


                    // A finished task fires only one of these listeners, so the continuation is
                    // resumed once.
                    with(client.lastLocation) {
                        addOnSuccessListener(::deliverLocation)
                        addOnCanceledListener {
                            logger.d(TAG, "Cancel location listener")
                            continuation.resume(null)
                        }
                        addOnFailureListener {
                            logger.d(TAG, "Failed to access location")
                            continuation.resume(null)
                        }
                    }
                } catch (e: Exception){
                    logger.d(TAG, "An error occorred while fetching location: $e")
                    // Covers a missing Play Services class as well as errors from creating the
                    // client or reading the task.
                    continuation.resume(null)
                }
            }
        }

    @Keep
    companion object {
        val TAG: String = LocationManager::class.java.canonicalName ?: "LocationManager"
    }
}
