package location2

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Checks whether coarse or fine location permission is granted to [application].
 * The argument passed to [invoke] is not used for the check.
 */
internal class LocationPermissionChecker(
    private val application: Application
) : (Application) -> Boolean {
    override fun invoke(it: Application): Boolean {
        // Either permission is enough. Fine location is checked only when coarse location is not
        // granted, and the check always uses the constructor's application.
        return ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
}
