package device

/**
 * Device fields sent with ad requests and events.
 */
interface DeviceInfo {
    fun os(): String
    fun osVersion(): String
    fun deviceId(): String
    fun manufacturer(): String
    fun model(): String
    fun appVersion(): String
}
