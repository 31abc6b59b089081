package com.drabevia.android.taximagic.common.util

import com.drabevia.android.taximagic.AppDependencies
import java.util.concurrent.TimeUnit

object DateUtils {

    /**
     * The earliest moment a ride booked for later may be picked up: now plus the advance-booking
     * window from the client config. A "wav" ride needs twice the window, as the booking screen
     * checks when that type is chosen.
     */
    fun computeExpiryMillis(serviceType: String?): Long {
        val windowMinutes = AppDependencies.configRepository.advbStartBookMinutes
        val minutes = if (serviceType == "wav") windowMinutes * 2 else windowMinutes
        return System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(minutes.toLong())
    }
}
