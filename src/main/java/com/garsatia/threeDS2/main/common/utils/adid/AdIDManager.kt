/*
 * Reads the device's advertising ID from Google Play services, checking the AD_ID permission only
 * on API levels above R. getAdId returns the ID when the SDK is R or lower or the permission is
 * granted, and the literal "permission denied" when it is denied. Every I/O, state or Play
 * services failure is logged under TAG and rethrown as a RuntimeException that carries only the
 * message.
 */
package com.garsatia.threeDS2.main.common.utils.adid

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.Keep
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import java.io.IOException
import javax.inject.Inject
import androidx.core.content.ContextCompat

class AdIDManager @Inject constructor(private val logger: LogWrapperContract,
                                      private val appProvider: ApplicationProvider
) : AdIdContract {
    @Keep
    companion object {
        /**
         * Falls back to the literal class name because canonicalName can be null.
         */
        val TAG: String = AdIDManager::class.java.canonicalName ?: "AdIDManager"
    }

    override fun getAdId(context: Context): String? {
        try {
           // On R and below no runtime permission is checked; above R the ID is read only when
           // AD_ID is granted.
           return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R ||
               (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(context,"com.google.android.gms.permission.AD_ID") == PackageManager.PERMISSION_GRANTED)
           ){
               Thread.currentThread().name
                // A blocking Play services call, which throws IllegalStateException on the main
                // thread; it uses the application context, and the passed context serves only the
                // permission check.
                AdvertisingIdClient.getAdvertisingIdInfo(appProvider.applicationContext).id
            }
            else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(
                    context,
                    "com.google.android.gms.permission.AD_ID"
                ) == PackageManager.PERMISSION_DENIED
            ) {
                "permission denied"
            }
            else{
                // Reached only if the permission check gives neither granted nor denied.
                null
            }
        } catch (e: IOException) {
            // The original exception is not attached as a cause, only its message.
            logger.e(TAG, e.message)
            throw RuntimeException(e.message)
        } catch (e: IllegalStateException) {
            logger.e(TAG, e.message)
            throw RuntimeException(e.message)
        } catch (e: GooglePlayServicesRepairableException) {
            logger.e(TAG, e.message)
            throw RuntimeException(e.message)
        } catch (e: GooglePlayServicesNotAvailableException) {
            logger.e(TAG, e.message)
            throw RuntimeException(e.message)
        }
    }
}
