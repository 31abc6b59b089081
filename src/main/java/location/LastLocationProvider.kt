/*
 * Fetches the device's last known location from the Play Services fused provider as a suspending
 * call. fetchLastLocation suspends and checks that Play Services location is on the classpath. It
 * then attaches success, cancel and failure listeners to the lastLocation task. A success resumes
 * with the task's value, while a cancel, a failure or an exception during setup resumes with null.
 * The public logger lets the listener classes log through their owner.
 */
package location

import android.annotation.SuppressLint
import android.location.Location
import app.AppProvider
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import kotlin.coroutines.resume

internal class LastLocationProvider(
    private val appProvider: AppProvider,
    val logger: Logger,
) : LocationSource {

    /**
     * The permission lint is suppressed and no permission is checked here, so the caller is
     * expected to have location access granted already.
     */
    @SuppressLint("MissingPermission")
    override suspend fun fetchLastLocation(): Location? =
        suspendCancellableCoroutine { continuation ->
            if (continuation.isActive) {
                // Any exception from the class probe or from requesting the task is caught below
                // and becomes a null result.
                try {
                    // Throws when Play Services location is not on the classpath
                    Class.forName(
                        /* className = */ "com.google.android.gms.location.LocationServices",
                        /* initializeClass = */ false,
                        /* loader = */ this::class.java.classLoader,
                    )
                    LocationServices.getFusedLocationProviderClient(appProvider.appContext)
                        .lastLocation
                        .apply {
                            // A Task completes once, so only one of the three listeners runs and
                            // the continuation is resumed a single time; a success with no cached
                            // location resumes with null.
                            addOnSuccessListener(
                                LocationSuccessListener { location ->
                                    continuation.resume(location)
                                }
                            )
                            addOnCanceledListener(
                                CancelListener(
                                    continuation = continuation,
                                    owner = this@LastLocationProvider,
                                )
                            )
                            addOnFailureListener(
                                FailureListener(
                                    continuation = continuation,
                                    owner = this@LastLocationProvider,
                                )
                            )
                        }
                } catch (e: Exception) {
                    logger.e(TAG, "An error occurred while fetching location: $e")
                    continuation.resume(null)
                }
            }
            continuation.invokeOnCancellation { logger.e(TAG, "Location request was canceled") }
        }

    private class LocationSuccessListener(
        private val function: (Location?) -> Unit,
    ) : OnSuccessListener<Location?> {

        override fun onSuccess(location: Location?) = function(location)
    }

    companion object {

        /**
         * canonicalName is null for local or anonymous classes, hence the simpleName fallback.
         */
        val TAG: String = LastLocationProvider::class.java.canonicalName
            ?: LastLocationProvider::class.java.simpleName
    }
}
