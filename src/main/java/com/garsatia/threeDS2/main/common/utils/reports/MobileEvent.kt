/*
 * Defines serializable, parcelable report events whose constructor defaults capture platform, OS
 * version, device model and creation time, while transaction and app identifiers start empty and
 * are set afterwards.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Build
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@Serializable
sealed class MobileEvent(
    private val platform: String = PLATFORM,
    private val deviceOsVersion: String = buildOsVersion(),
    private val deviceModel: String = buildDeviceModel(),
    private val clientTimeStamp: String = currentTimestamp(),
    var threeDsServerTransactionId: String = "",
    var sdkTransactionId: String = "",
    var acsRefNumber: String = "",
    var acsUrl: String = "",
    var appVersion: String = "",
    var libVersion: String = "",
    var sdkAppId: String = ""
) : Parcelable {

    /**
     * Each subclass supplies its own metadata, which may be null.
     */
    abstract var eventMetadata: EventMetadata?

    companion object {
        private const val PLATFORM = "Android"
        private const val API = "API"

        // Manufacturer and model are joined by a double pipe.
        private fun buildDeviceModel(): String =  "${Build.MANUFACTURER}||${Build.MODEL}"

        private fun buildOsVersion(): String = "$PLATFORM ${Build.VERSION.CODENAME} ${Build.VERSION.RELEASE} $API ${Build.VERSION.SDK_INT}"

        // Runs once per construction, so each event records its own ISO-8601 instant.
        @OptIn(ExperimentalTime::class)
        private fun currentTimestamp() = Clock.System.now().toString()
    }
}
