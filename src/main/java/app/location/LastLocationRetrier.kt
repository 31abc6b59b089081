/*
 * Polls for location permission with exponential backoff and, once coarse or fine access is
 * granted, requests the last known location and registers an observer, both bound to the same
 * producer scope. The producer then suspends until its channel closes and removes the observer on
 * the way out.
 */
package app.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.content.ContextCompat
import com.mapbox.common.location.DeviceLocationProvider
import com.mapbox.common.location.Location
import com.mapbox.maps.MapboxLogger
import com.drabevia.android.taximagic.view.fragments.main.ActiveRideLocationCallback
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

private class LastLocationRetrier(
  private val context: Context,
  private val locationProvider: DeviceLocationProvider,
  private val component: TaxiMagicLocationProvider
) {
  // Wait for location permissions.
  private suspend fun ProducerScope<Location>.retry() {
    var retryDelay = 500.milliseconds // Initial delay for retry attempts
    while (true) {
      if (ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
      ) {
        val locationCallback = ActiveRideLocationCallback(this)
        val request = locationProvider.getLastLocation(locationCallback)
        val observer = OneShotLocationObserver(request, this)
        locationProvider.addLocationObserver(observer)
        // Suspends until the channel is closed or the collector cancels; the block then
        // unregisters the observer so the provider keeps no reference to this scope.
        awaitClose {
          locationProvider.removeLocationObserver(observer)
        }
        break
      } else {
        MapboxLogger.logW(
          "MapboxLocationProvider",
          "Missing location permission, location component will not take effect before " +
                  "location permission is granted."
        )
        delay(retryDelay)
        // The wait doubles and caps at five seconds: 500 ms, 1 s, 2 s, 4 s, then 5 s for each
        // later check.
        retryDelay = (retryDelay * 2).coerceAtMost(5.seconds)
      }
    }
  }
}
