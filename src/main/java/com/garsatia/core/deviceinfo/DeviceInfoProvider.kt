package com.garsatia.core.deviceinfo

import app.support.Result2
import com.ul.emvco3ds.sdk.spec.Warning
import kotlinx.coroutines.flow.Flow

/**
 * Collects the device information sent with each transaction and hands it out as an encoded
 * (JSON) string.
 */
interface DeviceInfoProvider {

    fun init()

    fun cleanup()

    /**
     * Warnings for the security codes (SW) held in the given encoded device info.
     */
    fun getWarnings(encodedDeviceInfo: String): List<Warning>

    /**
     * Starts collecting the device info; the encoded result is emitted on
     * [getSafeDeviceInfoController].
     */
    fun getEncodedDeviceInfo()

    /**
     * The encoded device info with no data items, built without waiting for collection.
     */
    fun getAnEmptyEncodedDeviceInfoSynchronously(): String

    /**
     * Emits [app.support.Success] with the encoded device info, or [app.support.Failure].
     */
    fun getSafeDeviceInfoController(): Flow<Result2?>?

    /**
     * Security warning codes reported in the SW list of the device info.
     */
    enum class SW(val sw: String) {
        SW01("SW01"),
        SW02("SW02"),
        SW03("SW03"),
        SW04("SW04"),
        SW05("SW05"),
    }
}
