/*
 * Holds one partial wake lock for the process, created on the first enable call and reused
 * afterward. Enabling acquires it with no timeout only if it is not held, and disabling releases
 * it only if it is held, so repeated calls in either direction have no further effect.
 */
package com.drabevia.android.taximagic.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager
import com.drabevia.android.taximagic.TaxiMagicApplication
import logging.Logger2

object WakeLockUtils {
    private const val TAG = "WakeLockUtils"
    private var wakeLock: PowerManager.WakeLock? = null

    @SuppressLint("InvalidWakeLockTag", "WakelockTimeout")
    fun setWakeLockEnabled(context: TaxiMagicApplication) {
        Logger2.d(TAG, "setWakeLockEnabled: true")

        if (wakeLock == null) {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RIDEHAIL")
        }

        if (!wakeLock!!.isHeld) {
            wakeLock!!.acquire()
        }
    }

    fun setWakeLockDisabled() {
        Logger2.d(TAG, "setWakeLockEnabled: false")

        if (wakeLock?.isHeld == true) {
            wakeLock!!.release()
        }
    }
}
