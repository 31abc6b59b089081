/*
 * Reads device fields from Build, Settings and AdSdk on each call, turning null system values into
 * empty strings.
 */
package device

import ad.sdk.AdSdk
import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings

class DeviceInfoImpl : DeviceInfo {
    override fun os(): String = "Android"

    override fun osVersion(): String = Build.VERSION.RELEASE ?: ""

    @SuppressLint("HardwareIds")
    override fun deviceId(): String =
        Settings.Secure.getString(AdSdk.applicationContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    override fun manufacturer(): String = Build.MANUFACTURER ?: ""

    override fun model(): String = Build.MODEL ?: ""

    override fun appVersion(): String = AdSdk.curbAdDelegate.appVersion()
}
