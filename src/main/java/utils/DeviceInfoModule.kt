package utils

import android.content.Context

/**
 * The application context the device-info collection reads the device from.
 */
class DeviceInfoModule(context: Context) {
    val context: Context = context.applicationContext ?: context
}
